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
    public static final String AD_LIST_URL = HOST + "api/Logistics.ashx?action=AdList";
    public static final String PIC_LIST_URL = HOST + "api/Logistics.ashx?action=PicList";
    public static final String FIND_SHIP_URL = HOST + "api/Logistics.ashx?action=FindShip";
    public static final String FIND_CARGO_URL = HOST + "api/Logistics.ashx?action=FindCargo";
    public static final String PORT_DATA_URL = HOST + "api/Logistics.ashx?action=PortData";
    public static final String PORT_LIST = PORT_DATA_URL;
    public static final String AREA_LIST_URL = HOST + "api/Logistics.ashx?action=AreaList";
    public static final String SEND_GOODS_URL = HOST + "api/Logistics.ashx?action=SendGoods";
    public static final String submitAcceptCarriageUrl = HOST + "api/Logistics.ashx?action=AcceptCarriage";
    public static final String LOGISTICS_ENTER_URL = HOST + "api/LogisticsEnter.ashx";
    public static final String logisticsUrl = HOST + "api/Logistics.ashx?action=Delivery&";
    public static final String industryUrl = HOST + "api/Industry.ashx?action=Industry";
}
