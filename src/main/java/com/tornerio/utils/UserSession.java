package com.tornerio.utils;

/**
 * The signed-in user's session, read by the screens through public fields. customerId and
 * userCustomerId, phone and mobile, headImg and headImageUrl name the same values.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();
    public String userCustomerId;
    public String customerId;
    public String uid;
    public String userId;
    public String accountId;
    public String memberId;
    public String userName;
    public String nickName;
    public String phone;
    public String mobile;
    public String headImg;
    public String headImageUrl;
    public String companyName;
    public String companyLogoUrl;
    public String bigIndustryId;
    public String bigIndustryName;
    public String midIndustryId;
    public String midIndustryName;
    public String smallIndustryId;
    public String smallIndustryName;
    public String caigouCount;

    public static UserSession getInstance() {
        return instance;
    }
    public String latitude;
    public String longitude;
    public String bgImg;
    public String companyAddress;
    public String jobTitle;
    public String userCustomerName;
    public String nickname;
    public String company;
    public String avatar;
    public String profileField;
    public String area;
    public String bindStatus;
    public String address;
    /** The signed-in user's folder for cached JSON files. */
    public String userDir;

    // The shop's share card and page (shop*, share*), the store's picture and the shop page's id.
    public String shopName;
    public String shopUrl;
    public String shopImageUrl;
    public String shareName;
    public String shareUrl;
    public String shareImageUrl;
    public String storeImageUrl;
    public String urlId;
    // The industry the exhibitions filter by first, and whether a phone is bound ("1").
    public String industryName;
    public String industryId;
    public String bindPhoneFlag;
    /** The signed-in user's shop, which the backend names by its owner's UserCustomerId. */
    public String shopId;
    /** The micro-shop's description and logo as the shop management screen last set them (its name: storeName). */
    public String shopDesc;
    public String shopLogo;
    /** The micro-shop as the shop dashboard last loaded it; storeName also as the shop management screen renamed it. */
    public String storeLogo;
    public String storeUrl;
    public String storeName;
    public String companyDesc;
    /** "1" when the account has a bound phone. */
    public String phoneBound;
    public String backgroundImg;
}
