package com.tornerio.utils;

import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;

/**
 * The backend's request URLs. The host comes from one setting, the api_host string resource.
 */
public class ApiUrls {
    public static final String HOST = MChatApplication.getInstance().getString(R.string.api_host);

    public static final String loginUrl = HOST + "api/Login.ashx?action=Login";

    public static final String productDetailUrl = HOST + "product/detail.aspx?";

    public static final String acceptCarriageDetailUrl = HOST + "api/Logistics.ashx?action=AcceptCarriageDetail";
    public static final String sendCargoDetailUrl = HOST + "api/Logistics.ashx?action=SendCargoDetail";

    public static final String categoryBelongUrl = HOST + "api/Supply.ashx?action=CategoryBelong";
    public static final String productInquiryUrl = HOST + "api/Supply.ashx?action=ProductInquiry&";
    public static final String bannerUrl = HOST + "api/Supply.ashx?action=Banner";
    public static final String userCustomerUrl = HOST + "api/Supply.ashx?action=UserCustomer&";
    public static final String purchaseServiceUrl = HOST + "api/PurchaseService.ashx?action=";
}
