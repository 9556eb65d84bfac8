package com.farsunset.ichat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.farsunset.ichat.app.MChatApplication;

/**
 * The device's social tables: groups, friends, chat messages, friend requests and the cached
 * business-circle feed. The managers of these tables share this one database.
 */
public class SocialDBHelper extends SQLiteOpenHelper {
    private static SocialDBHelper helper;
    private final Context context;

    private SocialDBHelper(Context context) {
        super(context, "social.db", null, 1);
        this.context = context;
    }

    /** The database of the running application (a new application, as in each test, opens its own). */
    static synchronized SocialDBHelper get() {
        if (helper == null || helper.context != MChatApplication.getInstance()) {
            helper = new SocialDBHelper(MChatApplication.getInstance());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE groups (groupId TEXT, userCustomerId TEXT, type TEXT, content TEXT)");
        db.execSQL("CREATE TABLE friends (userId TEXT, userName TEXT, moto TEXT)");
        db.execSQL("CREATE TABLE messages (sender TEXT, content TEXT)");
        db.execSQL("CREATE TABLE request_messages (sender TEXT, content TEXT)");
        db.execSQL("CREATE TABLE business_dynamic (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
