/*
 * Holds one purchase-request search result as five Strings with plain accessors and no checks, so
 * an unset field reads null.
 */
package com.tornerio.bean.search;

/**
 * A purchase request found by the search.
 */
public class CaigouBean {
    private String ImageUrl;
    private String Industry;
    private String CaiGouInfo;
    /**
     * Both ids are Strings, so matching them to numeric ids elsewhere needs parsing or a text
     * comparison.
     */
    private String UserCustomerId;
    private String WoYaoCaiGouID;

    public String getImageUrl() { return ImageUrl; }

    public void setImageUrl(String imageUrl) { ImageUrl = imageUrl; }

    public String getIndustry() { return Industry; }

    public void setIndustry(String industry) { Industry = industry; }

    public String getCaiGouInfo() { return CaiGouInfo; }

    public void setCaiGouInfo(String caiGouInfo) { CaiGouInfo = caiGouInfo; }

    public String getUserCustomerId() { return UserCustomerId; }

    public void setUserCustomerId(String userCustomerId) { UserCustomerId = userCustomerId; }

    public String getWoYaoCaiGouID() { return WoYaoCaiGouID; }

    public void setWoYaoCaiGouID(String woYaoCaiGouID) { WoYaoCaiGouID = woYaoCaiGouID; }
}
