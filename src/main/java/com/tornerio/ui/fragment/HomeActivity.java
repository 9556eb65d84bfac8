/*
 * Drives the home screen: a header with search, a four-entry shortcut grid, an ad banner, icon
 * tiles and an animated purchase circle, scrolling above a two-column product grid. On view
 * creation the home payload cached in SharedPreferences is drawn first, then a fresh one is
 * fetched, drawn and cached again; pull-to-refresh and an industry broadcast repeat this. On
 * creation and on each resume, the server's update time for each reference table is compared with
 * a stored one, and changed tables are downloaded and saved on one worker thread. Location, scan,
 * picker and permission results arrive through the implemented listener methods; sharedPrefs must
 * be set before initViews runs.
 */
package com.tornerio.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.PicAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.AreaSLItemBean;
import com.tornerio.bean.BrandItemBean;
import com.tornerio.bean.CategoryBean;
import com.tornerio.bean.CommonListBean;
import com.tornerio.bean.CommonTypeBean;
import com.tornerio.bean.DataVersionBean;
import com.tornerio.bean.ElectronicsBrandBean;
import com.tornerio.bean.HGManuesBean;
import com.tornerio.bean.HGProductBean;
import com.tornerio.bean.HGVaritesBean;
import com.tornerio.bean.ManufactorItemBean;
import com.tornerio.bean.NewCategoryBean;
import com.tornerio.bean.VerietiesItemBean;
import com.tornerio.bean.ZHBean;
import com.tornerio.bean.response.NewProductIndexResponse;
import com.tornerio.bean.response.UserInfoResponse;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.permissions.AppPermissions;
import com.tornerio.permissions.PermissionRequest;
import com.tornerio.service.BannerAutoScroller;
import com.tornerio.ui.City_ListView_Activity;
import com.tornerio.ui.MipcaActivityCapture;
import com.tornerio.ui.NewPurchaseTimelyActivity;
import com.tornerio.ui.PersonDongTanActivity2;
import com.tornerio.ui.PersonanInformationActivity;
import com.tornerio.ui.SearchAllKeyWordsActivity;
import com.tornerio.ui.SearchAllTypeContantsActivity;
import com.tornerio.ui.SearchByCompanyOrProductOrContasctsActivity;
import com.tornerio.ui.SelectBottomItemIndustryActivity;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.ui.SoleFinancialActivity;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.TypedStreamCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyViewPager;
import com.tornerio.view.PullDownGridView;
import com.tornerio.view.RoundImageView;
import com.tornerio.view.recycleview.RotateView;
import com.example.ui.R;
import com.farsunset.ichat.app.CIMMonitorFragment;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.AreaSLDBManager;
import com.farsunset.ichat.db.BrandDBManager;
import com.farsunset.ichat.db.CategoryManager;
import com.farsunset.ichat.db.ElectronicsBrandDBManager;
import com.farsunset.ichat.db.HGManuesDBManager;
import com.farsunset.ichat.db.HGProductDBManager;
import com.farsunset.ichat.db.HGVartesDBManager;
import com.farsunset.ichat.db.ManufactorDBManager;
import com.farsunset.ichat.db.VarietiesDBManger;
import com.farsunset.ichat.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own listener for clicks, location updates, geocoding, permission answers and the
 * product grid's pull gestures. Each of those callbacks below is invoked by the view or library it
 * was registered with in initViews, initLocation or requestLocationPermission.
 */
public class HomeActivity extends CIMMonitorFragment implements View.OnClickListener, LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AppPermissions.PermissionCallbacks, PullDownGridView.OnPullDownListener{
    protected static float ALPHA_START = 0;
    protected static float ALPHA_STEP = 0.2f;
    /**
     * Request code for the scanner screen; startScan sends it and onActivityResult matches it
     * before reading the scanned text.
     */
    private static final int SCAN_RESULT = 9998;
    private RelativeLayout areaLayout;
    private TextView areaText;
    private RelativeLayout contentActivityLayout;
    private RelativeLayout rightActivityLayout;
    private TextView noticeTitleText;
    private ImageView scanButton;
    private String scanResult = "";
    private RelativeLayout headerLayout;
    private TranslateAnimation marqueeAnimation;
    private int noticeIndex = 0;
    private Handler marqueeHandler = new Handler() {};
    /**
     * Once posted to marqueeHandler, this runnable reposts itself every 3000 ms, so a single post
     * starts a loop that ends only when its callbacks are removed from that handler.
     */
    private MarqueeRunnable marqueeRunnable = new MarqueeRunnable();
    private View titleBg;
    private RelativeLayout waitQuoteLayout;
    /**
     * Replaced wholesale by each successful version answer in checkDataVersions; it holds the last
     * list of table codes and update times the server sent.
     */
    private List<DataVersionBean.TypesBean.DataListBean> dataVersionList = new ArrayList<>();
    private LoadingDialog2 loadingDialog;
    private String userCustomerId;
    private ArrayList<UserInfoResponse> userInfoList;
    private ImageView areaTopImage;
    private RelativeLayout nowPurchaseLayout;
    private RelativeLayout myPurchaseLayout;
    private RelativeLayout myQuoteLayout;
    private ImageView circleImage0;
    private ImageView circleImage1;
    private ImageView circleImage2;
    private ImageView circleImage3;
    private ImageView circleImage4;
    private ImageView circleImage5;
    private ImageView circleImage6;
    private ImageView leafImage6;
    private ImageView leafImage5;
    private ImageView leafImage4;
    private ImageView leafImage3;
    private ImageView leafImage2;
    private double longitude;
    private double latitude;
    private GeocodeSearch geocodeSearch;
    private double geocodeLatitude;
    private double geocodeLongitude;
    /**
     * Set to true in onViewCreated when storage read permission is already held; nothing shown
     * sets it back to false.
     */
    private boolean hasStoragePermission;
    private RelativeLayout titleTopHeader;
    /**
     * Gate for rebuilding the ad banner. The cached payload sets it whenever it draws the banner,
     * and a fetched payload sets it only when it carries ads; after that, later payloads leave the
     * banner alone. onRefresh and the industry broadcast clear it so the next payload rebuilds the
     * banner.
     */
    private boolean industryLoaded;
    private LinearLayout zhanhuiLayout;

    private MyViewPager adViewPager;
    private LinearLayout adDotContainer;
    private PicAdapter adPicAdapter;
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    private RoundImageView leftIcon;
    private TextView rightTitle;
    private TextView rightContent;
    private RoundImageView contentIcon;
    private RoundImageView rightIcon;
    private TextView leftTitle;
    private TextView contentTitle;
    private TextView contentContext;

    private List<NewCategoryBean> categoryList = new ArrayList<>();
    
    /**
     * City shown to and returned from the city picker: filled from the location fix, or from the
     * picker's AreaName cut to its first two characters.
     */
    private String cityName;
    private boolean loadMoreEnabled = false;
    private int pageSize = 2;
    private PullDownGridView productGridView;
    private boolean refreshing = false;
    private int pageIndex = 0;
    /**
     * Page counter: onRefresh and a successful geocode set it back to 1, and onLoadMore raises it
     * by one when zhList holds ten or more entries.
     */
    private int pageNum = 1;
    
    private float rotationAngle = 360f;
    /**
     * Stays null until a payload with a non-empty product list arrives. A non-empty list is
     * cleared and refilled in place rather than replaced, because the product adapter was built
     * over this same list object and only needs notifyDataSetChanged to show the new items.
     */
    private ArrayList<NewProductIndexResponse.TypesBean.DatalistBean> productList;
    private ArrayList<RotateView> rotateViews = new ArrayList<>();
    private CommonAdapter productAdapter;
    private LinearLayout imageLine;
    /**
     * Ads shown by the banner. PicAdapter is given this same list, so every rebuild clears and
     * refills it in place and then calls initAdBanner to rebuild the dots and the adapter.
     */
    private ArrayList<NewProductIndexResponse.TypesBean.AdsBean> adList = new ArrayList<>();
    private ArrayList<ZHBean.TypesBean.DataListBean> zhDataList = new ArrayList<>();
    /**
     * Only its size is read here: onLoadMore treats fewer than ten entries as the end of the list.
     */
    private List<ZHBean.TypesBean.DataListBean> zhList = new ArrayList<>();

