package com.farsunset.ichat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.bean.AreaSLItemBean;

import java.util.List;

/**
 * The provinces and cities kept on the device, filled from the home's reference-data sync.
 */
public class AreaSLDBManager extends SQLiteOpenHelper {
    private static final String TABLE = "area";
    private static AreaSLDBManager manager;
    private final Context context;

    private AreaSLDBManager(Context context) {
        super(context, "area.db", null, 1);
        this.context = context;
    }

    /** The store of the running application (a new application, as in each test, opens its own). */
    public static synchronized AreaSLDBManager getManager() {
        if (manager == null || manager.context != MChatApplication.getInstance()) {
            manager = new AreaSLDBManager(MChatApplication.getInstance());
        }
        return manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (Id TEXT, Name TEXT, ParentId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Replaces the stored areas with the list downloaded. */
    public synchronized void saveAreaList(List<AreaSLItemBean.TypesBean.DataListBean> areas) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, null, null);
        for (AreaSLItemBean.TypesBean.DataListBean area : areas) {
            ContentValues values = new ContentValues();
            values.put("Id", area.getId());
            values.put("Name", area.getName());
            values.put("ParentId", area.getParentId());
            db.insert(TABLE, null, values);
        }
    }
}
