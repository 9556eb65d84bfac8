/*
 * Clears a sender's friend requests from the request_messages table of the shared social database.
 */
package com.farsunset.ichat.db;

/**
 * The friend requests on the device.
 */
public class RequestMessageDBManager {
    private static final RequestMessageDBManager manager = new RequestMessageDBManager();

    public static RequestMessageDBManager getManager() {
        return manager;
    }

    /**
     * Removes every row of that sender; if there are none, nothing changes.
     */
    public void deleteBySender(String sender) {
        SocialDBHelper.get().getWritableDatabase().delete("request_messages", "sender = ?", new String[]{String.valueOf(sender)});
    }
}
