/*
 * Describes a user looked up by the home screen's scan with thirteen String fields and plain
 * accessors. Ids and counts are Strings too, so the caller parses them before any arithmetic. No
 * field is checked or defaulted, so each one reads null until set.
 */
package com.tornerio.bean.response;

/**
 * A user as the home's scan looks them up: name, pictures, company and counts.
 */
public class UserInfoResponse {
    /**
     * Both UserCustomerId and AccountID are Strings; they are separate fields with separate
     * setters, and nothing here ties one to the other.
     */
    private String UserCustomerId;
    private String UserCustomerName;
    private String NiName;
    /**
     * BgImgUrl, HeadImg and CompanyLogoUrl are stored as given, with no check that they are
     * well-formed addresses.
     */
    private String BgImgUrl;
    private String HeadImg;
    private String AccountName;
    private String AccountID;
    private String Company;
    private String CompanyLogoUrl;
    /**
     * The four counts are Strings, not ints, so a missing count is null rather than 0, and
     * Integer.parseInt on a null or non-numeric value throws.
     */
    private String ProductCount;
    private String CaiGouCount;
    private String JobCount;
    private String ZiZhiCount;

    public String getUserCustomerId() { return UserCustomerId; }
    public void setUserCustomerId(String value) { UserCustomerId = value; }
    public String getUserCustomerName() { return UserCustomerName; }
    public void setUserCustomerName(String value) { UserCustomerName = value; }
    public String getNiName() { return NiName; }
    public void setNiName(String value) { NiName = value; }
    public String getBgImgUrl() { return BgImgUrl; }
    public void setBgImgUrl(String value) { BgImgUrl = value; }
    public String getHeadImg() { return HeadImg; }
    public void setHeadImg(String value) { HeadImg = value; }
    public String getAccountName() { return AccountName; }
    public void setAccountName(String value) { AccountName = value; }
    public String getAccountID() { return AccountID; }
    public void setAccountID(String value) { AccountID = value; }
    public String getCompany() { return Company; }
    public void setCompany(String value) { Company = value; }
    public String getCompanyLogoUrl() { return CompanyLogoUrl; }
    public void setCompanyLogoUrl(String value) { CompanyLogoUrl = value; }
    public String getProductCount() { return ProductCount; }
    public void setProductCount(String value) { ProductCount = value; }
    public String getCaiGouCount() { return CaiGouCount; }
    public void setCaiGouCount(String value) { CaiGouCount = value; }
    public String getJobCount() { return JobCount; }
    public void setJobCount(String value) { JobCount = value; }
    public String getZiZhiCount() { return ZiZhiCount; }
    public void setZiZhiCount(String value) { ZiZhiCount = value; }
}
