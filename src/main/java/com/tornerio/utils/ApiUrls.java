/*
 * Holds the backend's request addresses as static strings, every one but COMMON_PARAMS built on
 * HOST. Callers finish a string by appending text whose form follows its last character: '?' takes
 * a first key=value, '&' takes another pair, and '=' takes a bare value such as an id. A string
 * ending in action= or Method= takes the call's name, and one ending inside a pair, such as
 * action=GoodsList, takes further pairs that start with '&'. An alias written as another field
 * follows that field. Repeated literals must be edited one by one.
 */
package com.tornerio.utils;

import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;

/**
 * The backend's request URLs. The host comes from one setting, the api_host string resource.
 */
public class ApiUrls {
    /**
     * Read once, when this class is first initialized, from the running MChatApplication, so that
     * instance must exist before any field here is used. Nothing puts a '/' between HOST and the
     * paths, so api_host must end in one; loginUrl is then HOST followed by
     * api/Login.ashx?action=Login. Because HOST comes from a method call, no string built on it is
     * a compile-time constant, so other classes read these fields at run time instead of keeping
     * inlined copies.
     */
    public static final String HOST = MChatApplication.getInstance().getString(R.string.api_host);

    public static final String loginUrl = HOST + "api/Login.ashx?action=Login";

    /**
     * A page under product/ rather than an api/ handler. It ends in '?', so the caller's first
     * pair follows directly.
     */
    public static final String productDetailUrl = HOST + "product/detail.aspx?";

    public static final String acceptCarriageDetailUrl = HOST + "api/Logistics.ashx?action=AcceptCarriageDetail";
    public static final String sendCargoDetailUrl = HOST + "api/Logistics.ashx?action=SendCargoDetail";

