/*
 * Caches feed posts in the business_dynamic table of the shared SocialDBHelper database, each post
 * kept whole as one fastjson text row. Every save appends a row, so only deleteAll empties the
 * table, and reads return the posts in the order they were saved.
 */
package com.farsunset.ichat.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.farsunset.ichat.bean.DynamicCircleEventEntityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The business-circle feed's first page, cached on the device in the order it was saved.
 */
public class BusinessDynamicDBManager {
    private static final BusinessDynamicDBManager manager = new BusinessDynamicDBManager();

    public static BusinessDynamicDBManager getManager() {
        return manager;
    }

    public void deleteAll() {
        SocialDBHelper.get().getWritableDatabase().delete("business_dynamic", null, null);
    }

    public void saveEventEntityUtil(DynamicCircleEventEntityUtil util) {
        ContentValues values = new ContentValues();
        // The whole object goes into the json column, and the table's autoincrement id sets the
        // order in which rows are read back.
        values.put("json", JSON.toJSONString(util));
        SocialDBHelper.get().getWritableDatabase().insert("business_dynamic", null, values);
    }

    public List<DynamicCircleEventEntityUtil> queryEventEntityUtil() {
        List<DynamicCircleEventEntityUtil> list = new ArrayList<DynamicCircleEventEntityUtil>();
        Cursor cursor = SocialDBHelper.get().getReadableDatabase().query("business_dynamic", new String[]{"json"},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(JSON.parseObject(cursor.getString(0), DynamicCircleEventEntityUtil.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
