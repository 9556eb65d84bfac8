/*
 * Shows a shop dashboard: sales figures, product count, store name and logo, and whether a WeChat
 * public account is bound, all taken from one network response that is reloaded on every onResume.
 * onViewCreated wires the views and registers a broadcast receiver that bumps the product count
 * between reloads; onDestroy unregisters it. The last loaded response is kept in a field, and the
 * share dialog and the shop-management screen read store details from it. Taps open management
 * screens, start the authorize-or-open flow through a QR-status request, or unbind the account
 * after a confirmation dialog; shop edits come back through onActivityResult.
 */
package com.tornerio.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.tornerio.bean.MicroStationBean;
import com.tornerio.bean.WsBindingBean;
import com.tornerio.bean.response.WShopResponse;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.OrderManagementActivity;
import com.tornerio.ui.ProductCategoryActivity;
import com.tornerio.ui.ProductManagerActivity;
import com.tornerio.ui.ShopManagementActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.ui.WShopPromptActivity;
import com.tornerio.ui.WshopActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

/**
 * Handles every tap itself through onClick, switching on view id, so each clickable view must get
 * this as its listener in initViews.
 */
public class WshopingManageFragment extends Fragment implements View.OnClickListener {
    private TextView titleView;
    private RelativeLayout addProductLayout;
    private LoadingDialog2 loadingDialog;
    private ImageView shareButton;
    private LinearLayout productManageLayout;
    private LinearLayout orderManageLayout;
    private LinearLayout shopManageLayout;
    private LinearLayout shopPreviewLayout;
    private TextView totalMoneyView;
    private TextView todayCustomerView;
    private TextView sevenOrderView;
    private TextView sevenSaleView;
    private TextView productNumView;
    private SoleImageView wshopLogoView;
    private TextView wshopNameView;
    private TextView bindingNameView;
    private TextView cancelBindingView;
    private TextView bindingTypeView;
    /**
     * Set from the last loaded response (non-empty public number means true) and passed to
     * checkAuthorization when the binding text is tapped.
     */
    private boolean isBound;
    /**
     * 产品个数
     */
    private int productCount = 0;
    /**
     * Registered for the product-refresh action in onViewCreated; each broadcast adds one to the
     * local count so the number updates without waiting for the next server load.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so getAction() is non-null here and the check
            // just confirms the action.
            if ("receiver_refresh_product_manage_data".equals(intent.getAction().trim())) {
                // The count is a local estimate: loadWshopData overwrites it with the server
                // value, so one broadcast after a load of 5 shows 6 until the next load.
                productCount++;
                if (productNumView != null) {
                    productNumView.setText(String.valueOf(productCount));
                }
            }
        }
    };
    /**
     * Null until the first successful load; the share dialog and the shop-management tap both
     * check it and its nested getters before use.
     */
    private WShopResponse wshopResponse;

