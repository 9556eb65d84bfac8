/*
 * Carries a person's profile as the backend sends it: PersonItem wraps Types, which wraps the one
 * CompanyInfo record, so a reader walks Types.CompanyInfo through public fields, since the outer
 * two levels have no getters. The record is a getter/setter holder that checks nothing, so absent
 * keys leave strings null and counts 0.
 */
package com.tornerio.bean;

import java.io.Serializable;

/**
 * A person's page: Types.CompanyInfo is the person as the contact card shows it.
 */
public class PersonItem {
    /**
     * Public and without a getter, and null unless the answer fills it, so callers check it before
     * reaching CompanyInfo.
     */
    public TypesBean Types;

    public static class TypesBean {
        public CompanyInfoBean CompanyInfo;

        /**
         * Serializable, so the record alone can be passed on by Java serialization while its
         * wrappers can't. With no serialVersionUID declared, the JVM derives one from the fields,
         * so adding or removing a field changes it.
         */
        public static class CompanyInfoBean implements Serializable {
            private String UserName;
            private int IsFriend;
            private String BackName;
            private int CommCount;
            private int FriendCount;
            private String CompanyName;
            private String HeadImg;
            private String NiName;
            private int Sex;
            private String ContactArea;

            public String getUserName() { return UserName; }
            public void setUserName(String userName) { UserName = userName; }
            public int getIsFriend() { return IsFriend; }
            public void setIsFriend(int isFriend) { IsFriend = isFriend; }
            public String getBackName() { return BackName; }
            public void setBackName(String backName) { BackName = backName; }
            public int getCommCount() { return CommCount; }
            public void setCommCount(int commCount) { CommCount = commCount; }
            public int getFriendCount() { return FriendCount; }
            public void setFriendCount(int friendCount) { FriendCount = friendCount; }
            public String getCompanyName() { return CompanyName; }
            public void setCompanyName(String companyName) { CompanyName = companyName; }
            public String getHeadImg() { return HeadImg; }
            public void setHeadImg(String headImg) { HeadImg = headImg; }
            public String getNiName() { return NiName; }
            public void setNiName(String niName) { NiName = niName; }
            public int getSex() { return Sex; }
            public void setSex(int sex) { Sex = sex; }
            public String getContactArea() { return ContactArea; }
            public void setContactArea(String contactArea) { ContactArea = contactArea; }
        }
    }
}
