/*
 * Carries one group from the search results as seven string properties, each with a plain getter
 * and setter; nothing checks or converts the values, so each stays null until its setter is
 * called.
 */
package com.tornerio.bean.search;

/**
 * A business-circle group found by the search.
 */
public class ShengyiquanBean {
    private String GroupName;
    private String GroupLogo;
    private String GroupID;
    private String GroupImageUrl;
    private String GroupType;
    /**
     * Kept as a string rather than a boolean; nothing in this class gives its values a meaning.
     */
    private String IsGroupMember;
    private String UserCustomerId;

    public String getGroupName() { return GroupName; }

    public void setGroupName(String groupName) { GroupName = groupName; }

    public String getGroupLogo() { return GroupLogo; }

    public void setGroupLogo(String groupLogo) { GroupLogo = groupLogo; }

    public String getGroupID() { return GroupID; }

    public void setGroupID(String groupID) { GroupID = groupID; }

    public String getGroupImageUrl() { return GroupImageUrl; }

    public void setGroupImageUrl(String groupImageUrl) { GroupImageUrl = groupImageUrl; }

    public String getGroupType() { return GroupType; }

    public void setGroupType(String groupType) { GroupType = groupType; }

    public String getIsGroupMember() { return IsGroupMember; }

    public void setIsGroupMember(String isGroupMember) { IsGroupMember = isGroupMember; }

    public String getUserCustomerId() { return UserCustomerId; }

    public void setUserCustomerId(String userCustomerId) { UserCustomerId = userCustomerId; }
}
