package com.farsunset.ichat.bean;

/**
 * The signed-in user as the backend's login answer gives it and as it is stored on the device.
 */
public class UserDetail {
    public String UserCustomerId;
    public String UserKey;
    public String AccountID;
    public String MemberId;
    public String UserName;
    public String NickName;
    public String Mobile;
    public String HeadImg;
    public String CompanyName;
    public String CompanyLogoUrl;
    public String City;
    public String Area;
    public String ProfileField;
    public String BindStatus;
    public String BigIndustryId;
    public String BigIndustryName;
    public String MidIndustryId;
    public String MidIndustryName;
    public String SmallIndustryId;
    public String SmallIndustryName;
    public String CaiGouCount;
    public String BgImgUrl;
}
