/*
 * Shows a shop page in a WebView loaded from the "url" intent extra, with a title bar whose back
 * button walks the WebView history and whose more button opens a full-screen popup menu.
 * loadShopInfo fetches shop details into shopResponse and weixinBound, and the menu reads them for
 * its bind/unbind label, the shop-management extras and the share content. Menu actions that open
 * another screen set pendingAuthRefresh or pendingProductRefresh, and onResume uses those flags to
 * refetch shop info or reload the page. A receiver registered in initViews and unregistered in
 * onDestroy does both refreshes on a position-update broadcast, and titleHistory lets back
 * navigation restore the title bar.
 */
package com.tornerio.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.tornerio.bean.WsBindingBean;
import com.tornerio.bean.response.NewWShopResponse;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.ui.fragment.WShopAuthorizationActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WShopWebActivity extends CommonBaseActivity implements View.OnClickListener {
    private CommonBaseActivity activity;
    WebView webView;
    private TextView titleView;
    private String url;
    private ImageView moreButton;
    private WebSettings webSettings;
    ProgressBar progressBar;
    /**
     * One entry is appended on each onReceivedTitle and the last one is removed on each back step;
     * the entry left at the end is shown as the title again.
     */
    private LinkedList<String> titleHistory = new LinkedList<>();

    // 弹出式菜单相关
    private PopupWindow popupWindow;
    private ListView menuList;

    /**
     * Written only by a successful loadShopInfo (true when the shop has a non-empty wxname) and
     * cleared after a successful unbind; it stays false until the first response, so the menu
     * offers binding until then.
     */
    private boolean weixinBound;

    /**
     * Replaced only by a response whose types is non-null, so a failed or empty fetch keeps the
     * earlier value; it stays null until the first good fetch.
     */
    NewWShopResponse shopResponse;


    private ViewStub emptyStub;
    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptySubtitleView;
    /**
     * A ViewStub can be inflated only once, so this flag sends later calls of showEmptyView down
     * the setVisibility path instead.
     */
    private boolean emptyNotInflated = true;

    /**
     * Set when the authorization screen is opened; onResume clears it and refetches shop info so
     * the bind state is current.
     */
    private boolean pendingAuthRefresh;

    /**
     * Set when product management is opened; onResume clears it and reloads the page so product
     * changes are shown.
     */
    private boolean pendingProductRefresh;

    private IntentFilter updateFilter;

    /**
     * Registered on the WebView as "jsObject" in initViews; page scripts can call only methods
     * marked with JavascriptInterface on API 17 and later.
     */
    public class JsBridge {
        @JavascriptInterface
        public void getMessage(String title, int price, String wxname) {
        }
    }

    /**
     * Listens only for the position-update action added to updateFilter in initViews, and
     * refreshes both the cached shop data and the displayed page.
     */
    private BroadcastReceiver positionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().trim();
            if (!StringUtils.isEmpty(action)) {
                if (action.equals("com.tornerio.ShopRenovationActivityUpdatePosition")) {
                    loadShopInfo();
                    webView.reload();
                }
            }
        }
    };

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wshop_web);
        activity = this;
        // initViews must run before loadShopInfo and before any broadcast arrives, because it
        // binds webView and the other views that the receiver and callbacks use.
        initViews();
        loadShopInfo();

    }

    // 如果popupMenu弹出，则关闭
    private View.OnTouchListener popmenuTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on the popup's backdrop closes the menu; returning false leaves the event
            // free for other handlers.
            popupWindow.dismiss();
            return false;
        }

    };

    private void showPopupMenu() {
        View view = LayoutInflater.from(WShopWebActivity.this).inflate(R.layout.popwindow_menu, null);
        view.findViewById(R.id.popuwindowTouch).setOnTouchListener(popmenuTouchListener);

        // Built again on each open so that item 3 matches the current weixinBound; the order must
        // match menuItemPic and the switch cases 0 to 4.
        String[] menuItemTitle = { "产品管理", "订单管理", "店铺管理", weixinBound ? "解绑公众号" : "绑定公众号", "分享"
        };

        int[] menuItemPic = { R.drawable.menu_product_manage, R.drawable.menu_order_manage, R.drawable.menu_shop_manage,
                R.drawable.menu_bind_number, R.drawable.menu_popup_share

        };

        menuList = (ListView) view.findViewById(R.id.listview_pop_menu);
        // Each row map holds "menu_name" and "menu_pic", which the SimpleAdapter binds to the
        // item's text view and image view.
        final List<HashMap<String, Object>> dataList = new ArrayList<>();
        for (int i = 0; i < menuItemTitle.length; i++) {
            HashMap<String, Object> itemData = new HashMap<>();
            itemData.put("menu_name", menuItemTitle[i]);
            itemData.put("menu_pic", menuItemPic[i]);
            dataList.add(itemData);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.popwindow_menu_listitem, new String[] { "menu_name",
                "menu_pic" }, new int[] { R.id.textview_mneu_item, R.id.imageview_menu_item });
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Closes the menu before acting so that it is not left open behind the next screen
                // or dialog.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent mIntent = new Intent();
                switch (position) {
                    // 产品管理
                    case 0:
                        mIntent.setClass(WShopWebActivity.this, ProductManagerActivity.class);
                        startActivity(mIntent);
                        // Marks the page for a reload when this activity resumes after product
                        // management.
                        pendingProductRefresh = true;

                        break;
                    // 订单管理
                    case 1:
                        mIntent.setClass(WShopWebActivity.this, OrderManagementActivity.class);
                        startActivity(mIntent);
                        break;
                    // 店铺管理
                    case 2:
                        mIntent = new Intent();
                        mIntent.setClass(WShopWebActivity.this, ShopManagementActivity.class);
                        // Shop management needs the loaded shop data; until it exists, a toast is
                        // shown and another fetch starts, so a later tap can succeed once the
                        // response has arrived.
                        if (shopResponse == null || shopResponse.getTypes() == null) {
                            Toast.makeText(WShopWebActivity.this, "网络加载中...请稍候", Toast.LENGTH_SHORT).show();
                            loadShopInfo();
                            return;
                        } else {
                            mIntent.putExtra("storeName", shopResponse.getTypes().getShop_name());
                            mIntent.putExtra("storeIcon", shopResponse.getTypes().getLogo());
                            mIntent.putExtra("storeCompanyDesc", "");
                            mIntent.putExtra("storeUrl", shopResponse.getTypes().getShopurl());
                            mIntent.putExtra("storePrevUrl", shopResponse.getTypes().getPreviewUrl());
                            // Concatenation with an empty string turns the numeric template id
                            // into a String extra, for example tplid 5 becomes "5".
                            mIntent.putExtra("templateID", "" + shopResponse.getTypes().getTplid());
                            mIntent.putExtra("authInfo", "");
                            startActivityForResult(mIntent, 131);
                        }
                        break;
                    // 绑定公众号或者解绑公众号
                    case 3:
                        // When an account is bound, this asks to unbind; otherwise it opens
                        // authorization and marks bind state to be refetched on resume.
                        if (weixinBound) {
                            unbindWeixin();
                        } else {
                            mIntent = new Intent(WShopWebActivity.this, WShopAuthorizationActivity.class);
                            CommonUtils.startActivity(WShopWebActivity.this, mIntent);
                            pendingAuthRefresh = true;
                        }
                        break;
                    // 分享
                    case 4:
                        showShareDialog(false, null, false);
                        break;
                }

            }
        });

        // Full-window popup with a semi-transparent backdrop; it is focusable and
        // outside-touchable, so an outside touch or the back key closes it.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On API 24 and later, the height is set to the screen height minus the bottom edge of the
        // more button, for example 1920 − (100 + 20) = 1800 px, so the popup fills only the area
        // below the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //找到 Y 坐标
            int[] location = new int[2];
            moreButton.getLocationInWindow(location);
            int model1y = location[1] + moreButton.getHeight();
            int height = CommonUtils.getScreenHeight(WShopWebActivity.this);
            popupWindow.setHeight(height - model1y);

        }
        popupWindow.showAsDropDown(moreButton);

    }

    /**
     * Asks for confirmation first; only the right button sends the GET request, whose URL ends
     * with the current user id.
     */
    private void unbindWeixin() {
        final String url = ApiUrls.WSHOP_UNBIND + UserSession.getInstance().userId;
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("确定要解除微信绑定?");
        dialog.setButtonText("取消", "确定");
        dialog.show();

        dialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                ApiClient.getInstance().getRequest(url, new TypedCallback<WsBindingBean>(){

                    @Override
                    public void onError() {
                        // A network error shows the timeout toast and leaves weixinBound
                        // unchanged.
                        Toast.makeText(getApplicationContext(),R.string.connect_timeout_text,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(WsBindingBean result) {
                        // Counts as success only when status is exactly "ok"; the server's data
                        // text is shown and weixinBound is cleared so the next menu offers
                        // binding, while shopResponse keeps its old wxname.
                        if(result != null && result.getStatus() != null && result.getStatus().equals("ok")){
                            Toast.makeText(getApplicationContext(), result.getData(), Toast.LENGTH_SHORT).show();
                            weixinBound= false;
                        }
                        else{
                            Toast.makeText(getApplicationContext(),"解除绑定失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
              }
        });

    }

    /**
     * silent and platform are passed on to OnekeyShare, and a null platform leaves the choice to
     * the user in the share dialog.
     */
    private void showShareDialog(final boolean silent, String platform, final boolean isFromWX) {

        OnekeyShare oks = new OnekeyShare();

        String content = getString(R.string.wshop_share_text);
        String siteUrl = "";
        String imageUrl = "";
        // Without loaded shop data the share uses only the base text, with an empty link and
        // image; with data the text becomes base text + wxname + " ".
        if (shopResponse != null && shopResponse.getTypes() != null) {
            if (shopResponse.getTypes() != null) {
                content = content + shopResponse.getTypes().getWxname() + " ";
                siteUrl = shopResponse.getTypes().getShopurl();
                imageUrl = shopResponse.getTypes().getLogo();
            }

        }
        oks.setAddress("");

        // title标题
        oks.setTitle(content);
        oks.setTitleUrl(siteUrl);

        // text是分享文本
        oks.setText(siteUrl);

        // imageUrl是图片的网络路径
        oks.setImageUrl(imageUrl);

        // url是分享的链接
        oks.setUrl(siteUrl);

        // QQ and Sina Weibo are removed from the share targets when the CommonUtils checks ask for
        // it.
        if (CommonUtils.shouldHideQq(this)) {
            oks.addHiddenPlatform(QQ.NAME);
        }
        if (CommonUtils.shouldHideSinaWeibo(this)) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }

        // comment是我对这条分享的评论
        oks.setComment(getString(R.string.share));
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.site.example");

        // venueName是分享社区名称
        oks.setVenueName(getResources().getString(R.string.app_name));
        // latitude是纬度数据
        if (UserSession.getInstance().latitude != null && UserSession.getInstance().latitude.length() > 0)
            oks.setLatitude(Float.parseFloat(UserSession.getInstance().latitude));
        // longitude是经度数据
        if (UserSession.getInstance().longitude != null && UserSession.getInstance().longitude.length() > 0)
            oks.setLongitude(Float.parseFloat(UserSession.getInstance().longitude));

        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // Shows the share UI as a dialog, and SSO is turned off so authorization for the chosen
        // platform is not done through SSO.
        oks.setDialogMode();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.show(this);

    }

    private void initViews() {
        findViewById(R.id.title_left_iv).setOnClickListener(this);
        emptyStub = (ViewStub) findViewById(R.id.custom_empty_layout);
        moreButton = (ImageView) findViewById(R.id.title_right_more_iv);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);

        titleView = (TextView) this.findViewById(R.id.title_mid_tv);

        webView = (WebView) findViewById(R.id.wv_content);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_load);
        // The start page comes only from the "url" extra passed by the caller.
        url = getIntent().getStringExtra("url");

        webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the shop page; on Lollipop and later, mixed
        // content is always allowed, so an https page can load http resources.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // The page reaches JsBridge through the global name "jsObject".
        webView.addJavascriptInterface(new JsBridge(), "jsObject");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A main-frame load error from this older callback replaces the content with the
                // empty view.
                showEmptyView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            {

                // Each link is loaded in this same WebView and the method returns true, so
                // navigation stays inside the app and builds the goBack history.
                view.loadUrl(url);
                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Once progress reaches 100 the bar is hidden after a 500 ms delay, so the full
                // bar stays in view briefly.
                if (newProgress == 100) {
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 500);

                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing "http" is not shown but is still recorded, which keeps
                // titleHistory in step with the pages.
                if (!title.contains("http"))
                    titleView.setText(title);
                titleHistory.add(title);
            }

        });
        // The page load starts before the receiver is registered, and registering here is paired
        // with the unregister in onDestroy.
        webView.loadUrl(url);
        updateFilter = new IntentFilter();
        updateFilter.addAction("com.tornerio.ShopRenovationActivityUpdatePosition");
        registerReceiver(positionReceiver, updateFilter);
    }

    private void loadShopInfo() {
        // GET request for the current user's shop info; the result is stored only in the callback,
        // so callers cannot read shopResponse right after this call returns.
        String url = ApiUrls.shopApiBase + "shopInfo&uid=" + UserSession.getInstance().userId;
        ApiClient.getInstance().getRequest(url, new TypedCallback<NewWShopResponse>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(NewWShopResponse result) {
                if(null != result && result.getTypes() != null){
                    shopResponse = result;
                }

                // A response without types, or with an empty wxname, counts as not bound.
                if (result != null && result.getTypes() != null && StringUtils.isNotEmpty(result.getTypes().getWxname())) {
                    weixinBound = true;
                } else {
                    weixinBound = false;
                }
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, this goes back one page, drops the current title and shows the new last
        // title; for example [A, B] becomes [A] and A is shown, unless it contains "http".
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

            webView.goBack(); // goBack()表示返回WebView的上一页面
            if (titleHistory != null && titleHistory.size() > 0)
                titleHistory.removeLast();
            if (titleHistory != null && titleHistory.size() > 0) {
                String titleName = titleHistory.getLast();
                if(!titleName.contains("http"))
                {
                    titleView.setText(titleName);
                }

            }

            // Returning true consumes the key so the activity does not also close.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Without page history the activity finishes, and super also handles the key.
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_left_iv:
                // Same back logic as onKeyDown: go back in the WebView while history exists,
                // otherwise close the screen.
                if (webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    if (titleHistory != null && titleHistory.size() > 0)
                        titleHistory.removeLast();
                    if (titleHistory != null && titleHistory.size() > 0) {
                        String titleName = titleHistory.getLast();
                        if(!titleName.contains("http"))
                        {
                            titleView.setText(titleName);
                        }

                    }
                } else {
                    finish();
                }
                break;
            case R.id.title_right_more_iv:
                showPopupMenu();
                break;
        }
    }

    public void showEmptyView() {
        // The first call inflates the stub and keeps the inflated view; later calls take the else
        // path.
        if (emptyNotInflated) {
            if (emptyStub != null) {
                emptyView = emptyStub.inflate();
                emptyNotInflated = false;
            }
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }

        // The texts are set again on each call: the first line gets the error text and the second
        // line is hidden.
        if (emptyView != null) {
            emptyTitleView = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTitleView.setText(R.string.text34);
            emptySubtitleView = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptySubtitleView.setVisibility(View.GONE);

        }


    }

    @Override
    protected void onDestroy() {
        // Child views are removed before the WebView is destroyed, and then the receiver
        // registered in initViews is unregistered.
        webView.removeAllViews();
        webView.destroy();
        unregisterReceiver(positionReceiver);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Each flag is cleared before its refresh, so a refresh runs once per return from the
        // screen that set the flag.
        if (pendingAuthRefresh) {
            pendingAuthRefresh = false;
            loadShopInfo();
        }
        if(pendingProductRefresh){
            pendingProductRefresh = false;
            webView.reload();
        }

    }
}