    /**
     * Last downloaded copy of each reference table, handed to a save task on the worker thread.
     * The brand, area, manufacturer, variety, electronics-brand and category lists are replaced by
     * each download. The three HG lists are appended to instead, so a second download in the same
     * fragment adds to what they already hold and the whole combined list is saved.
     */
    private List<BrandItemBean.TypesBean.DataListBean> brandList = new ArrayList<>();
    private List<AreaSLItemBean.TypesBean.DataListBean> areaList = new ArrayList<>();
    private List<ManufactorItemBean.TypesBean.DataListBean> manufactorList = new ArrayList<>();
    private List<VerietiesItemBean.TypesBean.DataListBean> varietyList = new ArrayList<>();
    private List<HGVaritesBean> hgVarietyList=new ArrayList<>();
    private List<HGManuesBean> hgManuesList=new ArrayList<>();
    private List<HGProductBean> hgProductList=new ArrayList<>();
    private List<ElectronicsBrandBean> electronicsBrandList=new ArrayList<>();
    private IndustryAdapter industryAdapter;
    private GridView industryGrid;

    /**
     * Builds the screen in a fixed order. productGridView is looked up first because
     * initHeaderView adds the header to its inner grid, and initIndustryGrid needs the
     * industryGrid that initHeaderView finds. The receiver registered here is unregistered in
     * onDestroyView. Cached data is drawn before the click listeners are attached, and the method
     * ends by asking for location permission and checking table versions.
     */
    private void initViews(View view) {
        productGridView = (PullDownGridView) view.findViewById(R.id.personal_layout_listview);
        initHeaderView();
        initIndustryGrid();
        titleTopHeader = (RelativeLayout) view.findViewById(R.id.title_top_header);
        titleTopHeader.setBackgroundColor(Color.parseColor("#3e4040"));
            productGridView.setTitleView(titleTopHeader);//设置头部
        findViewById(R.id.search_top_edit).setOnClickListener(this);
        searchEditLayout = (RelativeLayout) view.findViewById(R.id.rl_et);
        titleBg = (View) view.findViewById(R.id.title_bg);
        areaTopImage = (ImageView) view.findViewById(R.id.area_top_img_layout);
        areaTopImage.setOnClickListener(this);
        scanButton = (ImageView) view.findViewById(R.id.sys_top_imageView2);
        scanButton.setOnClickListener(this);
        // Listens for the industry refresh action; the receiver then reloads the home payload from
        // the network and lets it rebuild the banner.
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver_reflsh_industry");
        getActivity().registerReceiver(industryReceiver, filter);
        // Reads sharedPrefs, so onViewCreated must have set it before initViews is called.
        loadCachedHomeData();
        productGridView.setOnPullDownListener(this);
        // Positions follow the order of the four entries built in initIndustryGrid: 0 opens the
        // industry picker, 1 opens company search, 2 opens the all-type search with an industry
        // id, and 3 opens the financial screen. Positions 0 and 3 go ahead only when
        // CommonUtils.canClick() returns true.
        industryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent intent = new Intent();
                switch (position) {

                    case 0:
                        if (CommonUtils.canClick()) {

                            intent.setClass(getActivity(), SelectBottomItemIndustryActivity.class);
                            intent.putExtra("name",
                                    TextUtils.isEmpty(UserSession.getInstance().industryName)?"":UserSession.getInstance().industryName);
                            // -1 is sent when neither id is set. The session's industry id wins
                            // over the app-wide big industry id, and whichever is used must be
                            // numeric text, or Integer.parseInt throws NumberFormatException.
                            // Example: an empty session id and a BigIndustryId of "12" send 12.
                            int industryId=-1;
                            if(!TextUtils.isEmpty(UserSession.getInstance().industryId)){
                                industryId=Integer.parseInt(UserSession.getInstance().industryId);
                            }else if(StringUtils.isNotEmpty(MChatApplication.getInstance().BigIndustryId)){
                                industryId=Integer.parseInt(MChatApplication.getInstance().BigIndustryId);
                            }
                            intent.putExtra("id",industryId);
                            // The coordinates stored by onLocationChanged go along; before any fix
                            // they carry whatever the application object already holds.
                            intent.putExtra("lot", MChatApplication.getInstance().lot);
                            intent.putExtra("lat", MChatApplication.getInstance().lat);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        intent.setClass(getContext(), SearchByCompanyOrProductOrContasctsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("iSearchKey", 1);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(getContext(), SearchAllTypeContantsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Sent as text, with the same preference as position 0: the session's
                        // industry id if it is non-empty, otherwise the app-wide big industry id.
                        intent.putExtra("IndustryId", StringUtils.isNotEmpty(UserSession.getInstance().industryId)?UserSession.getInstance().industryId:MChatApplication.getInstance().BigIndustryId);
                        startActivity(intent);
                        break;
                    case 3:
                        if (CommonUtils.canClick()) {

                            Intent crazyProductIntent = new Intent(getActivity(), SoleFinancialActivity.class);
                            startActivity(crazyProductIntent);
                        }
                        break;
                }
            }
        });
        // The clicked position indexes productList directly. The detail URL is productDetailUrl
        // followed by ProductId, SoleAccountId and an empty SoleUserId, so product 42 of account 7
        // ends in "ProductId=42&SoleAccountId=7&SoleUserId=". The account and product ids are also
        // passed as text extras.
        productGridView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ShowNetPagesActivity.class);
                intent.putExtra("url",
                        ApiUrls.productDetailUrl+"ProductId="+ productList.get(position).getProductID()+"&SoleAccountId="+productList.get(position).getAccountID()+"&SoleUserId=");
                intent.putExtra("isO2OBulk", true);
                intent.putExtra("productName",productList.get(position).getProductName());
                intent.putExtra("AccountID",""+productList.get(position).getAccountID());
                intent.putExtra("ProductImage",productList.get(position).getProductImage());
                intent.putExtra("ShangQingID",""+productList.get(position).getProductID());
                startActivity(intent);
            }
        });
        // Location is requested only once the views exist. onResume checks table versions again
        // right after the first creation; because each changed time is stored before its download
        // starts, an answer handled after the first one sees the stored time and does not start
        // that download again.
        requestLocationPermission();
        checkDataVersions();
    }

    /**
     * Handles only the industry refresh action. It clears industryLoaded so the next payload
     * rebuilds the banner, then fetches the home payload from the network without drawing the
     * cache first. The action is trimmed before the compare, so the intent must carry a non-null
     * action.
     */
    private BroadcastReceiver industryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction().trim()) && "receiver_reflsh_industry".equals(intent.getAction())) {
                industryLoaded = false;
                loadHomeData();
            }
        }
    };
    /**
     * Fades a view from opaque to transparent over 700 ms. No fill-after is set, so the view
     * returns to full opacity when the animation ends; iconHandler's second message, sent 700 ms
     * after the first, hides the view at that moment.
     */
    private void fadeOutView(View v  ) {
        AlphaAnimation aa = new AlphaAnimation(1f, 0f);
        aa.setDuration(700);
        v.setAnimation(aa);
        aa.start();
    }

    private TextView adTitle;
    private RelativeLayout searchEditLayout;
    /**
     * Inflates the header and adds it to the product grid so it scrolls with the products. Its
     * height is 0.8 of the screen width, so a 1080-pixel-wide screen gives a 1080 by 864 header.
     * productGridView must already be set. The purchase-circle pulse, the icon cycle and the five
     * leaf animations all start here and repeat without end.
     */
    private void initHeaderView() {
        View view = LayoutInflater.from(getActivity()).
                inflate(R.layout.findproduct_top_heard, null);
        headerLayout = (RelativeLayout) view.findViewById(R.id.rl_home_header);
        // The cast needs the header's parent in the inflated layout to be a RelativeLayout, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        params.width= CommonUtils.getScreenWidth(getActivity());
        params.height= (int) (CommonUtils.getScreenWidth(getActivity())*0.8d);
        headerLayout.setLayoutParams(params);
        headerLayout.requestLayout();
        noticeTitleText = (TextView) view.findViewById(R.id.soumai_notice_title_content);
        noticeTitleText.setOnClickListener(this);

        areaText = (TextView) view.findViewById(R.id.soumai_top_title_area_text);
        areaText.setOnClickListener(this);
        areaLayout = (RelativeLayout) view.findViewById(R.id.soumai_top_title_area_layout);
        industryGrid = (GridView) view.findViewById(R.id.top_industry_gv);
        adViewPager = (MyViewPager) view.findViewById(R.id.vp_main);
        adTitle = (TextView) view.findViewById(R.id.tv_ad_titile);
        adDotContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        rightActivityLayout = (RelativeLayout) view.findViewById(R.id.rl_right_activity);
        contentActivityLayout = (RelativeLayout) view.findViewById(R.id.rl_content_activity);
        nowPurchaseLayout = (RelativeLayout) view.findViewById(R.id.rl_now_purchase);
        myPurchaseLayout = (RelativeLayout) view.findViewById(R.id.rl_my_purchase);
        myQuoteLayout = (RelativeLayout) view.findViewById(R.id.rl_my_quote);
        waitQuoteLayout = (RelativeLayout) view.findViewById(R.id.rl_wait_quote);
        view.findViewById(R.id.rl_purchase_anim).setOnClickListener(this);
        contentActivityLayout.setOnClickListener(this);
        rightActivityLayout.setOnClickListener(this);
        leftTitle = (TextView) view.findViewById(R.id.tv_left_title);
        contentTitle = (TextView) view.findViewById(R.id.tv_content_title);
        contentContext = (TextView) view.findViewById(R.id.tv_content_context);
        rightTitle = (TextView) view.findViewById(R.id.tv_right_title);
        rightContent = (TextView) view.findViewById(R.id.tv_right_content);
        leftIcon = (RoundImageView) view.findViewById(R.id.iv_left_icon);
        contentIcon = (RoundImageView) view.findViewById(R.id.iv_content_icon);
        rightIcon = (RoundImageView) view.findViewById(R.id.iv_right_icon);
        zhanhuiLayout= (LinearLayout) view.findViewById(R.id.top_zhanhui_layout);
        imageLine= (LinearLayout) view.findViewById(R.id.image_line);
        productGridView.getGridView().addHeaderView(view);

        RelativeLayout rl_circle_root = (RelativeLayout) view.findViewById(R.id.rl_circle_root);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the circle pulses about its centre
        // between 105% and 95% size, 1.5 s each way, reversing forever.
        ScaleAnimation animation=new ScaleAnimation(1.05F, 0.95F, 1.05F, 0.95F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(1500L);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        rl_circle_root.setAnimation(animation);
        animation.start();

        circleImage0= (ImageView) view.findViewById(R.id.iv_inner_circle_color0);
        circleImage1= (ImageView) view.findViewById(R.id.iv_inner_circle_color1);
        circleImage2= (ImageView) view.findViewById(R.id.iv_inner_circle_color2);
        circleImage3= (ImageView) view.findViewById(R.id.iv_inner_circle_color3);
        circleImage4= (ImageView) view.findViewById(R.id.iv_inner_circle_color4);
        circleImage5= (ImageView) view.findViewById(R.id.iv_inner_circle_color5);
        circleImage6= (ImageView) view.findViewById(R.id.iv_inner_circle_color6);
        leafImage6= (ImageView) view.findViewById(R.id.iv_purchase_leaf6);
        leafImage5= (ImageView) view.findViewById(R.id.iv_purchase_leaf5);
        leafImage4= (ImageView) view.findViewById(R.id.iv_purchase_leaf4);
        leafImage3= (ImageView) view.findViewById(R.id.iv_purchase_leaf3);
        leafImage2= (ImageView) view.findViewById(R.id.iv_purchase_leaf2);
        // The five leaves get periods from 2 s to 4 s, so their pulses drift out of step with each
        // other.
        startIconAnimation();
        playCircleAnimation(leafImage2, 3000L);
        playCircleAnimation(leafImage3, 3500L);
        playCircleAnimation(leafImage4, 2500L);
        playCircleAnimation(leafImage5, 4000L);
        playCircleAnimation(leafImage6, 2000L);
    }

    /**
     * Combines three endless animations on one view. The view scales to 90% and fades to 80%
     * opacity over half of time, then returns, so one full pulse lasts time: 3000 gives 1500 ms in
     * and 1500 ms out. It also makes a full turn about its centre every 48 s (1600 × 30 ms).
     * AnimationSet(false) lets each part keep its own interpolator and repeat settings.
     */
    private void playCircleAnimation(View view, long time) {
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f,0.9f,1.0f,0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnim.setDuration(time/2);
        scaleAnim.setFillAfter(true);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        AlphaAnimation aa = new AlphaAnimation(1f, 0.8f);
        aa.setDuration(time/2);
        aa.setFillAfter(true);
        aa.setRepeatCount(Animation.INFINITE);
        aa.setRepeatMode(Animation.REVERSE);

        RotateAnimation rotateAnim = new RotateAnimation(0.0f,360.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnim.setDuration(1600 * 30);
        rotateAnim.setRepeatCount(Animation.INFINITE);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnim);
        set.addAnimation(aa);
        set.addAnimation(rotateAnim);
        view.setAnimation(set);
        set.start();
    }

    /**
     * Looks up the scanned user. If the id matches the logged-in user, it opens that user's own
     * dynamics page; otherwise it opens the other user's profile. A user who is not logged in is
     * sent to the login page instead. The loading dialog shown by the caller is dismissed when the
     * answer or an error arrives.
     */
    private void loadUserInfo(String userCustomerId) {
        String usercustomerid;
        usercustomerid = "UserCustomerId=" +userCustomerId;
        String myUserCustomerId = "MyUserCustomerId=" + UserSession.getInstance().userCustomerId;
        // The query string joins the scanned id and the logged-in user's id, so ids 123 and 456
        // give "UserCustomerId=123&MyUserCustomerId=456". String concatenation appends a null
        // session id as the text "null".
        String adrressStr = usercustomerid+"&"+myUserCustomerId;
        String url = ApiUrls.userInfoUrl + adrressStr;
        ApiClient.getInstance().getRequest(url, new TypedCallback() {

            // Not an override: onSuccess calls it after casting. Only the first entry is used, and
            // a null or empty list just dismisses the dialog and opens nothing. The cast to
            // ArrayList requires the callback to deliver an ArrayList.
            public void handleUserInfo(List<UserInfoResponse> infoList) {
                loadingDialog.dismiss();
                userInfoList = (ArrayList<UserInfoResponse>) infoList;
                UserInfoResponse infoBean = null;
                if(userInfoList!=null && userInfoList.size()>0){
                    infoBean = userInfoList.get(0);
                }
                if (infoBean != null) {
                    Intent intent = new Intent();
                    if (MChatApplication.getInstance().isLogin) {//判断是否登录过
                        if (UserSession.getInstance().userCustomerId != null && UserSession.getInstance().userCustomerId.equals(infoBean.getUserCustomerId())) {//判断是否是展示自己的界面
                            intent.setClass(getActivity(), PersonDongTanActivity2.class);
                            intent.putExtra("UserCustomerId", UserSession.getInstance().userCustomerId);
                            intent.putExtra("othersName", UserSession.getInstance().nickName);
                            intent.putExtra("headimg", UserSession.getInstance().headImg);
                            intent.putExtra("bgImg", UserSession.getInstance().bgImg);
                            startActivity(intent);
                        } else {//不是自己的展示的是他人的界面
                            intent.setClass(getActivity(), PersonanInformationActivity.class);
                            intent.putExtra("othersId", infoBean.getUserCustomerName());
                            // The nickname is preferred; when it is null or empty, the customer
                            // name is shown instead.
                            if (infoBean.getNiName() != null && infoBean.getNiName().length() > 0) {
                                intent.putExtra("othersName", infoBean.getNiName());
                            } else {
                                intent.putExtra("othersName", infoBean.getUserCustomerName());

                            }
                            intent.putExtra("BgImgUrl", infoBean.getBgImgUrl());
                            intent.putExtra("HeadImg", infoBean.getHeadImg());
                            intent.putExtra("AccountName", infoBean.getAccountName());
                            intent.putExtra("AccountID", infoBean.getAccountID());
                            intent.putExtra("Company", infoBean.getCompany());
                            intent.putExtra("CompanyLogoUrl", infoBean.getCompanyLogoUrl());
                            intent.putExtra("ProductCount", infoBean.getProductCount());
                            intent.putExtra("CaiGouCount", infoBean.getCaiGouCount());
                            intent.putExtra("JobCount", infoBean.getJobCount());
                            intent.putExtra("ZiZhiCount", infoBean.getZiZhiCount());
                            intent.putExtra("UserCustomerId", infoBean.getUserCustomerId());
                            getActivity().startActivity(intent);
                        }
                    } else {//未登录跳到登录界面

                        intent.setClass(getActivity(), LoginNewActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }

            @Override
            public void onError() {
                // Only dismisses the dialog, so the user stays on the home screen with no message.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object res) {
                // Unchecked cast: the result is assumed to be a list of UserInfoResponse.
                List<UserInfoResponse> infoBean = (List<UserInfoResponse>) res;
                handleUserInfo(infoBean);
            }

        });

    }

    /**
     * Fills the centre and right tiles from icon entries 1 and 2; entry 0 is not read here. The
     * list needs at least three entries, or get throws IndexOutOfBoundsException. Images load only
     * when CommonUtils.canLoadImages returns true; otherwise only the texts change.
     */
    private void fillIconInfo(List<NewProductIndexResponse.TypesBean.IconBean> iconList){
        contentTitle.setText(iconList.get(1).getImgTitle());
        contentContext.setText(iconList.get(1).getImgDesc());
        rightTitle.setText(iconList.get(2).getImgTitle());
        rightContent.setText(iconList.get(2).getImgDesc());
        if(CommonUtils.canLoadImages(getContext())){
            contentIcon.setHeadRoubdImageUrl(iconList.get(1).getImgUrl());
            rightIcon.setHeadRoubdImageUrl(iconList.get(2).getImgUrl());
        }
    }

    /**
     * Drops the decimal part of whole numbers: 12.0 gives "12" and 12.5 gives "12.5". The int cast
     * clamps values beyond the int range to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    private static String formatNumber(double num){
        if(num%1==0)
            return ""+(int)num;
        return ""+num;
    }

    /**
     * Treats a price of zero or below as missing and shows either one price or a range from the
     * lowest to the highest real price. Examples: (0, 0, 15) gives "￥15"; (0, 8, 15) gives "￥8 -
     * ￥15"; (0, 15, 15) gives "￥15"; (5, 8, 15) gives "￥5 - ￥15"; (7, 7, 7) gives "￥7". With all
     * three missing the highest is still shown, so (0, 0, 0) gives "￥0".
     */
    private static String formatPriceRange(double p1,double p2,double p3){
        List<Double> prices=new ArrayList<>();
        prices.add(Double.valueOf(p1));
        prices.add(Double.valueOf(p2));
        prices.add(Double.valueOf(p3));
        Collections.sort(prices);
        double max=prices.get(2);
        double min=prices.get(0);
        // First case: at most one price is above zero, or all three are equal, and the highest
        // price is shown alone.
        if((min<=0&&prices.get(1)<=0)||max==min){
            return "￥"+formatNumber(max);
        }else if(min<=0&&prices.get(1)>0){
            if(max==prices.get(1))
                return "￥"+formatNumber(max);
            return "￥"+formatNumber(prices.get(1))+" - ￥"+formatNumber(max);
        }else
            return "￥"+formatNumber(min)+" - ￥"+formatNumber(max);
    }
    /**
     * Fetches the home payload for the current user and applies it section by section. The raw
     * text is cached, the banner is rebuilt if the gate allows, the default three-level industry
     * is derived, and the icon tiles and product list are refreshed. Success and failure both end
     * with refreshComplete and finishLoading, so the pull indicators stop either way.
     */
    private void loadHomeData(){
        String url=ApiUrls.homeIndexUrl+"Method=ZhanHuiIndexPage&UserCustomerId="+UserSession.getInstance().userCustomerId;
        AppLogger.info("msg", "msgUrl>>>>>>>====" + url);
        ApiClient.getInstance().getStreamRequest(url, new TypedStreamCallback<NewProductIndexResponse>() {
            @Override
            public void onSuccess(NewProductIndexResponse response, String data) {
                if(response!=null&&response.isIsSuccess()&&response.getTypes()!=null){
                    // The raw response text is saved, not the parsed object, under the key that
                    // loadCachedHomeData reads. Only a payload flagged successful with a types
                    // section is cached, so a failed answer never overwrites a good cache. commit
                    // writes synchronously.
                    prefsEditor.putString("home_notice_date",data);
                    prefsEditor.commit();
                }
                // The banner is rebuilt only while industryLoaded is false and the payload carries
                // ads. A payload without ads leaves the gate open and the current banner in place.
                if(!industryLoaded && response != null && response.getTypes() != null && response.getTypes().getAds().size() > 0) {
                    industryLoaded = true;
                    adList.clear();
                    if(adDotContainer!=null){
                        adDotContainer.removeAllViews();
                    }
                    adList.addAll(response.getTypes().getAds());
                    if (adList != null && adList.size() > 0) {
                        initAdBanner();
                    }
                }
                if (response != null && response.getTypes() != null && response.getTypes().getBigCategroy() != null && response.getTypes().getBigCategroy().size() > 0) {
                    // The first big category becomes the app-wide default. The local category
                    // table, filled by loadCategoryData, then supplies its first level-2 child and
                    // that child's first level-3 child. Example: big id 5, first level-2 row under
                    // 5 with id 51, first level-3 row under 51 with id 511. When no level-2 row
                    // exists, the previous mid id is kept and its children are queried instead.
                    MChatApplication.getInstance().BigIndustryId= String.valueOf(response.getTypes().getBigCategroy().get(0).getO2OBigCategroyId());
                    MChatApplication.getInstance().BigIndustryName= response.getTypes().getBigCategroy().get(0).getO2OBigCategroyName();
                    if(StringUtils.isNotEmpty(MChatApplication.getInstance().BigIndustryId)){
                        CategoryManager manager= CategoryManager.getManager();
                        List<CategoryBean> beans = manager.queryCategoryByLevelAndParentId(MChatApplication.getInstance().BigIndustryId,"2");
                        if(beans!=null&&beans.size()>0){
                            MChatApplication.getInstance().mindIndustryId=beans.get(0).getIndustryId();
                            MChatApplication.getInstance().mindIndustryName=beans.get(0).getIndustryName();
                        }
                        if(StringUtils.isNotEmpty(MChatApplication.getInstance().mindIndustryId)){
                            List<CategoryBean> beans2 = manager.queryCategoryByLevelAndParentId(MChatApplication.getInstance().mindIndustryId,"3");
                            if(beans2!=null&&beans2.size()>0){
                                MChatApplication.getInstance().threeIndustryId=beans2.get(0).getIndustryId();
                                MChatApplication.getInstance().threeIndustryName=beans2.get(0).getIndustryName();
                            }
                        }
                    }
                }
                // fillIconInfo reads entries 1 and 2 of this list.
                if(response != null && response.getTypes()!=null&&response.getTypes().getIcon()!=null&&response.getTypes().getIcon().size()>0){
                    List<NewProductIndexResponse.TypesBean.IconBean> iconList=new ArrayList<>();
                    iconList=response.getTypes().getIcon();
                    fillIconInfo(iconList);
                }
                AppLogger.info("msg", ">>>>>>>>>>>>>data.size==" + (productList == null ? 0 : productList.size()));
                // A payload with no products keeps the current list on screen. Otherwise a
                // non-empty list is cleared and refilled in place, and a null or empty one is
                // replaced by a new list before refreshProductList binds or notifies the adapter.
                if (response != null && response.getTypes() != null && response.getTypes().getDatalist() != null && response.getTypes().getDatalist().size() > 0) {
                    if (productList != null && productList.size() > 0) {
                        productList.clear();
                    } else {
                        productList = new ArrayList<NewProductIndexResponse.TypesBean.DatalistBean>();
                    }
                    productList.addAll(response.getTypes().getDatalist());
                    AppLogger.info("msg", ">>>>>>>>>>>>>data.size=2=" + productList.size());
                    refreshProductList();
                }
                productGridView.refreshComplete();
                finishLoading();
            }

            @Override
            public void onFailure() {
                productGridView.refreshComplete();
                finishLoading();
            }
        });

    }

    /**
     * Resets the pull-down grid after any load: its load state, its refresh indicator and its
     * load-more indicator. loadHomeData calls it on both success and failure.
     */
    private void finishLoading() {
        productGridView.setLoadState(true,1);
        productGridView.stopRefresh();
        productGridView.loadMoreComplete();

    }

    /**
     * Builds the four fixed shortcut entries; the industry click listener in initViews relies on
     * their order for its positions. Each map carries a "title" string and an "img" drawable id,
     * the two keys that IndustryAdapter.convert reads.
     */
    private void initIndustryGrid(){
        List<Map<String,Object>> list=new ArrayList<>();
        Map<String,Object> map0=new HashMap<>();
        map0.put("title","找产品");
        map0.put("img",R.drawable.top_product_min);
        list.add(map0);
        Map<String,Object> map1=new HashMap<>();
        map1.put("title","找企业");
        map1.put("img",R.drawable.top_company_min);
        list.add(map1);
        Map<String,Object> map2=new HashMap<>();
        map2.put("title","找人脉");
        map2.put("img",R.drawable.top_person_min);
        list.add(map2);
        Map<String,Object> map3=new HashMap<>();
        map3.put("title","找资金");
        map3.put("img",R.drawable.top_money_min);
        list.add(map3);
        industryAdapter=new IndustryAdapter(getActivity(),R.layout.item_industry_layout,list);
        industryGrid.setAdapter(industryAdapter);
        industryAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the server's list of reference tables with their last update times. For each entry
     * whose interface type matches one of nine codes, the time stored in SharedPreferences under
     * that same code is compared with the server's. A differing time starts that table's download,
     * and a matching time does nothing.
     */
    private void checkDataVersions(){
        ApiClient.getInstance().getRequest(ApiUrls.dataVersionUrl, new TypedCallback() {

            public void handleDataVersions(DataVersionBean bean) {
                if(bean!=null&&bean.isIsSuccess()&&bean.getTypes()!=null
                        &&bean.getTypes().getDataList()!=null&&bean.getTypes().getDataList().size()>0){
                    dataVersionList=bean.getTypes().getDataList();
                    // Every entry is tested against all nine codes independently. If the list
                    // names the same code twice with one time, the first entry starts the download
                    // and stores the time, so the second finds that time stored and is skipped.
                    for (int i = 0; i < dataVersionList.size(); i++) {
                        // Codes map to downloads as follows: HQSSQ to areas, HGDFL to HG
                        // varieties, HGDQY to HG manues, HGDPP to HG products, ZSLDQY to
                        // manufacturers, ZSLDFL to varieties, ZSLDPH to brands, DZDPP to
                        // electronics brands and JSCGDSJHYNEW to categories. Each entry needs a
                        // non-null interface type, because equals is called on it.
                        if(dataVersionList.get(i).getInterfaceType().equals("HQSSQ")){
                            if(sharedPrefs.getString("HQSSQ","").equals(dataVersionList.get(i).getLastUpdateTime())){
                            }else{
                                // The new time is stored before the download starts, and the same
                                // holds for every code below. If the area download fails, its
                                // stored time is removed again; otherwise a failed download or
                                // save means the table is not fetched again until the server
                                // reports a different time.
                                prefsEditor.putString("HQSSQ",dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadAreaData();
                            }
                        }

                        if(dataVersionList.get(i).getInterfaceType().equals("HGDFL")){
                            if(sharedPrefs.getString("HGDFL","").equals(dataVersionList.get(i).getLastUpdateTime())){
                            }else{
                                prefsEditor.putString("HGDFL",dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadHGVarietyData();
                            }
                        }
                        if(dataVersionList.get(i).getInterfaceType().equals("HGDQY")){
                            // In this branch the comparison is also skipped when prefsEditor is
                            // null.
                            if(prefsEditor!=null){
                                if(sharedPrefs.getString("HGDQY","").equals(dataVersionList.get(i).getLastUpdateTime())){
                                }else{
                                    prefsEditor.putString("HGDQY",dataVersionList.get(i).getLastUpdateTime()).commit();
                                    loadHGManuesData();
                                }
                            }

                        }
                        if(dataVersionList.get(i).getInterfaceType().equals("HGDPP")){
                            if(sharedPrefs.getString("HGDPP","").equals(dataVersionList.get(i).getLastUpdateTime())){
                            }else{
                                prefsEditor.putString("HGDPP",dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadHGProductData();
                            }
                        }

                        if(dataVersionList.get(i).getInterfaceType().equals("ZSLDQY")){
                            if(sharedPrefs.getString("ZSLDQY","").equals(dataVersionList.get(i).getLastUpdateTime())){
                            }else{
                                prefsEditor.putString("ZSLDQY",dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadManufactorData();
                            }
                        }
                        if(dataVersionList.get(i).getInterfaceType().equals("ZSLDFL")){
                            if(sharedPrefs.getString("ZSLDFL","").equals(dataVersionList.get(i).getLastUpdateTime())){
                            }else{
                                prefsEditor.putString("ZSLDFL",dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadVarietyData();
                            }
                        }
                        if(dataVersionList.get(i).getInterfaceType().equals("ZSLDPH")){
                            if(sharedPrefs.getString("ZSLDPH","").equals(dataVersionList.get(i).getLastUpdateTime())){
                            }else{
                                prefsEditor.putString("ZSLDPH",dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadBrandData();
                            }
                        }

                        if(dataVersionList.get(i).getInterfaceType().equals("DZDPP")){
                            if(sharedPrefs.getString("DZDPP","").equals(dataVersionList.get(i).getLastUpdateTime())){
                            }else{
                                prefsEditor.putString("DZDPP",dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadElectronicsBrands();
                            }
                        }
                        if(dataVersionList.get(i).getInterfaceType().equals("JSCGDSJHYNEW")){
                            final String string = sharedPrefs.getString("JSCGDSJHYNEW", "");
                            final String lastUpdateTime = dataVersionList.get(i).getLastUpdateTime();
                            if(string.equals(lastUpdateTime)){
                            }else{
                                prefsEditor.putString("JSCGDSJHYNEW",dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadCategoryData();
                            }
                        }

                    }
                }
            }

            // Nothing is stored on failure, so the next check, at the latest on the next resume,
            // asks again.
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object res) {
                DataVersionBean databean = (DataVersionBean) res;
                handleDataVersions(databean);
            }

        });

    }

    /**
     * Downloads the electronics brand table and queues its save. No success flag is checked here:
     * any answer with a types section and a non-empty list is saved.
     */
    private void loadElectronicsBrands(){
        ApiClient.getInstance().getRequest(ApiUrls.electronicsBrandUrl, new TypedCallback() {

            public void handleElectronicsBrands(CommonListBean<CommonTypeBean<ElectronicsBrandBean>> bean) {
                if(bean!=null&&bean.getTypes()!=null&&bean.getTypes().getDataList().size()>0){
                    electronicsBrandList=bean.getTypes().getDataList();
                    // The save task reads electronicsBrandList when it runs on the worker thread,
                    // not when it is queued. If a later download reassigns the field before this
                    // task runs, this task saves the later list.
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            ElectronicsBrandDBManager.getManager().saveBrandList(electronicsBrandList);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object res) {
                CommonListBean<CommonTypeBean<ElectronicsBrandBean>> databean= (CommonListBean<CommonTypeBean<ElectronicsBrandBean>>) res;
                handleElectronicsBrands(databean);
            }

        });
    }

    /**
     * Downloads the area table; a successful, non-empty answer replaces areaList and queues its
     * save. An answer that arrives but is unsuccessful or empty never reaches onError, so the
     * stored time stays.
     */
    private void loadAreaData(){
        ApiClient.getInstance().getRequest(ApiUrls.areaUrl, new TypedCallback() {

            public void handleAreas(AreaSLItemBean bean) {
                if(bean!=null&&bean.isIsSuccess()&&bean.getTypes()!=null&&bean.getTypes().getDataList().size()>0){
                    areaList=bean.getTypes().getDataList();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            AreaSLDBManager.getManager().saveAreaList(areaList);
                        }
                    });
                }
            }

            @Override
            public void onError() {
                prefsEditor.remove("HQSSQ").commit();
            }

            @Override
            public void onSuccess(Object res) {
                AreaSLItemBean databean = (AreaSLItemBean) res;
                handleAreas(databean);
            }

        });
    }

    /**
     * Downloads the manufacturer table; a successful, non-empty answer replaces manufactorList and
     * queues its save on the executor.
     */
    private void loadManufactorData(){
        ApiClient.getInstance().getRequest(ApiUrls.manufactorUrl, new TypedCallback() {

            public void handleManufactors(ManufactorItemBean bean) {
                if(bean!=null&&bean.isIsSuccess()&&bean.getTypes()!=null&&bean.getTypes().getDataList().size()>0){
                    manufactorList = bean.getTypes().getDataList();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            ManufactorDBManager.getManager().saveManuList(manufactorList);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object res) {
                ManufactorItemBean databean = (ManufactorItemBean) res;
                handleManufactors(databean);
            }

        });
    }

    /**
     * Downloads the variety table. Unlike the area and manufacturer handlers, this one checks for
     * a null data list before reading its size.
     */
    private void loadVarietyData(){
        ApiClient.getInstance().getRequest(ApiUrls.varietyUrl, new TypedCallback() {

            public void handleVarieties(VerietiesItemBean bean) {
                if(bean!=null&&bean.isIsSuccess()&&bean.getTypes()!=null&&bean.getTypes().getDataList()!=null&&bean.getTypes().getDataList().size()>0){
                    varietyList =bean.getTypes().getDataList();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            VarietiesDBManger.getManager().saveVarietList(varietyList);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object res) {
                VerietiesItemBean databean = (VerietiesItemBean) res;
                handleVarieties(databean);
            }

        });
    }

    /**
     * Downloads the brand table. A successful, non-empty answer replaces brandList, and the queued
     * task, which reads the field when it runs, writes the list through BrandDBManager.
     */
    private void loadBrandData(){
        ApiClient.getInstance().getRequest(ApiUrls.brandUrl, new TypedCallback() {

            public void handleBrands(BrandItemBean bean) {
                if(bean!=null&&bean.isIsSuccess()&&bean.getTypes()!=null&&bean.getTypes().getDataList()!=null&&bean.getTypes().getDataList().size()>0){

                    brandList=bean.getTypes().getDataList();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            BrandDBManager.getManager().saveBrandList(brandList);
                        }
                    });

                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object res) {
                BrandItemBean databean = (BrandItemBean) res;
                handleBrands(databean);
            }

        });
    }

    /**
     * Downloads the HG product table. The answer is appended to hgProductList, and the queued task
     * saves the whole accumulated list.
     */
    private void loadHGProductData(){
        ApiClient.getInstance().getRequest(ApiUrls.hgProductUrl, new TypedCallback() {
            public void handleHgProducts(CommonListBean<CommonTypeBean<HGProductBean>> bean) {
                if(bean!=null&&bean.isIsSuccess()&&bean.getTypes()!=null&&bean.getTypes().getDataList()!=null&&bean.getTypes().getDataList().size()>0){
                    hgProductList.addAll(bean.getTypes().getDataList());
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            HGProductDBManager.getManager().saveHGProductBeanList(hgProductList);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
            @Override
            public void onSuccess(Object res) {
                CommonListBean<CommonTypeBean<HGProductBean>> databean = (CommonListBean<CommonTypeBean<HGProductBean>>) res;
                handleHgProducts(databean);
            }

        });
    }

    /**
     * Downloads the HG manues table. As with the other HG tables, the answer is appended to
     * hgManuesList, and the queued task saves the whole list.
     */
    private void loadHGManuesData(){
        ApiClient.getInstance().getRequest(ApiUrls.hgManuesUrl, new TypedCallback() {
            public void handleHgManues(CommonListBean<CommonTypeBean<HGManuesBean>> bean) {
                if(bean!=null&&bean.isIsSuccess()&&bean.getTypes()!=null&&bean.getTypes().getDataList()!=null&&bean.getTypes().getDataList().size()>0){

                    hgManuesList.addAll(bean.getTypes().getDataList());

                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            HGManuesDBManager.getManager().saveHGManuesBeanList(hgManuesList);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
            @Override
            public void onSuccess(Object res) {
                CommonListBean<CommonTypeBean<HGManuesBean>> databean = (CommonListBean<CommonTypeBean<HGManuesBean>>) res;
                handleHgManues(databean);
            }

        });
    }

    /**
     * Downloads the HG variety table, appends it to hgVarietyList and queues a save of the whole
     * list through HGVartesDBManager.
     */
    private void loadHGVarietyData(){
        ApiClient.getInstance().getRequest(ApiUrls.hgVarietyUrl, new TypedCallback() {
            public void handleHgVarieties(CommonListBean<CommonTypeBean<HGVaritesBean>> bean) {
                if(bean!=null&&bean.isIsSuccess()&&bean.getTypes()!=null&&bean.getTypes().getDataList()!=null&&bean.getTypes().getDataList().size()>0){

                    hgVarietyList.addAll(bean.getTypes().getDataList());

                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            HGVartesDBManager.getManager().saveVarList(hgVarietyList);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
            @Override
            public void onSuccess(Object res) {
                CommonListBean<CommonTypeBean<HGVaritesBean>> databean = (CommonListBean<CommonTypeBean<HGVaritesBean>>) res;
                handleHgVarieties(databean);
            }

        });
    }

    /**
     * Downloads the category table that loadHomeData later queries by level and parent id to
     * derive the default mid and third-level industry. A home payload handled before this save
     * finishes reads the rows that were there before.
     */
    private void loadCategoryData(){
        ApiClient.getInstance().getRequest(ApiUrls.categoryUrl, new TypedCallback() {

            public void handleCategories(CommonListBean<CommonTypeBean<NewCategoryBean>> bean) {
                if(bean!=null&&bean.isIsSuccess()&&bean.getTypes()!=null&&bean.getTypes().getDataList()!=null&&bean.getTypes().getDataList().size()>0){
                    categoryList=bean.getTypes().getDataList();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            CategoryManager.getManager().saveCategoryList(categoryList);
                        }
                    });
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(Object res) {
                CommonListBean<CommonTypeBean<NewCategoryBean>> databean = (CommonListBean<CommonTypeBean<NewCategoryBean>>) res;
                handleCategories(databean);
            }
        });
    }


    /**
     * Restarts marqueeAnimation on the notice title, then reposts itself, so it runs once every
     * 3000 ms for as long as it stays posted.
     */
    private class MarqueeRunnable implements Runnable {
        @Override
        public void run() {
            noticeTitleText.startAnimation(marqueeAnimation);
            marqueeHandler.postDelayed(this, 3000);
        }
    }

    /**
     * Binds the shortcut grid: each cell shows the drawable and title of one map built in
     * initIndustryGrid.
     */
    private class IndustryAdapter extends CommonAdapter<Map<String,Object>>{

        public IndustryAdapter(Context context, int layoutId, List<Map<String,Object>> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder2 holder, int position, Map<String,Object> map) {

            // The "img" value must be an Integer drawable id and "title" a String, or the casts
            // throw ClassCastException.
            holder.setImageResource(R.id.image_top,(Integer)map.get("img"));
            holder.setText(R.id.top_name,(String)map.get("title"));
        }
    }

    /**
     * Rebuilds the banner from adList: a page-change listener that moves the highlighted dot, one
     * dot per ad, the adapter and an auto-scroller. Dots and auto-scroll appear only with more
     * than one ad. A single ad is shown without scrolling, and an empty list still gets an
     * adapter.
     */
    private void initAdBanner() {
        // PicAdapter is recreated only while the fragment is attached; otherwise the previous
        // adapter, or null, is set on the pager.
        if(getActivity()!=null) {
            adPicAdapter = new PicAdapter(getActivity(), adList, 5);
        }
        // Listeners from an earlier rebuild are removed, so only one listener moves the dots.
        adViewPager.clearOnPageChangeListeners();
        adViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The pager counts virtual positions, so the index is taken modulo the ad count:
                // with three ads, position 24999 selects ad 0 and position 25000 selects ad 1. All
                // dots are reset and then the selected one is highlighted. The dot count matches
                // adList because dots are added only under the same more-than-one condition.
                if (adList != null && adList.size() > 1) {
                    int realPosition = position % adList.size();
                    for (int i = 0; i < adList.size(); i++) {
                        adDotContainer.getChildAt(i).setBackgroundResource(R.drawable.icon_222);
                    }
                    adDotContainer.getChildAt(realPosition).setBackgroundResource(R.drawable.icon_221);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Each dot is 12 dp square with a 5 dp left gap, and each starts unselected except the
        // first.
        for (int i = 0; i < adList.size(); i++) {
            View v = null;
            if(getActivity() !=null){
                v = new View(getActivity());
                v.setBackgroundResource(R.drawable.icon_222);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    CommonUtils.dp2px(getActivity(), 12),
                    CommonUtils.dp2px(getActivity(), 12));
            params.leftMargin = CommonUtils.dp2px(getActivity(), 5);
            if (adList.size() > 1) {
                adDotContainer.addView(v, params);
            }
            if (i == 0) {
                v.setBackgroundResource(R.drawable.icon_221);
            }
        }
        adViewPager.setAdapter(adPicAdapter);
        // Every pending message and callback on mainHandler is removed before the new scroller is
        // given that handler, so a scroller from an earlier rebuild has nothing left queued on it.
        mainHandler.removeCallbacksAndMessages(null);
        BannerAutoScroller bs=new BannerAutoScroller(mainHandler,adViewPager);
        if (adList != null && adList.size() > 1) {
            // Starts near the middle of the virtual page range, at a multiple of the ad count, so
            // the first ad shows and the user can swipe either way. With three ads, 25000 % 3 = 1,
            // so the pager starts at 24999, which maps to ad 0.
            int oldPosition = 25000 % adList.size();
            int newPosition = 25000 - oldPosition;
            adViewPager.setCurrentItem(newPosition);
            adPicAdapter.notifyDataSetChanged();
            bs.start();
        }
    }

    /**
     * Annotated with request code 8, the same code passed to requestPermissions. If fine location
     * is already granted, location starts at once; otherwise the permission is requested with a
     * rationale text, and the answer returns through onRequestPermissionsResult.
     */
    @PermissionRequest(8)
    public void requestLocationPermission() {
        // 判断当前是否已获取权限
        if (AppPermissions.hasPermissions(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            initLocation();
        } else {
            AppPermissions.requestPermissions(this, "需要位置信息", 8, "android.permission.ACCESS_FINE_LOCATION");
        }

    }

    private LocationSource.OnLocationChangedListener locationSourceListener;
    /**
     * Stores the map's location listener; deactivate clears it.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationSourceListener = onLocationChangedListener;
    }

    /**
     * Pull-to-refresh: clears the banner gate, redraws the cached payload, which then fetches a
     * fresh one, and resets the page counter to 1.
     */
    @Override
    public void onRefresh() {
        industryLoaded = false;
        loadCachedHomeData();
        pageNum = 1;
    }

    /**
     * With fewer than ten entries in zhList, the load-more indicator ends at once; otherwise only
     * pageNum advances.
     */
    @Override
    public void onLoadMore() {
        if (zhList != null && zhList.size() < 10) {
            productGridView.loadMoreComplete();
        } else {
            pageNum++;
        }
    }

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Runs only while locationClient is null. It creates the client in high-accuracy mode with
     * this fragment as listener, starts it and creates the geocoder. After deactivate sets the
     * client back to null, a later call starts a new client.
     */
    private void initLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            geocodeSearch = new GeocodeSearch(getActivity());
            geocodeSearch.setOnGeocodeSearchListener(this);

        }
    }

    /**
     * Stops and destroys the location client and drops both references. onLocationChanged calls it
     * after the first good fix, so location is taken once per start.
     */
    @Override
    public void deactivate() {
        locationSourceListener = null;
        if(locationClient!=null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullEnd() {

    }

    /**
     * Ends the analytics page started in onResume, under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFindProductFragment");

    }

    @Override
    public void getMessageRequestRefresh(Intent msg) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case SCAN_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras(); //获取bundle
                    // The scanner must return a "result" string in its extras; if the string is
                    // missing, trim throws NullPointerException.
                    scanResult = bundle.getString("result").trim();
                    AppLogger.info("Alex", "扫一扫====扫到的内容========" + scanResult);
                    if (scanResult.startsWith("http")) {
                        if (scanResult.equals("http://d.download.example")) {
                            Toast.makeText(getActivity(), "您已下载搜脉", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(scanResult));
                            startActivity(intent);
                        }
                    } else if (scanResult.startsWith("www")) {
                        scanResult = ("http" + "://") + scanResult;
                        if (scanResult.equals("http://d.download.example")) {
                            Toast.makeText(getActivity(), "您已下载搜脉", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(scanResult));
                            startActivity(intent);
                        }
                    } else if (scanResult.contains("&&")) {
                        // The id is everything after the first "&&", so "abc&&123" gives "123". A
                        // logged-in user gets a loading dialog and the lookup; anyone else is sent
                        // to login.
                        userCustomerId = scanResult.substring(scanResult.indexOf("&&") + 2);
                        AppLogger.info("Robin", "用户usercustomerid======" + userCustomerId);
                        if (userCustomerId != null) {
                            if (MChatApplication.getInstance().isLogin) {
                                loadingDialog = new LoadingDialog2(getActivity());
                                loadingDialog.show();
                                loadUserInfo(userCustomerId);
                            } else {
                                CommonUtils.goToLogin(getActivity());
                            }

                        }
                    }
                }
                break;
        }
        switch (resultCode) {
            // Result code 8888 comes from the area picker. The name is cut to its first two
            // characters and kept as cityName when non-empty, and the area id is stored. data must
            // carry AreaName, or length() throws.
            case 8888:
                String areaName = data.getStringExtra("AreaName");
                areaId = data.getStringExtra("AreaID");
                if (areaName.length() > 2) {
                    areaName = areaName.substring(0, 2);
                }
                if(StringUtils.isNotEmpty(areaName)){
                    cityName = areaName;
                }
                break;
            // Result code 6666 carries a mid industry name and id; the name is cut to four
            // characters into a local variable.
            case 6666:
                String midIndustryName = data.getStringExtra("MidIndustryName");
                String midIndustryId = data.getStringExtra("MidIndustryID");
                if (midIndustryName.length() > 4) {
                    midIndustryName = midIndustryName.substring(0, 4);
                }

                break;
        }
    }

    /**
     * Area id from the last area picker result.
     */
    private String areaId;

    /**
     * Routes header clicks. The search, area and purchase targets open only when
     * CommonUtils.canClick() returns true; the scan button always opens the scanner.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_top_edit:
                if (CommonUtils.canClick()) {
                    startActivity(new Intent(getActivity(), SearchAllKeyWordsActivity.class));
                }
                break;
            case R.id.area_top_img_layout:
                if (CommonUtils.canClick()) {
                    Intent intent = new Intent(getActivity(), City_ListView_Activity.class);
                    intent.putExtra("areaName", cityName);
                    // Request code 3333 is not checked on return; the area result is recognised by
                    // its result code, 8888.
                    startActivityForResult(intent, 3333);
                }
                break;

            case R.id.sys_top_imageView2:
                startScan();
                break;
            case R.id.rl_purchase_anim:
                if (CommonUtils.canClick()) {
                    Intent intent = new Intent(getActivity(), NewPurchaseTimelyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("DengDaiBaoJia", "");
                    intent.putExtra("GeiWoBaoJia", "");
                    startActivity(intent);
                }
                break;
        }

    }

    //扫一扫
    private void startScan() {
        // The scanner is launched through the host activity with SCAN_RESULT. By Android's rules
        // the result therefore goes to the activity's onActivityResult, and it reaches this
        // fragment only if the activity passes it on. from_where names the main activity class for
        // the scanner.
        Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
        intent.putExtra("from_where", "com.tornerio.ui.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivityForResult(intent, SCAN_RESULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.main_home_layout, container, false);
    }

    /**
     * The settings preferences and their editor are created before initViews, because the cached
     * payload read and the version check inside it both use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPrefs = getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
        if (AppPermissions.hasPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            hasStoragePermission = true;
        }
        initViews(view);
    }

    /**
     * Undoes the receiver registration from initViews and removes iconHandler's queued messages,
     * which ends the icon cycle that otherwise keeps rescheduling itself.
     */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(industryReceiver);
        iconHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Only result code 1000 with at least one address is used. The first address's coordinates
     * replace the geocode coordinates, and the page counter returns to 1.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        // 解析定位结果
        if (resultCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                geocodeLatitude = address.getLatLonPoint().getLatitude();
                geocodeLongitude = address.getLatLonPoint().getLongitude();
                pageNum = 1;
            }
        }
    }

    /**
     * Error code 0 marks a good fix. The coordinates go to the fragment and to the application
     * object, which the industry shortcut sends to its picker. The city becomes cityName, the
     * geocode coordinates are reset to the fix, and deactivate stops updates, so only the first
     * good fix is used.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            latitude = amapLocation.getLatitude();//获取纬度
            longitude = amapLocation.getLongitude();//获取经度
            MChatApplication.getInstance().lot= longitude;
            MChatApplication.getInstance().lat= latitude;
            cityName=amapLocation.getCity();
            if(StringUtils.isNotEmpty(cityName)){
            }
            geocodeLongitude = longitude;
            geocodeLatitude = latitude;
            deactivate();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the answer to AppPermissions, with this fragment as the callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        AppPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        return;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the first denied permission is checked; when fine location is denied, a tip naming
        // location is shown.
        if (perms.get(0).equals("android.permission.ACCESS_FINE_LOCATION")) {
            CommonUtils.showPermissionDeniedTip((Context) getActivity(), getString(R.string.common_location));
        }
    }

    /**
     * Step counter for the circle cycle. startIconAnimation raises it before each step, and both
     * messages of a step read it modulo 6.
     */
    private int tickCount=0;
    /**
     * Runs the two-phase cycle over circleImage0 to circleImage5. Message 131 fades the current
     * circle and shows the next; message 132, 700 ms later, hides the faded one and schedules the
     * next step 1800 ms on, so one step takes about 2.5 s. Trace: tickCount 1 fades circle 0 and
     * shows circle 1, then hides circle 0; tickCount 6 (6 % 6 = 0) fades circle 5, then hides it
     * and shows circle 0 again.
     */
    private Handler iconHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 131:
                    switch(tickCount%6){
                        case 0:
                            fadeOutView(circleImage5);
                            break;
                        case 1:
                            fadeOutView(circleImage0);
                            circleImage1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            fadeOutView(circleImage1);
                            circleImage2.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            fadeOutView(circleImage2);
                            circleImage3.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            fadeOutView(circleImage3);
                            circleImage4.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            fadeOutView(circleImage4);
                            circleImage5.setVisibility(View.VISIBLE);
                            break;


                    }
                    iconHandler.sendEmptyMessageDelayed(132,700L);
                    break;
                case 132:
                    switch(tickCount%6){
                        case 0:
                            circleImage5.setVisibility(View.GONE);
                            circleImage0.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            circleImage0.setVisibility(View.GONE);
                            break;
                        case 2:

                            circleImage1.setVisibility(View.GONE);
                            break;
                        case 3:
                            circleImage2.setVisibility(View.GONE);
                            break;
                        case 4:
                            circleImage3.setVisibility(View.GONE);
                            break;
                        case 5:
                            circleImage4.setVisibility(View.GONE);
                            break;
                    }
                    startIconAnimation();

                    break;
            }
        }
    };


    /**
     * A single worker thread runs all table saves. They stay off the UI thread and run one after
     * another, in the order the downloads finished. It ends after a minute idle, so it does not
     * outlive the fragment.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    //动画播放
    private void startIconAnimation(){
        // The increment comes before scheduling, so both messages of one step read the same
        // tickCount. The loop keeps itself going until onDestroyView removes its messages.
        tickCount++;
        iconHandler.sendEmptyMessageDelayed(131,1800L);
    }

    /**
     * Main-thread handler given to BannerAutoScroller; initAdBanner clears it before each new
     * scroller.
     */
    private Handler mainHandler=new Handler(Looper.getMainLooper());

    /**
     * Starts the analytics page and checks table versions again, so tables that changed on the
     * server while the screen was away are fetched on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFindProductFragment");
        checkDataVersions();
    }

    private boolean refreshSearchEdit=false;


    /**
     * Draws the home payload cached by loadHomeData and then fetches a fresh one; with no cache,
     * it only fetches. A cache that cannot be parsed, or that is not flagged successful with a
     * types section, stops here without any fetch, and a parse exception is only printed.
     */
    private void loadCachedHomeData(){
        String cacheData=sharedPrefs.getString("home_notice_date","");
        if(StringUtils.isNotEmpty(cacheData)){
            try {
                NewProductIndexResponse homeBean= JSON.parseObject(cacheData, NewProductIndexResponse.class);
                if(homeBean!=null&&homeBean.isIsSuccess()&&homeBean.getTypes()!=null){
                    // Unlike the network path, the cached path rebuilds the banner even with no
                    // ads and sets industryLoaded either way. The fetch that follows therefore
                    // leaves this banner in place until a refresh or the industry broadcast clears
                    // the gate.
                    if(!industryLoaded) {
                            adList.clear();
                        if(adDotContainer!=null){
                            adDotContainer.removeAllViews();
                        }
                        industryLoaded = true;
                        if (homeBean.getTypes()!= null&&homeBean.getTypes().getAds().size() > 0) {
                            adList.addAll(homeBean.getTypes().getAds());
                        }
                        initAdBanner();
                    }
                    if(homeBean.getTypes()!=null&&homeBean.getTypes().getIcon()!=null&&homeBean.getTypes().getIcon().size()>0){
                        List<NewProductIndexResponse.TypesBean.IconBean> iconList=new ArrayList<>();
                        iconList=homeBean.getTypes().getIcon();
                        fillIconInfo(iconList);
                    }
                    if (homeBean.getTypes() != null && homeBean.getTypes().getDatalist() != null && homeBean.getTypes().getDatalist().size() > 0) {
                        if (productList != null && productList.size() > 0) {
                            productList.clear();
                        } else {
                            productList = new ArrayList<NewProductIndexResponse.TypesBean.DatalistBean>();
                        }
                        productList.addAll(homeBean.getTypes().getDatalist());
                        refreshProductList();
                    }
                    loadHomeData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            loadHomeData();
        }

    }

    /**
     * The first call creates the adapter over productList and sets two columns with 10-pixel
     * spacing. Later calls only notify the existing adapter, which still holds the list object it
     * was created with.
     */
    private void refreshProductList() {
        if(productList==null)
            productList=new ArrayList<>();
        if (productAdapter == null) {
            productAdapter = createProductAdapter();
            productGridView.getGridView().setAdapter(productAdapter);
            productGridView.getGridView().setNumColumns(2);
            productGridView.getGridView().setHorizontalSpacing(10);
            productGridView.getGridView().setVerticalSpacing(10);

        } else {
            productAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Binds one product cell: image, name, two extra columns, the price text from
     * formatPriceRange, a minimum-order line and a location. The minimum-order line shows only
     * when PriceNum1 is non-zero, and the location falls back to a fixed unknown-location text.
     */
    private CommonAdapter<NewProductIndexResponse.TypesBean.DatalistBean> createProductAdapter() {
        return new CommonAdapter<NewProductIndexResponse.TypesBean.DatalistBean>(getContext(), R.layout.item_sgv_hot_brand,
                productList) {

            @Override
            protected void convert(ViewHolder2 holder, int position, NewProductIndexResponse.TypesBean.DatalistBean bean) {
                holder.setImageUrl(R.id.iv_sign,
                        CommonUtils
                                .getImageUrl(bean.getProductImage()));
                holder.setText(R.id.tv_describe, bean.getProductName());
                holder.setText(R.id.tv_material, bean.getCol1());
                holder.setText(R.id.tv_dress, bean.getCol2());
                holder.setText(R.id.tv_money, formatPriceRange(Double.valueOf(bean.getPrice1()),
                        Double.valueOf(bean.getPrice2()), Double.valueOf(bean.getPrice3())));
                if(bean.getPriceNum1()!=0) {
                    holder.setVisibility(R.id.tv_mo, View.VISIBLE);
                    // Count, unit and a fixed suffix are joined with no spaces between them.
                    holder.setText(R.id.tv_mo, bean.getPriceNum1()+bean.getDanWei()+"起批");
                }else{
                    holder.setVisibility(R.id.tv_mo, View.GONE);
                }
                // replace removes only ASCII spaces, so a name made of spaces alone, or a null
                // name, counts as missing.
                if(bean.getT_Name()!=null&&bean.getT_Name().replace(" ","").length()>0){
                    holder.setText(R.id.tv_place, bean.getT_Name());
                }else{
                    holder.setText(R.id.tv_place, "未知位置");
                }

            }
        };
    }




}