    /**
     * Fetches the dashboard data and fills the views; called from onResume and again when shop
     * management is tapped before data has arrived.
     */
    private void loadWshopData() {
        // Parameters are concatenated onto the base constant as they are, so the constant has to
        // end where the query string starts.
        String wshopDataUrl = ApiUrls.WSHOP_DATA + "UserCustomerId=" +
                UserSession.getInstance().userCustomerId + "&UserKey=" + MChatApplication.getInstance().UserKey + "&" + "BigIndustryId=" + UserSession.getInstance().bigIndustryId;
        ApiClient.getInstance().getRequest(wshopDataUrl, new TypedCallback<WShopResponse>() {
            @Override
            public void onSuccess(WShopResponse response) {
                wshopResponse = response;
                // The callback can arrive after the fragment has left its activity, so view
                // updates and getResources run only while the host activity is present and not
                // finishing.
                if (wshopResponse != null && wshopResponse.getTypes() != null &&
                        getActivity() != null && !getActivity().isFinishing()) {
                    WShopResponse.TypesEntity.StoreSumEntity storeSumEntity = wshopResponse.getTypes().getStoreSum();
                    if (storeSumEntity != null) {
                        String money = CommonUtils.formatMoney(storeSumEntity.getTotalMoney());
                        totalMoneyView.setText(String.format("%s %s", money, getResources().getString(R.string.yuan)));
                        todayCustomerView.setText(String.valueOf(storeSumEntity.getVisitCustomer()));
                        sevenOrderView.setText(String.valueOf(storeSumEntity.getSevenOrder()));
                        sevenSaleView.setText(CommonUtils.formatMoney(storeSumEntity.getSevenSale()));
                        // Resets the base the refresh receiver counts up from, so broadcasts
                        // received earlier are replaced by the server figure.
                        productCount = storeSumEntity.getProductCount();
                        productNumView.setText(String.valueOf(storeSumEntity.getProductCount()));
                    }
                    // A non-empty public number is read as "bound": the bound name and the unbind
                    // link are shown and the "not bound" prompt is hidden; otherwise the reverse.
                    if (StringUtils.isNotEmpty(wshopResponse.getTypes().getPublicNumber())) {
                        isBound = true;
                        bindingTypeView.setVisibility(View.GONE);
                        bindingNameView.setVisibility(View.VISIBLE);
                        cancelBindingView.setVisibility(View.VISIBLE);
                        bindingNameView.setText("公众号:" + wshopResponse.getTypes().getPublicNumber());
                    } else {
                        isBound = false;
                        bindingTypeView.setVisibility(View.VISIBLE);
                        bindingNameView.setVisibility(View.GONE);
                        cancelBindingView.setVisibility(View.GONE);
                        bindingTypeView.setText("未绑定微信公众号");
                    }
                    // Store details are copied into the shared UserSession so other screens, and
                    // onActivityResult here, can read them; the logo and name views change only
                    // when the value is non-empty.
                    if (wshopResponse.getTypes().getManager() != null) {
                        //初始化店铺数据
                        UserSession.getInstance().storeLogo = wshopResponse.getTypes().getManager()
                                .getStoreLogo();
                        UserSession.getInstance().storeUrl = wshopResponse.getTypes().getManager()
                                .getStoreUrl();
                        UserSession.getInstance().storeName = wshopResponse.getTypes().getManager()
                                .getStoreName();
                        UserSession.getInstance().companyDesc = wshopResponse.getTypes().getManager()
                                .getCompanyDesc();
                        if (!TextUtils.isEmpty(UserSession.getInstance().storeLogo)) {
                            wshopLogoView.setImageUrl(UserSession.getInstance().storeLogo);
                        }
                        if (!TextUtils.isEmpty(UserSession.getInstance().storeName)) {
                            wshopNameView.setText(UserSession.getInstance().storeName);
                        }
                    }
                }
                // Runs whether or not the activity guard above passed, so the dialog is dismissed
                // even when the views are left untouched.
                loadingDialog.dismiss();
            }

            @Override
            public void onError() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Finds the fragment's own views from the inflated layout, but the title text and share icon
     * come from the host activity's layout, so the activity's content must already exist.
     */
    private void initViews(View view) {
        titleView = (TextView) getActivity().findViewById(R.id.title_mid_tv);
        totalMoneyView = (TextView) view.findViewById(R.id.tv_total_money);
        todayCustomerView = (TextView) view.findViewById(R.id.tv_today_customer);
        sevenOrderView = (TextView) view.findViewById(R.id.tv_seven_order);
        sevenSaleView = (TextView) view.findViewById(R.id.tv_seven_sale);
        productNumView = (TextView) view.findViewById(R.id.tv_product_num);
        addProductLayout = (RelativeLayout) view.findViewById(R.id.rl_add_product);
        bindingNameView = (TextView) view.findViewById(R.id.bingding_name_tv);
        cancelBindingView = (TextView) view.findViewById(R.id.cancel_binding_tv);
        // The add-product row is hidden and gets no click listener here.
        addProductLayout.setVisibility(View.GONE);
        productManageLayout = (LinearLayout) view.findViewById(R.id.ll_product_manage);
        orderManageLayout = (LinearLayout) view.findViewById(R.id.ll_order_manage);
        shopManageLayout = (LinearLayout) view.findViewById(R.id.ll_shop_manage);
        shopPreviewLayout = (LinearLayout) view.findViewById(R.id.ll_shop_preview);
        shareButton = (ImageView) getActivity().findViewById(R.id.title_right_iv);
        wshopLogoView = (SoleImageView) view.findViewById(R.id.iv_wshop_logo);
        wshopNameView = (TextView) view.findViewById(R.id.tv_wshop_name);
        bindingTypeView = (TextView) view.findViewById(R.id.bingding_type_tv);
        titleView.setText(R.string.my_wshop);
        shareButton.setImageResource(R.drawable.wshop_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        productManageLayout.setOnClickListener(this);
        orderManageLayout.setOnClickListener(this);
        shopManageLayout.setOnClickListener(this);
        shopPreviewLayout.setOnClickListener(this);
        bindingTypeView.setOnClickListener(this);
        cancelBindingView.setOnClickListener(this);
        // One loading dialog per created view, shared by the load, authorization and QR-status
        // callbacks that dismiss it.
        loadingDialog = new LoadingDialog2(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wshoping_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_refresh_product_manage_data");
        // Registered against the activity, and matched by the unregister in onDestroy.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * With a bound account it goes on to the QR-status check; otherwise it dismisses the loading
     * dialog and opens the prompt screen, but only while the activity is alive.
     */
    private void checkAuthorization(boolean isAuth) {
        Intent intent = new Intent();
        if (isAuth) {
            openWshopOrAuthorize();
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                loadingDialog.dismiss();
                intent.setClass(getActivity(), WShopPromptActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Builds a share of the store page; before data has loaded the URLs and logo stay empty and
     * the title is just the base share text.
     */
    private void showShareDialog(boolean quickShare, String platformToShare, boolean isShareAll) {
        OnekeyShare oks = new OnekeyShare();
        //wshopResponse不等于null，代表数据加载成功后分享
        String shareUrl = "";
        String logUrl = "";
        String shareText = getString(R.string.wshop_share_text);
        // Store name and a trailing space are appended to the resource text, e.g. base "Visit "
        // and store "Tea House" give "Visit Tea House ".
        if (wshopResponse != null && wshopResponse.getTypes() != null &&
                wshopResponse.getTypes().getManager() != null) {
            shareText = shareText + wshopResponse.getTypes().getManager().getStoreName() + " ";
            shareUrl = wshopResponse.getTypes().getManager()
                    .getStoreUrl();
            logUrl = wshopResponse.getTypes().getManager().getStoreLogo();
        }
        oks.setAddress("");
        // title标题
        oks.setTitle(shareText);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        oks.setText(shareUrl);
        // imageUrl是图片的网络路径
        oks.setImageUrl(logUrl);
        oks.setUrl(shareUrl);

        // QQ and Sina Weibo are left out of the platform list when the CommonUtils checks say so
        // for this device.
        if (CommonUtils.shouldHideQq(getActivity())) {
            oks.addHiddenPlatform(QQ.NAME);
        }
        if (CommonUtils.shouldHideSinaWeibo(getActivity())) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        // comment是我对这条分享的评论
        oks.setComment(getActivity().getString(R.string.share));
        // site是分享此内容的网站名称
        oks.setSite(getActivity().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.company.example");
        // venueName是分享社区名称
        oks.setVenueName(getResources().getString(R.string.app_name));
        // Coordinates are stored as strings in the session and parsed to float only when present
        // and non-empty.
        if (UserSession.getInstance().latitude != null && UserSession.getInstance().latitude.length() > 0) {
            oks.setLatitude(Float.parseFloat(UserSession.getInstance().latitude)); // 纬度
        }
        if (UserSession.getInstance().longitude != null && UserSession.getInstance().longitude.length() > 0) {
            oks.setLongitude(Float.parseFloat(UserSession.getInstance().longitude)); // 经度
        }
        //快速分享（直接分享）
        oks.setSilent(quickShare);
        //平台分享（不显示选择框）
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        //设置Dialog的显示模式
        oks.setDialogMode();
        //在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize();
        //执行图文分享
        oks.show(getActivity());
    }

    /**
     * 检查是否已经绑定微信公众号，去授权或开通微展厅
     */
    private void openWshopOrAuthorize() {
        // The customer id is appended straight onto the status URL as its last path or query part.
        String qrCodeRequestUrl = ApiUrls.WSHOP_QR_STATUS + UserSession.getInstance().userCustomerId;
        AppLogger.debug("lqx", "ErCode url:" + qrCodeRequestUrl);
        ApiClient.getInstance().getRequest(qrCodeRequestUrl, new TypedCallback<MicroStationBean>() {
            @Override
            public void onSuccess(MicroStationBean result) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                    // Only a QR status of exactly 1 opens the shop in manager mode; a null result,
                    // missing QR entry or any other status goes to the authorization screen.
                    if (result != null && result.getQr() != null && result.getQr().getStatus() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WshopActivity.class);
                        intent.putExtra("isManager", true);
                        CommonUtils.startActivity(getActivity(), intent);
                    } else {
                        Intent intent = new Intent(getActivity(), WShopAuthorizationActivity.class);
                        CommonUtils.startActivity(getActivity(), intent);
                    }
                }
            }

            @Override
            public void onError() {
                // A failed status request shows the timeout message and leaves the user on this
                // screen.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                    Toast.makeText(getActivity(), R.string.connect_timeout_text,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Asks for confirmation first; the unbind request is sent only from the right-hand "确定"
     * button.
     */
    private void unbindWechat() {
        final String unbindWechatUrl = ApiUrls.WSHOP_UNBIND + UserSession.getInstance().userCustomerId;
        final ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle("提示");
        dialog.setMessage("确定要解除微信绑定?");
        dialog.setButtonText("取消", "确定");
        dialog.show();
        // The listener is set right after show(); both buttons close the dialog before anything
        // else.
        dialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                ApiClient.getInstance().getRequest(unbindWechatUrl,
                        new TypedCallback<WsBindingBean>() {
                            @Override
                            public void onSuccess(WsBindingBean result) {
                                // Success needs the exact status string "ok"; the server's data
                                // text is shown as the toast, and the views switch back to the
                                // unbound layout locally without reloading.
                                if (result != null && result.getStatus() != null &&
                                        result.getStatus().equals("ok")) {
                                    Toast.makeText(getContext(), result.getData(), Toast.LENGTH_SHORT).show();
                                    bindingNameView.setVisibility(View.GONE);
                                    cancelBindingView.setVisibility(View.GONE);
                                    bindingTypeView.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(getContext(), "解除绑定失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError() {
                                // Network failure only shows the timeout message; the binding
                                // views keep their current state.
                                Toast.makeText(getContext(), R.string.connect_timeout_text,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 131 is the request code used when opening shop management in onClick; 64 is the result
        // code that screen must set, and any other pair is ignored.
        if (requestCode == 131 && resultCode == 64 && data != null) {
            // The new name is read from UserSession, not from the returned intent, so the other
            // screen must have stored it there.
            if (data.getBooleanExtra("isNameChange", false)) {
                wshopNameView.setText(UserSession.getInstance().storeName);
            }
            // The logo, unlike the name, comes from the returned intent and is applied only when
            // non-empty.
            if (!TextUtils.isEmpty(data.getStringExtra("storeLogo"))) {
                wshopLogoView.setImageUrl(data.getStringExtra("storeLogo"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.title_right_iv:
                showShareDialog(false, null, false);
                break;
            case R.id.rl_add_product:
                Intent intent = new Intent(getActivity(), ProductCategoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_product_manage:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), ProductManagerActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_order_manage:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), OrderManagementActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_shop_manage:
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), ShopManagementActivity.class);
                // Shop management needs the loaded store details as extras; without them the tap
                // shows a loading message and starts a new load, and the user has to tap again.
                if (wshopResponse != null && wshopResponse.getTypes() != null
                        && wshopResponse.getTypes().getManager() != null) {
                    intent3.putExtra("storeName", wshopResponse.getTypes().getManager().getStoreName());
                    intent3.putExtra("storeIcon", wshopResponse.getTypes().getManager().getStoreLogo());
                    intent3.putExtra("storeCompanyDesc", wshopResponse.getTypes().getManager().getCompanyDesc());
                    intent3.putExtra("storeUrl", wshopResponse.getTypes().getManager().getStoreUrl());
                    intent3.putExtra("storePrevUrl", wshopResponse.getTypes().getManager().getStorePrevUrl());
                    // Concatenating with an empty string passes the template id as a String extra.
                    intent3.putExtra("templateID", wshopResponse.getTypes().getManager().getTemplateID() + "");
                    intent3.putExtra("authInfo", wshopResponse.getTypes().getManager().getAuthInfo());
                    // Started for result with 131 so onActivityResult can refresh the name and
                    // logo afterwards.
                    startActivityForResult(intent3, 131);
                } else {
                    Toast.makeText(getActivity(), "网络加载中...请稍候", Toast.LENGTH_SHORT).show();
                    loadWshopData();
                }
                break;
            case R.id.ll_shop_preview:
                Intent intent4 = new Intent(getActivity(), ShowNetPagesActivity.class);
                // The preview page is addressed by the customer id alone.
                intent4.putExtra("url", ApiUrls.WSHOP_PREVIEW + "UserCustomerId=" + UserSession.getInstance().userCustomerId);
                intent4.putExtra("title", "店铺预览");
                getActivity().startActivity(intent4);
                break;
            case R.id.bingding_type_tv:
                // Uses the binding state from the most recent successful load.
                checkAuthorization(isBound);
                break;
            case R.id.cancel_binding_tv:
                unbindWechat();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消广播接收器接收
        if (getActivity() != null) {
            // Skipped when the fragment is no longer attached, since the receiver was registered
            // on the activity.
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the figures after returning from the product, order
        // or shop screens and resets the locally incremented product count.
        loadWshopData();
    }

}
