/*
 * Holds one industry path from the industry search as three levels, big, middle and small, each
 * kept as a string id and a name. It is a getter/setter holder with no logic, and Serializable so
 * a picked path can be handed on by Java serialization as one object.
 */
package com.tornerio.bean;

import java.io.Serializable;

/**
 * One industry path found by the industry search: big, middle and small industry, id and name each.
 */
public class ProductIndustry implements Serializable {
    /**
     * Ids are strings, not numbers, so they pass through as sent and compare with equals, not ==.
     */
    private String BigIndustryId;
    private String BigIndustryName;
    private String MidIndustryId;
    private String MidIndustryName;
    private String SmallIndustryId;
    private String SmallIndustryName;

    public String getBigIndustryId() { return BigIndustryId; }
    public void setBigIndustryId(String bigIndustryId) { BigIndustryId = bigIndustryId; }
    public String getBigIndustryName() { return BigIndustryName; }
    public void setBigIndustryName(String bigIndustryName) { BigIndustryName = bigIndustryName; }
    public String getMidIndustryId() { return MidIndustryId; }
    public void setMidIndustryId(String midIndustryId) { MidIndustryId = midIndustryId; }
    public String getMidIndustryName() { return MidIndustryName; }
    public void setMidIndustryName(String midIndustryName) { MidIndustryName = midIndustryName; }
    public String getSmallIndustryId() { return SmallIndustryId; }
    public void setSmallIndustryId(String smallIndustryId) { SmallIndustryId = smallIndustryId; }
    public String getSmallIndustryName() { return SmallIndustryName; }
    public void setSmallIndustryName(String smallIndustryName) { SmallIndustryName = smallIndustryName; }
}
