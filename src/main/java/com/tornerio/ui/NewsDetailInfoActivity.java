/*
 * Shows one news page in a WebView and lets the page's script, the share button and the back
 * button act on it. onCreate picks the URL from the intent extras and leaves for the external
 * browser if its host differs from ApiUrls.HOST. Otherwise it sets up the WebView, whose client
 * repeats that host check on every navigation. Script calls to jsObject reach MessageBridge, which
 * opens an image pager or a user profile. Sharing needs a logged-in user, and onDestroy releases
 * the dialog and the WebView.
 */
package com.tornerio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻网页界面
 *
 */
@SuppressLint("NewApi")
public class NewsDetailInfoActivity extends CommonBaseActivity implements View.OnClickListener {
    private WebView webView;
    private ImageView backButton,shareButton;
    /**
     * Address actually loaded into the WebView.
     */
    private String pageUrl = "";
    private LoadingDialog2 loadingDialog;
    private WebSettings webSettings;
    /**
     * URL used for the host check and for sharing. Unlike pageUrl, it never carries the appended
     * user id.
     */
    private String newsUrl;
    private String newsTitle;
    private String newsImageUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_activity);
        MChatApplication.addActivity(this);

        newsUrl = getIntent().getStringExtra("TongZhiUrl");
        newsTitle = getIntent().getStringExtra("TongZhiTitle");
        newsImageUrl = getIntent().getStringExtra("NewsImg");

        // A non-empty TongZhiUrl is loaded with the user's customer id appended. Otherwise the URL
        // is built from newsDetailUrl and TongZhiID, and newsUrl is set to it so that sharing and
        // the host check have a URL.
        if (!"".equals(newsUrl) && newsUrl != null) {
            pageUrl = newsUrl + "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
        } else {
            pageUrl = ApiUrls.newsDetailUrl + getIntent().getStringExtra("TongZhiID");
            newsUrl = pageUrl;
        }
        // This check runs before any view is set up, so finishing here leaves webView and
        // loadingDialog null, which onDestroy allows for.
        if (openedInBrowser(newsUrl)) {
            finish();
            return;
        }
        AppLogger.error("devlog","newInfoUrl======="+pageUrl);
        shareButton = (ImageView) findViewById(R.id.imageview_share);
        shareButton.setImageResource(R.drawable.wshop_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webview);
        // Exposes MessageBridge to page script under the name jsObject; JavaScript is enabled just
        // below so the page can reach it.
        webView.addJavascriptInterface(new MessageBridge(), "jsObject");
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked until onPageFinished unblocks them, so the page text loads
        // first.
        webSettings.setBlockNetworkImage(true);
        webView.loadUrl(pageUrl);//加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {//网页加载结束
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                // Closes the dialog shown at the end of onCreate.
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//网页开始加载
                AppLogger.debug("testTimeout", "onPageStarted...........");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a URL that has been handed to the
                // browser, while false lets same-host links load in place.
                return openedInBrowser(url);
            }
        });
        TextView back_name = (TextView) findViewById(R.id.back_name);
        back_name.setText(getResources().getString(R.string.SingleNews));
        backButton = (ImageView) findViewById(R.id.imageView_back);
        backButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog2(this);
        loadingDialog.show();

    }

    /**
     * Only the backend's own pages load here, where jsObject is bridged; another site's page opens
     * in the browser instead, without the user's id. True when it was sent there.
     */
    private boolean openedInBrowser(String url) {
        // The comparison ignores case and looks only at the host, so any path on the backend host
        // passes.
        if (Uri.parse(ApiUrls.HOST).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
            return false;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    /**
     * 分享功能
     *
     */
    private void share(boolean silent, String platform, boolean dialog) {
        // Builds the share sheet from the news title, image and URL. A platform is preset only
        // when one is given, and onClick passes null so that the user picks one.
        OnekeyShare oks = new OnekeyShare();
        String title = newsTitle;
        // The shared link is newsUrl with download and preview parameters appended. It serves as
        // both the title link and the URL, while the plain newsUrl becomes the text.
        String url = newsUrl + "&smdownloadurl=http://a.app.qq.com/o/simple.jsp?pkgname=com.example.ui&IsPreview=2";
        String imageUrl = newsImageUrl;
        String text = newsUrl;
        AppLogger.info("msg", ">>>>>>>>===shareurl ==" + url);
        oks.setAddress("");
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setComment(getString(R.string.share));
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.tradeportal.example");
        oks.setVenueName(getResources().getString(R.string.app_name));
        // QQ and Sina Weibo are removed from the sheet when CommonUtils says so for this context.
        if (CommonUtils.shouldHideQQ(this)) {
            oks.addHiddenPlatform(QQ.NAME);
        }
        if (CommonUtils.shouldHideSinaWeibo(this)) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        // Location is attached only when the session holds a non-empty value, which is parsed as a
        // float.
        if (UserSession.getInstance().latitude != null && UserSession.getInstance().latitude.length() > 0) {
            oks.setLatitude(Float.parseFloat(UserSession.getInstance().latitude));
        }
        if (UserSession.getInstance().longitude != null && UserSession.getInstance().longitude.length() > 0) {
            oks.setLongitude(Float.parseFloat(UserSession.getInstance().longitude));
        }
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.show(this);
    }

    public class MessageBridge {
        /**
         * A non-empty href takes priority: it is split on commas into image URLs, and the pager
         * opens at position - 1, so "a,b,c" with position 2 shows b. Otherwise objInfo is read as
         * a JSON array whose first object describes a user.
         */
        @JavascriptInterface
        public void getMessage(String href, int position, String objInfo) {
            ArrayList<String> photoList = null;
            if (href != null && href.length() > 0) {
                String photoss[] = href.split(",");
                photoList = new ArrayList<String>();
                for (String photo : photoss) {
                    photoList.add(photo);
                }
                Intent intent = new Intent(NewsDetailInfoActivity.this, ImagePagerActivity.class);
                intent.putExtra("imageList", photoList);
                intent.putExtra("imagePosition", position - 1);
                startActivity(intent);
            } else {
                if (objInfo != null) {
                    JSONObject testJson;
                    try {
                        JSONArray allJson = new JSONArray(objInfo);
                        testJson = (JSONObject) allJson.get(0);
                        Intent intent = new Intent();
                        // Logged-in users get that user's profile screen with the JSON fields as
                        // extras, while others are sent to login. A missing field makes getString
                        // throw, the exception is caught, and no screen opens.
                        if (MChatApplication.getInstance().isLogin) {
                            intent.setClass(NewsDetailInfoActivity.this, PersonanInformationActivity.class);
                            intent.putExtra("BgImgUrl", testJson.getString("BgImgUrl"));
                            intent.putExtra("HeadImg", testJson.getString("HeadImg"));
                            intent.putExtra("UserCustomerId", testJson.getString("UserCustomerId"));
                            intent.putExtra("AccountID", testJson.getString("AccountID"));
                            intent.putExtra("AccountName", testJson.getString("AccountName"));
                            intent.putExtra("Company", testJson.getString("Company"));
                            intent.putExtra("CompanyLogoUrl", testJson.getString("CompanyLogoUrl"));
                            intent.putExtra("ProductCount", testJson.getString("ProductCount"));
                            intent.putExtra("CaiGouCount", testJson.getString("CaiGouCount"));
                            intent.putExtra("JobCount", testJson.getString("JobCount"));
                            intent.putExtra("ZiZhiCount", testJson.getString("ZiZhiCount"));
                            // niName and UserCustomerName are passed on as othersName and
                            // othersId, and IsGuanZhued is always "0".
                            intent.putExtra("othersName", testJson.getString("niName"));
                            intent.putExtra("othersId", testJson.getString("UserCustomerName"));
                            intent.putExtra("IsGuanZhued", "0");
                        } else {
                            intent.setClass(NewsDetailInfoActivity.this, LoginNewActivity.class);
                        }
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.imageview_share:
                // Sharing is offered only to logged-in users, and others get the login prompt.
                if (MChatApplication.getInstance().isLogin) {
                    share(false, null, false);
                }else{
                    CommonUtils.promptLogin(NewsDetailInfoActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the image loader's in-memory cache and removes this activity from the list it
        // joined in onCreate.
        ImageLoader.getInstance().clearMemoryCache();
        MChatApplication.removeActivity(this);
        // Both null checks matter because onCreate can finish before it creates the dialog and the
        // WebView.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (webView != null) {
            // Loading is stopped before the WebView is destroyed.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