    // Products: the shop's goods and categories, the product list and its recommendations, top
    // placement, information management and the industry search.
    public static final String CHANGE_GOODS_CATEGORY = HOST + "api/Products.ashx?action=ChangeGoodsCategory";
    public static final String CREATE_CATEGORY = HOST + "api/Products.ashx?action=CreateCategory";
    public static final String categoryListUrl = HOST + "api/Products.ashx?action=CategoryList";
    public static final String categorySortUrl = HOST + "api/Products.ashx?action=CategorySort";
    public static final String categoryUpdateUrl = HOST + "api/Products.ashx?action=CategoryUpdate";
    public static final String deleteCategoryUrl = HOST + "api/Products.ashx?action=CategoryDelete";
    /**
     * SearchByKeyGoodFragment appends &uid= and &keyword= here, and &uid=, &goods_ids= and
     * &is_show= to goodsShelfUrl, since both end inside the action pair.
     */
    public static final String goodsListUrl = HOST + "api/Products.ashx?action=GoodsList";
    public static final String goodsShelfUrl = HOST + "api/Products.ashx?action=GoodsShelf";
    /**
     * Already carries preview=1, so more pairs start with '&'; PRODUCT_DETAIL_URL carries from=app
     * the same way.
     */
    public static final String PRODUCT_PREVIEW_URL = HOST + "shop/goods.html?preview=1";
    public static final String PRODUCT_DETAIL_URL = HOST + "shop/goods.html?from=app";
    /**
     * Ends in '/', so what follows is a path segment under product/, not a query pair.
     */
    public static final String PRODUCT_PAGE_URL = HOST + "product/";
    /**
     * The Product handler picks its call by Method=, so PRODUCT_URL + "getJingpinList" gives
     * api/Product.ashx?Method=getJingpinList. WINDOW_ACTION_URL, WINDOW_UPDATE_TIME_URL,
     * productActionUrl and BASE_URL are this same string, and their callers append the method
     * name.
     */
    public static final String PRODUCT_URL = HOST + "api/Product.ashx?Method=";
    public static final String WINDOW_PRODUCT_LIST_URL = PRODUCT_URL + "getChuchuangList";
    public static final String WINDOW_ACTION_URL = PRODUCT_URL;
    public static final String WINDOW_UPDATE_TIME_URL = PRODUCT_URL;
    public static final String boutiqueListUrl = PRODUCT_URL + "getJingpinList";
    public static final String productActionUrl = PRODUCT_URL;
    public static final String productTopListUrl = PRODUCT_URL + "getZhidingList";
    public static final String BASE_URL = PRODUCT_URL;
    public static final String INFORMATION_BASE_URL = HOST + "api/Information.ashx?Method=";
    /**
     * The one string here not built on HOST: a query fragment ending in '&', meant to go before
     * further pairs. It is made of a literal alone, so it is a compile-time constant and is copied
     * into the classes that use it.
     */
    public static final String COMMON_PARAMS = "Platform=android&";
    /**
     * Ends in '&' after its action pair, so the caller adds its first pair directly;
     * USER_RELATION_URL, groupDetailUrl and searchGroupsUrl work the same way.
     */
    public static final String searchProductUrl = HOST + "api/Industry.ashx?action=SearchIndustry&";
    public static final String updateIndustryUrl = HOST + "api/Industry.ashx?action=UpdateIndustry";
    public static final String ADD_COMPLAINT_URL = HOST + "api/Social.ashx?action=AddComplain";
    /**
     * The id goes straight after TongZhiID=; id 7 gives ...action=Detail&TongZhiID=7.
     */
    public static final String newsDetailUrl = HOST + "api/News.ashx?action=Detail&TongZhiID=";
    /**
     * Ends at UserCustomerId=, so the id is appended as a bare value; deleteFriendUrl and
     * recommendGroupsUrl take theirs the same way.
     */
    public static final String microStationUrl = HOST + "api/Social.ashx?action=MicroStation&UserCustomerId=";
    public static final String friendHandlerUrl = HOST + "api/Friend.ashx?action=Handle";
    public static final String deleteFriendUrl = HOST + "api/Friend.ashx?action=DeleteFriend&UserCustomerId1=";
    public static final String commonFriendsUrl = HOST + "api/Friend.ashx?action=CommonFriends";
    public static final String USER_RELATION_URL = HOST + "api/Friend.ashx?action=Relation&";
    public static final String groupDetailUrl = HOST + "api/Group.ashx?action=GroupDetail&";
    public static final String recommendGroupsUrl = HOST + "api/Group.ashx?action=MyGroups&UserCustomerId=";
    public static final String defaultRecommendGroupsUrl = HOST + "api/Group.ashx?action=RecommendGroups";
    public static final String searchGroupsUrl = HOST + "api/Group.ashx?action=SearchGroups&";
    public static final String createGroupUrl = HOST + "api/Group.ashx?action=CreateGroup";
    public static final String addGroupMembersUrl = HOST + "api/Group.ashx?action=AddMembers";
    public static final String EVENT_LIST_URL = HOST + "api/Circle.ashx?action=EventList";
    public static final String PERSONAL_EVENT_LIST_URL = HOST + "api/Circle.ashx?action=PersonalEvents";
    public static final String DELETE_EVENT_URL = HOST + "api/Circle.ashx?action=DeleteEvent&";
    public static final String PUBLISH_EVENT_URL = HOST + "api/Circle.ashx?action=Publish";
    public static final String UPLOAD_BG_URL = HOST + "api/Circle.ashx?action=UploadBg";
    public static final String categoryBelongUrl = HOST + "api/Supply.ashx?action=CategoryBelong";
    public static final String productInquiryUrl = HOST + "api/Supply.ashx?action=ProductInquiry&";
    /**
     * The ad type value follows Adtype= directly.
     */
    public static final String bannerUrl = HOST + "api/Supply.ashx?action=Banner&Adtype=";
    public static final String userCustomerUrl = HOST + "api/Supply.ashx?action=UserCustomer&";
    /**
     * The caller supplies the action name after action=.
     */
    public static final String purchaseServiceUrl = HOST + "api/PurchaseService.ashx?action=";
    public static final String AD_LIST_URL = HOST + "api/Logistics.ashx?action=AdList";
    public static final String PIC_LIST_URL = HOST + "api/Logistics.ashx?action=PicList";
    public static final String FIND_SHIP_URL = HOST + "api/Logistics.ashx?action=FindShip";
    public static final String FIND_CARGO_URL = HOST + "api/Logistics.ashx?action=FindCargo";
    /**
     * PORT_LIST and portDataUrl are other names for this string. Java forbids forward references
     * by simple name in these initializers, so both must be declared after it, as they are.
     */
    public static final String PORT_DATA_URL = HOST + "api/Logistics.ashx?action=PortData";
    public static final String PORT_LIST = PORT_DATA_URL;
    public static final String AREA_LIST_URL = HOST + "api/Logistics.ashx?action=AreaList";
    public static final String SEND_GOODS_URL = HOST + "api/Logistics.ashx?action=SendGoods";
    public static final String submitAcceptCarriageUrl = HOST + "api/Logistics.ashx?action=AcceptCarriage";
    /**
     * Ends at the handler with no '?', so a caller adding a query must start it with '?'.
     * UPDATE_INDUSTRY_URL has the same form.
     */
    public static final String LOGISTICS_ENTER_URL = HOST + "api/LogisticsEnter.ashx";
    public static final String logisticsUrl = HOST + "api/Logistics.ashx?action=Delivery&";
    public static final String industryUrl = HOST + "api/Industry.ashx?action=Industry";

