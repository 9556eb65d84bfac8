package com.farsunset.ichat.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The user's friends on the device, each with the remark name (moto) the user gave them.
 */
public class FriendDBManager {
    private static final FriendDBManager manager = new FriendDBManager();

    public static FriendDBManager getManager() {
        return manager;
    }

    /** Stores the remark name of the friend with this id (a row is added for a friend not yet stored). */
    public void updateMoto(String userId, String moto) {
        ContentValues values = new ContentValues();
        values.put("moto", moto);
        if (SocialDBHelper.get().getWritableDatabase().update("friends", values, "userId = ?", new String[]{String.valueOf(userId)}) == 0) {
            values.put("userId", userId);
            SocialDBHelper.get().getWritableDatabase().insert("friends", null, values);
        }
    }

    /** The remark name of the friend with this id, or null when none is stored. */
    public String getMoto(String userId) {
        Cursor cursor = SocialDBHelper.get().getReadableDatabase().query("friends", new String[]{"moto"},
                "userId = ?", new String[]{String.valueOf(userId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteFriend(String userId) {
        SocialDBHelper.get().getWritableDatabase().delete("friends", "userId = ?", new String[]{String.valueOf(userId)});
    }
}
