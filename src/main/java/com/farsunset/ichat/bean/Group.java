package com.farsunset.ichat.bean;

/**
 * A group in the device's group table: its id, the user it belongs to, its type ("1": joined)
 * and the group as JSON text (groupcontent).
 */
public class Group {
    public String groupId;
    public String userCustomerId;
    public String type;
    public String groupcontent;
}
