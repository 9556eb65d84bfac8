/*
 * Clears a sender's chat messages from the messages table of the shared social database.
 */
package com.farsunset.ichat.db;

/**
 * The chat messages on the device.
 */
public class MessageDBManager {
    private static final MessageDBManager manager = new MessageDBManager();

    public static MessageDBManager getManager() {
        return manager;
    }

    /**
     * A null sender becomes the text "null".
     */
    public void deleteBySender(String sender) {
        SocialDBHelper.get().getWritableDatabase().delete("messages", "sender = ?", new String[]{String.valueOf(sender)});
    }
}
