/*
 * Holds one person search result as five Strings with plain accessors and no checks, so an unset
 * field reads null.
 */
package com.tornerio.bean.search;

/**
 * A person found by the search.
 */
public class RenmaiBean {
    /**
     * NiName and UserCustomerName are separate fields; a display that falls back from one to the
     * other must test each for null or empty itself.
     */
    private String NiName;
    private String UserCustomerName;
    private String CompanyName;
    private String HeadImg;
    private String UserCustomerId;

    public String getNiName() { return NiName; }

    public void setNiName(String niName) { NiName = niName; }

    public String getUserCustomerName() { return UserCustomerName; }

    public void setUserCustomerName(String userCustomerName) { UserCustomerName = userCustomerName; }

    public String getCompanyName() { return CompanyName; }

    public void setCompanyName(String companyName) { CompanyName = companyName; }

    public String getHeadImg() { return HeadImg; }

    public void setHeadImg(String headImg) { HeadImg = headImg; }

    public String getUserCustomerId() { return UserCustomerId; }

    public void setUserCustomerId(String userCustomerId) { UserCustomerId = userCustomerId; }
}