    // Start, home and account (area A).
    public static final String ACCOUNT_URL = HOST + "api/Account.ashx?action=";
    /**
     * companyInfoUrl is api/Account.ashx?action=CompanyInfo& and takes its pairs directly; the
     * other Account names end inside the action pair.
     */
    public static final String companyInfoUrl = ACCOUNT_URL + "CompanyInfo&";
    public static final String modifyPasswordUrl = ACCOUNT_URL + "ModifyPassword";
    public static final String uploadHeadImgUrl = ACCOUNT_URL + "UploadHeadImg";
    public static final String uploadCompanyLogoUrl = ACCOUNT_URL + "UploadCompanyLogo";
    public static final String bigIndustryListUrl = ACCOUNT_URL + "BigIndustryList";
    /**
     * midIndustryListUrl takes a BigIndustryId value and smallIndustryListUrl a MidIndustryId
     * value, each appended bare.
     */
    public static final String midIndustryListUrl = ACCOUNT_URL + "MidIndustryList&BigIndustryId=";
    public static final String smallIndustryListUrl = ACCOUNT_URL + "SmallIndustryList&MidIndustryId=";
    public static final String industrySubmitUrl = ACCOUNT_URL + "IndustrySubmit";
    public static final String industryUpdateUrl = ACCOUNT_URL + "IndustryUpdate";
    public static final String redDotUrl = ACCOUNT_URL + "RedDot";
    /** The web sign-in's QR codes hold this address with the page's code (&s=...). */
    public static final String webLoginUrl = HOST + "api/WebLogin.ashx?action=ScanLogin";
    // Orders, money and exhibitions. One order action endpoint (action=...&), the pay service
    // (Method=...&) and the exhibition service; names for the same endpoint share its value.
    public static final String ORDER_URL = HOST + "api/Order.ashx?action=";
    /**
     * orderActionUrl is ORDER_URL itself, so its caller names the action. closeOrderUrl,
     * confirmReceiptUrl and ORDER_STATUS_URL are the same OrderOperate string ending in '&', so
     * any difference between them lies only in the pairs their callers append.
     */
    public static final String orderActionUrl = ORDER_URL;
    public static final String orderListUrl = ORDER_URL + "OrderList";
    /**
     * SearchByKeyOrderFragment appends &uid= and &keyword= here, because this string ends inside
     * the action pair, unlike ORDER_LIST_URL and the others that end in '&'.
     */
    public static final String orderSearchUrl = ORDER_URL + "OrderSearch";
    public static final String ORDER_LIST_URL = ORDER_URL + "BuyerOrders&";
    public static final String orderOperateUrl = ORDER_URL + "OrderOperate&";
    public static final String closeOrderUrl = orderOperateUrl;
    public static final String confirmReceiptUrl = orderOperateUrl;
    public static final String ORDER_STATUS_URL = orderOperateUrl;
    public static final String cancelOrderUrl = ORDER_URL + "CancelOrder&";
    public static final String orderDeleteUrl = ORDER_URL + "OrderDelete&";
    public static final String ORDER_DELETE_URL = orderDeleteUrl;
    public static final String applyRefundUrl = ORDER_URL + "applyTuiKuan&";
    public static final String ORDER_REFUND_URL = applyRefundUrl;
    public static final String ORDER_REMIND_URL = ORDER_URL + "tipsTransfer&";
    /**
     * payStateUrl, paidOrderStatusUrl and PAID_ORDERS_URL are all this OrderPaid string.
     */
    public static final String orderPayUrl = ORDER_URL + "OrderPaid&";
    public static final String payStateUrl = orderPayUrl;
    public static final String paidOrderStatusUrl = orderPayUrl;
    public static final String PAID_ORDERS_URL = orderPayUrl;
    public static final String logisticsTraceUrl = ORDER_URL + "Trace&";
    public static final String commonDataUrl = HOST + "api/CommonData.ashx?";
    /**
     * Ends in '?' with no Method=, so callers write the Method pair themselves. PAY_PASSWORD_URL
     * and walletApiUrl are the same string, and BANK_CARD_URL adds Method=BankAccounts.
     */
    public static final String payApiUrl = HOST + "api/Pay.ashx?";
    public static final String PAY_PASSWORD_URL = payApiUrl;
    public static final String walletApiUrl = payApiUrl;
    public static final String BANK_CARD_URL = payApiUrl + "Method=BankAccounts";
    /**
     * Carries from=app, so supplyUrl adds &action=SupplyList; exhibitionListUrl is the handler
     * with only that one pair.
     */
    public static final String EXHIBITION_URL = HOST + "api/Exhibition.ashx?from=app";
    public static final String exhibitionListUrl = EXHIBITION_URL;
    public static final String supplyUrl = EXHIBITION_URL + "&action=SupplyList";
    /**
     * A page under exhibition/, not an api/ handler, also carrying from=app.
     */
    public static final String exhibitionDetailUrl = HOST + "exhibition/detail.aspx?from=app";
    // Shop: the industry mall's product list, the shop's templates, traffic statistics, messages,
    // the micro-shop's information, logo, templates, figures and WeChat binding.
    public static final String ONLINE_SHOP_PRODUCT_LIST = HOST + "api/OnlineShop.ashx?action=ProductList";
    public static final String bigIndustryUrl = HOST + "api/OnlineShop.ashx?action=BigIndustry";
    /**
     * Getting and setting templates use one Method= string; SET_TEMPLATE_BASE_URL is an alias.
     */
    public static final String GET_TEMPLATE_BASE_URL = HOST + "api/ShopTemplate.ashx?Method=";
    public static final String SET_TEMPLATE_BASE_URL = GET_TEMPLATE_BASE_URL;
    public static final String statisticsUrl = HOST + "api/Statistics.ashx?action=Search";
    public static final String MOBILE_STATISTICS_URL = HOST + "api/Statistics.ashx?action=Mobile";
    public static final String systemMessageListUrl = HOST + "api/ShopMessage.ashx?action=SystemList";
    public static final String systemMessageDetailUrl = HOST + "api/ShopMessage.ashx?action=SystemDetail";
    public static final String webMessageListUrl = HOST + "api/ShopMessage.ashx?action=WebList";
    public static final String webMessageDetailUrl = HOST + "api/ShopMessage.ashx?action=WebDetail";
    public static final String MOBILE_ENQUIRY_MESSAGE_URL = HOST + "api/ShopMessage.ashx?action=MobileEnquiry";
    // Company: albums and their photos, certificates, verification uploads and status, the
    // company query (timeline, software copyrights) and the industry list.
    public static final String coverListUrl = HOST + "api/CompanyPhoto.ashx?action=CoverList";
    public static final String addGroupUrl = HOST + "api/CompanyPhoto.ashx?action=AddGroup";
    public static final String renameGroupUrl = HOST + "api/CompanyPhoto.ashx?action=RenameGroup";
    public static final String deleteGroupUrl = HOST + "api/CompanyPhoto.ashx?action=DeleteGroup";
    public static final String COMPANY_PHOTO_LIST = HOST + "api/CompanyPhoto.ashx?action=PhotoList";
    public static final String COMPANY_PHOTO_UPLOAD = HOST + "api/CompanyPhoto.ashx?action=Upload";
    public static final String COMPANY_PHOTO_DELETE = HOST + "api/CompanyPhoto.ashx?action=Delete";
    public static final String COMPANY_PHOTO_MOVE = HOST + "api/CompanyPhoto.ashx?action=Move";
    /**
     * The user id follows UserId= directly, and DELETE_CERTIFICATE_URL takes its ids value the
     * same way.
     */
    public static final String COMPANY_CERTIFICATE_LIST_URL = HOST + "api/Certificate.ashx?action=List&UserId=";
    public static final String UPLOAD_CERTIFICATE_URL = HOST + "api/Certificate.ashx?action=Upload";
    public static final String DELETE_CERTIFICATE_URL = HOST + "api/Certificate.ashx?action=Delete&ids=";
    public static final String MOVE_CERTIFICATE_URL = HOST + "api/Certificate.ashx?action=Move";
    /**
     * Takes an action name. companyAuthActionUrl and AUTH_BASE_URL are this string;
     * AUTH_UPLOAD_URL and its two aliases add uploadImage.
     */
    public static final String AUTH_ACTION_URL = HOST + "api/Renzheng.ashx?action=";
    public static final String companyAuthActionUrl = AUTH_ACTION_URL;
    public static final String AUTH_BASE_URL = AUTH_ACTION_URL;
    public static final String AUTH_UPLOAD_URL = AUTH_ACTION_URL + "uploadImage";
    public static final String companyAuthUploadUrl = AUTH_UPLOAD_URL;
    public static final String UPLOAD_AUTH_IMAGE_URL = AUTH_UPLOAD_URL;
    /**
     * developHistoryUrl is this string. Both end in '?', as does skyEyeUrl on its own handler.
     */
    public static final String companyQueryBaseUrl = HOST + "api/CompanyQuery.ashx?";
    public static final String developHistoryUrl = companyQueryBaseUrl;
    public static final String skyEyeUrl = HOST + "api/SkyEye.ashx?";
    // Search and industry (area G): the search-everything tabs, the one-category search, the
    // contact search and hot contacts, the industry list and the update of the user's industry.
    public static final String baseUrl = HOST + "api/Search.ashx?";
    /**
     * baseUrl, searchUrl, SEARCH_API_URL and hotConnsUrl are four separate literals with the same
     * text. They are equal by equals, and moving the search handler means editing all four.
     */
    public static final String searchUrl = HOST + "api/Search.ashx?";
    public static final String SEARCH_API_URL = HOST + "api/Search.ashx?";
    public static final String hotConnsUrl = HOST + "api/Search.ashx?";
    /**
     * Fixes Method=IndustryList, while UPDATE_INDUSTRY_URL names only the handler.
     */
    public static final String INDUSTRY_LIST_URL = HOST + "api/O2OIndustry.ashx?Method=IndustryList";
    public static final String UPDATE_INDUSTRY_URL = HOST + "api/O2OIndustry.ashx";
    /**
     * Ends in action=, and shopApiBase is this string; updateShopUrl and the other WShop names fix
     * their action.
     */
    public static final String shopTemplateUrl = HOST + "api/WShop.ashx?action=";
    public static final String shopApiBase = shopTemplateUrl;
    public static final String updateShopUrl = HOST + "api/WShop.ashx?action=UpdateShop";
    public static final String UPLOAD_SHOP_LOGO_URL = HOST + "api/WShop.ashx?action=UploadLogo";
    /**
     * Ends in '&'. WSHOP_QR_STATUS and WSHOP_UNBIND end at UserCustomerId= and take the id bare.
     */
    public static final String WSHOP_DATA = HOST + "api/WShop.ashx?action=Data&";
    public static final String WSHOP_QR_STATUS = HOST + "api/WShop.ashx?action=QrStatus&UserCustomerId=";
    public static final String WSHOP_UNBIND = HOST + "api/WShop.ashx?action=Unbind&UserCustomerId=";
    /**
     * A page under wshop/, taking pairs after the '?'.
     */
    public static final String WSHOP_PREVIEW = HOST + "wshop/preview?";
    // The industry mall (area G): its page by industry, and the shopping cart's page.
    public static final String industryIndexUrl = HOST + "api/Mall.ashx?";
    /**
     * A page under shop/, like the goods pages, taking its pairs after the '?'.
     */
    public static final String shoppingCartUrl = HOST + "shop/cart.html?";
    // The home tab (area A): the home page, the reference-data versions and downloads, the
    // scanned user's lookup.
    public static final String homeIndexUrl = HOST + "api/Home.ashx?";
    /**
     * These Home.ashx names fix their action; homeIndexUrl ends in '?', so its caller sets the
     * action.
     */
    public static final String dataVersionUrl = HOST + "api/Home.ashx?action=DataVersion";
    public static final String areaListUrl = HOST + "api/Home.ashx?action=AreaList";
    public static final String categoryUrl = HOST + "api/Home.ashx?action=CategoryList";
    /**
     * An alias of PORT_DATA_URL, so it is the Logistics PortData call, not a Home.ashx one.
     */
    public static final String portDataUrl = PORT_DATA_URL;
    /**
     * Ends in '&' after action=UserInfo, so the caller's pairs follow directly.
     */
    public static final String userInfoUrl = HOST + "api/Home.ashx?action=UserInfo&";
}
