package com.farsunset.ichat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.UserDetail;

/**
 * Stores the signed-in user on the device: one row, replaced by each insert.
 */
public class UserDetailDBManager extends SQLiteOpenHelper {
    private static final String TABLE = "user_detail";
    private static UserDetailDBManager manager;
    private final Context context;

    private UserDetailDBManager(Context context) {
        super(context, "user_detail.db", null, 1);
        this.context = context;
    }

    /** The store of the running application (a new application, as in each test, opens its own). */
    public static synchronized UserDetailDBManager getManager() {
        if (manager == null || manager.context != MChatApplication.getInstance()) {
            manager = new UserDetailDBManager(MChatApplication.getInstance());
        }
        return manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(UserDetail user) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("json", JSON.toJSONString(user));
        getWritableDatabase().replace(TABLE, null, values);
    }

    /** The stored user, or null when nobody has signed in. */
    public UserDetail getCurrentUser() {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, "id = ?", new String[]{"1"}, null, null, null);
        try {
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), UserDetail.class) : null;
        } finally {
            cursor.close();
        }
    }

    /** Forgets the stored user, as a logout does. */
    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
