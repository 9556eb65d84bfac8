/*
 * Keeps industry categories in its own category.db, in one flat table where Level and ParentId
 * link a category to its parent. saveCategoryList replaces the whole table from a downloaded list.
 * The three query methods filter it by level, id or parent through one shared helper, which
 * returns rows in saved order.
 */
package com.farsunset.ichat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The industry categories kept on the device (levels 1 to 3), filled from the backend's category
 * list and read by the pickers and filters.
 */
public class CategoryManager extends SQLiteOpenHelper {
    private static final String TABLE = "category";
    private static CategoryManager manager;
    private final Context context;

    private CategoryManager(Context context) {
        super(context, "category.db", null, 1);
        this.context = context;
    }

    /** The store of the running application (a new application, as in each test, opens its own). */
    public static synchronized CategoryManager getManager() {
        if (manager == null || manager.context != MChatApplication.getInstance()) {
            manager = new CategoryManager(MChatApplication.getInstance());
        }
        return manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, so levels match as strings: "1", not the number 1.
        db.execSQL("CREATE TABLE " + TABLE + " (IndustryId TEXT, IndustryName TEXT, Level TEXT, ParentId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveCategoryList(List<? extends CategoryBean> categories) {
        SQLiteDatabase db = getWritableDatabase();
        // Clearing first makes each save a full replacement, so a category missing from the new
        // list is gone afterwards.
        db.delete(TABLE, null, null);
        for (CategoryBean category : categories) {
            ContentValues values = new ContentValues();
            values.put("IndustryId", category.getIndustryId());
            values.put("IndustryName", category.getIndustryName());
            values.put("Level", category.getLevel());
            values.put("ParentId", category.getParentId());
            db.insert(TABLE, null, values);
        }
    }

    public List<CategoryBean> queryCategoryByLevel(String level) {
        return query("Level = ?", level);
    }

    public List<CategoryBean> queryCategoryByIndustryIdAndLevel(String industryId, String level) {
        return query("IndustryId = ? AND Level = ?", industryId, level);
    }

    /**
     * Takes the parent id first, then the level: ("12", "2") lists the level 2 categories whose
     * parent is 12.
     */
    public List<CategoryBean> queryCategoryByLevelAndParentId(String parentId, String level) {
        return query("ParentId = ? AND Level = ?", parentId, level);
    }

    private List<CategoryBean> query(String where, String... args) {
        List<CategoryBean> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"IndustryId", "IndustryName", "Level", "ParentId"},
                where, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                // The constructor arguments follow the column order above: id, name, level,
                // parent.
                list.add(new CategoryBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
