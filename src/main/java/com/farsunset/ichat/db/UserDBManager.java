/*
 * Keeps the accounts used on this device in users.db, each User stored whole as fastjson text
 * under its account. update adds or overwrites an account, and getUserList reads them all in the
 * order they were first added. getCurrentUser picks the one marked as in use from that list.
 */
package com.farsunset.ichat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this device, one row per account (keyed by what was typed to sign in).
 */
public class UserDBManager extends SQLiteOpenHelper {
    private static final String TABLE = "users";
    private static UserDBManager manager;
    private final Context context;

    private UserDBManager(Context context) {
        super(context, "users.db", null, 1);
        this.context = context;
    }

    /**
     * Reuses the open store unless the application instance has changed; then it opens a new one
     * on the current application.
     */
    public static synchronized UserDBManager getManager() {
        if (manager == null || manager.context != MChatApplication.getInstance()) {
            manager = new UserDBManager(MChatApplication.getInstance());
        }
        return manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The account primary key allows one row per account; the json column holds the rest.
        db.execSQL("CREATE TABLE " + TABLE + " (account TEXT PRIMARY KEY, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the account or replaces its row. */
    public void update(User user) {
        ContentValues values = new ContentValues();
        values.put("account", user.account);
        values.put("json", JSON.toJSONString(user));
        // Updating first keeps the row's rowid, so an overwritten account stays in its place in
        // getUserList; zero rows changed means a new account, which is then inserted.
        if (getWritableDatabase().update(TABLE, values, "account = ?", new String[]{user.account}) == 0) {
            getWritableDatabase().insert(TABLE, null, values);
        }
    }

    public void delete(User user) {
        getWritableDatabase().delete(TABLE, "account = ?", new String[]{user.account});
    }

    public List<User> getUserList() {
        List<User> users = new ArrayList<User>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                users.add(JSON.parseObject(cursor.getString(0), User.class));
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    /** The account in use, or null when none is. */
    public User getCurrentUser() {
        // Returns the first account with currentLogin "1" in list order: rows A with "0" and B
        // with "1" give B.
        for (User user : getUserList()) {
            if ("1".equals(user.currentLogin)) {
                return user;
            }
        }
        return null;
    }
}
