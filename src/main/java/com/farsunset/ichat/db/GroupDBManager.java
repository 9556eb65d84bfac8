package com.farsunset.ichat.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.farsunset.ichat.bean.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of each user on the device, with the group as JSON text.
 */
public class GroupDBManager {
    private static final GroupDBManager manager = new GroupDBManager();

    public static GroupDBManager getManager() {
        return manager;
    }

    /** Stores the group for its user, replacing the row of the same group and user. */
    public void saveGroup(Group group) {
        SocialDBHelper.get().getWritableDatabase().delete("groups", "groupId = ? AND userCustomerId = ?",
                new String[]{group.groupId, group.userCustomerId});
        ContentValues values = new ContentValues();
        values.put("groupId", group.groupId);
        values.put("userCustomerId", group.userCustomerId);
        values.put("type", group.type);
        values.put("content", group.groupcontent);
        SocialDBHelper.get().getWritableDatabase().insert("groups", null, values);
    }

    /** The user's groups of the given type. */
    public List<Group> queryGroupList(String userCustomerId, String type) {
        List<Group> groups = new ArrayList<Group>();
        Cursor cursor = SocialDBHelper.get().getReadableDatabase().query("groups",
                new String[]{"groupId", "userCustomerId", "type", "content"}, "userCustomerId = ? AND type = ?",
                new String[]{String.valueOf(userCustomerId), type}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Group group = new Group();
                group.groupId = cursor.getString(0);
                group.userCustomerId = cursor.getString(1);
                group.type = cursor.getString(2);
                group.groupcontent = cursor.getString(3);
                groups.add(group);
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    /** How many rows the device holds for this user in this group: 0 when the user isn't in it. */
    public int queryGroup_yyc(String userCustomerId, String groupId) {
        Cursor cursor = SocialDBHelper.get().getReadableDatabase().query("groups", new String[]{"groupId"},
                "userCustomerId = ? AND groupId = ?", new String[]{String.valueOf(userCustomerId), String.valueOf(groupId)},
                null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
