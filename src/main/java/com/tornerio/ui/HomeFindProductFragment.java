/*
 * Drives a home screen that shows an ad banner, two promotional tiles, a fixed four-tile shortcut
 * grid and a grid of hot products, first from the JSON cached in SharedPreferences and then from a
 * fresh server response. onViewCreated opens the preferences and calls initViews, which builds the
 * header, registers the industry-change receiver, shows the cache through loadCachedHome (which
 * then calls loadHomeData), starts location and compares server data versions to decide whether
 * area, category and port data must be downloaded again. loadHomeData writes a successful response
 * back to the cache and refills adList and productList in place, because the banner adapter and
 * the hot product adapter are built over those same list objects. industryId picks the industry
 * for the home request; a selection result or the refresh broadcast changes it or triggers a
 * reload. Two handlers post delayed work, one cycling the inner circle images and one driving the
 * banner, and both are cleared in onDestroyView.
 */
package com.tornerio.ui;

import android.Manifest;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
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
import com.tornerio.bean.response.PortResponse;
import com.tornerio.bean.response.UserInfoResponse;
import com.tornerio.cache.JsonFileCache;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.permissions.AppPermissions;
import com.tornerio.permissions.PermissionRequest;
import com.tornerio.service.BannerAutoScroller;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.TypedStreamCallback;
import com.tornerio.view.MyViewPager;
import com.tornerio.view.NoScrollGridView;
import com.tornerio.view.PullDownView;
import com.tornerio.view.RoundImageView;
import com.tornerio.view.TitleAnimScrollView;
import com.tornerio.view.recycleview.RotateView;
import com.example.ui.R;
import com.farsunset.ichat.app.CIMMonitorFragment;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.AreaSLDBManager;
import com.farsunset.ichat.db.CategoryManager;
import com.farsunset.ichat.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 首页商机
 */
public class HomeFindProductFragment extends CIMMonitorFragment implements View.OnClickListener, AMapLocationListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, AppPermissions.PermissionCallbacks, PullDownView.OnPullDownListener {

    /**
     * Id of another user, cut from scanned text after the first "&&" marker and passed to
     * loadUserProfile.
     */
    private String userCustomerId;
    private TextView noticeTitleView;
    private TextView areaTextView;
    private RelativeLayout areaLayout;

    private RelativeLayout myPurchaseLayout;
    private RelativeLayout myQuoteLayout;
    private RelativeLayout nowPurchaseLayout;
    private RelativeLayout waitQuoteLayout;

    /**
     * Banner pager; setupAdBanner gives it picAdapter and starts it at a large position so the ads
     * can repeat.
     */
    private MyViewPager adPager;
    private TextView adTitleView;
    private LinearLayout adDotsLayout;
    private BannerAutoScroller bannerScroller;
    /**
     * Shared by picAdapter and the dot indicators; it is cleared and refilled rather than replaced
     * so the adapter keeps seeing the current ads.
     */
    private ArrayList<NewProductIndexResponse.TypesBean.AdsBean> adList = new ArrayList<>();

    private ImageView scanImageView;
    private ImageView areaImageView;

    private RelativeLayout rightActivityLayout;
    private RelativeLayout contentActivityLayout;

    private TextView leftTitleView;
    private TextView contentTitleView;
    private TextView contentContextView;
    private TextView rightTitleView;
    private TextView rightContentView;

    private RoundImageView leftIconView;
    private RoundImageView contentIconView;
    private RoundImageView rightIconView;
    private PullDownView pullDownView;
    private LoadingDialog2 loadingDialog;


    /**
     * The location fields are written from the first successful fix in onLocationChanged;
     * geoLatitude and geoLongitude may later be replaced by a geocode result.
     */
    private double locationLongitude;
    private String areaId;
    /**
     * Filled by the profile request in loadUserProfile; only its first entry is used.
     */
    private ArrayList<UserInfoResponse> userInfoList;
    private String cityName;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private LocationSource.OnLocationChangedListener locationListener;
    private GeocodeSearch geocodeSearch;
    private double geoLongitude;
    private double geoLatitude;
    private double locationLatitude;

    private LinearLayout zhanHuiLayout;
    private ImageView innerCircleImageView0;
    private ImageView innerCircleImageView1;
    private ImageView innerCircleImageView2;
    private ImageView innerCircleImageView3;
    private ImageView innerCircleImageView4;
    private ImageView innerCircleImageView5;
    private ImageView innerCircleImageView6;
    private ImageView purchaseLeafImageView6;
    private ImageView purchaseLeafImageView5;
    private ImageView purchaseLeafImageView4;
    private ImageView purchaseLeafImageView3;
    private ImageView purchaseLeafImageView2;

    private boolean hasStoragePermission;

    private int selectedPosition = 0;
    private int columnCount = 2;
    private boolean isLoadingMore = false;
    /**
     * Reset to 1 by a pull refresh or a geocode result and raised by onMore when a full page of
     * exhibition entries is present.
     */
    private int pageNumber = 1;
    private boolean isAnimating = false;

    private float rotationDegrees = 360.0f;
    private ArrayList<RotateView> rotateViews = new ArrayList<>();

    protected static float baseOffset = 0f;
    protected static float offsetStep = 0.2f;


    private ArrayList<ZHBean.TypesBean.DataListBean> zhanHuiItems = new ArrayList<>();
    /**
     * Its size is what onMore checks to decide whether another page exists.
     */
    private List<ZHBean.TypesBean.DataListBean> zhanHuiList = new ArrayList<ZHBean.TypesBean.DataListBean>();

    private List<BrandItemBean.TypesBean.DataListBean> brandList = new ArrayList<BrandItemBean.TypesBean.DataListBean>();

    private List<AreaSLItemBean.TypesBean.DataListBean> areaList = new ArrayList<AreaSLItemBean.TypesBean.DataListBean>();
    private List<ManufactorItemBean.TypesBean.DataListBean> manufacturerList = new ArrayList<ManufactorItemBean.TypesBean.DataListBean>();
    private List<VerietiesItemBean.TypesBean.DataListBean> varietyList = new ArrayList<VerietiesItemBean.TypesBean.DataListBean>();


    private List<HGVaritesBean> hgVarietyList = new ArrayList<HGVaritesBean>();
    private List<HGManuesBean> hgManufacturerList = new ArrayList<HGManuesBean>();
    private List<HGProductBean> hgProductList = new ArrayList<HGProductBean>();

    private List<ElectronicsBrandBean> electronicsBrandList = new ArrayList<ElectronicsBrandBean>();

    //热门商品列表
    private ArrayList<NewProductIndexResponse.TypesBean.DatalistBean> productList;
    private boolean listReady = false;
    /**
     * True once loadCachedHome has built the banner from the cache; a pull refresh and the
     * industry broadcast set it back to false so the cached banner is rebuilt.
     */
    private boolean adsLoaded;
    private String scanResult = "";
    /**
     * Handed to BannerAutoScroller for its timed page steps; onDestroyView removes everything
     * posted to it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private PicAdapter<NewProductIndexResponse.TypesBean.AdsBean> picAdapter;
    /**
     * Opened in onViewCreated with name "settings"; holds the cached home JSON under
     * "home_notice_date" and, for each data interface type, the last update time already
     * downloaded.
     */
    private SharedPreferences settings;
    private SharedPreferences.Editor settingsEditor;
    private RelativeLayout searchLayout;
    private List<NewCategoryBean> categoryList = new ArrayList<>();
    private RelativeLayout headerLayout;
    private View titleBgView;
    private NoScrollGridView hotProductGrid;
    private List<DataVersionBean.TypesBean.DataListBean> dataVersionList = new ArrayList<>();
    private LinearLayout imageLineLayout;
    /**
     * Step counter for the circle loop: animTick % 6 picks which of the inner circle images 0 to 5
     * is being faded and shown.
     */
    private int animTick = 0;
    /**
     * Built with no Looper argument, so it runs on the thread that constructs the fragment;
     * messages 131 and 132 pass control back and forth to form an endless loop.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 131 starts a step: it fades the image shown last and makes the next one
                // visible. Example: animTick 8 gives 8 % 6 = 2, so image 1 fades while image 2
                // appears.
                case 131:
                    switch (animTick % 6) {
                        // Step 0 wraps around: it fades image 5 from the previous round, and image
                        // 0 is only made visible later, in message 132.
                        case 0:
                            fadeOutView(innerCircleImageView5);
                            break;
                        case 1:
                            fadeOutView(innerCircleImageView0);
                            innerCircleImageView1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            fadeOutView(innerCircleImageView1);
                            innerCircleImageView2.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            fadeOutView(innerCircleImageView2);
                            innerCircleImageView3.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            fadeOutView(innerCircleImageView3);
                            innerCircleImageView4.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            fadeOutView(innerCircleImageView4);
                            innerCircleImageView5.setVisibility(View.VISIBLE);
                            break;
                    }
                    // The 700 ms delay equals the fadeOutView duration, so message 132 hides the
                    // image right after its fade ends.
                    animHandler.sendEmptyMessageDelayed(132, 700);
                    break;
                // Message 132 finishes the step by hiding the faded image, then
                // scheduleLeafAnimation advances animTick and posts the next 131 after 1800 ms, so
                // each step lasts 2500 ms.
                case 132:
                    switch (animTick % 6) {
                        case 0:
                            // At step 0 image 5 is hidden and image 0 shown together, closing one
                            // full round of six steps.
                            innerCircleImageView5.setVisibility(View.GONE);
                            innerCircleImageView0.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            innerCircleImageView0.setVisibility(View.GONE);
                            break;
                        case 2:
                            innerCircleImageView1.setVisibility(View.GONE);
                            break;
                        case 3:
                            innerCircleImageView2.setVisibility(View.GONE);
                            break;
                        case 4:
                            innerCircleImageView3.setVisibility(View.GONE);
                            break;
                        case 5:
                            innerCircleImageView4.setVisibility(View.GONE);
                            break;
                    }
                    scheduleLeafAnimation();
                    break;
            }
        }
    };

    /**
     * animTick is advanced before posting, so the next 131 works on the next circle. Once started,
     * 131 and 132 keep reposting each other until the view is destroyed.
     */
    private void scheduleLeafAnimation() {
        animTick++;
        animHandler.sendEmptyMessageDelayed(131, 1800);
    }

    /**
     * 创建HomeFindProductFragment实例
     */
    public static HomeFindProductFragment newInstance() {
        // No arguments are put in the bundle; the fragment reads its state from the user session
        // and the application.
        Bundle args = new Bundle();
        HomeFindProductFragment fragment = new HomeFindProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whole values lose their ".0" through the int cast: 12.0 gives "12", while 12.5 stays "12.5".
     */
    private static String formatDouble(double d) {
        if (d % 1.0 == 0) {
            return String.valueOf((int) d);
        }
        return String.valueOf(d);
    }

    /**
     * Holds the four fixed shortcut tiles that initIndustryGrid builds; its click listener in
     * initViews maps each position to a screen.
     */
    private GridView industryGrid;
    private HomeFindProductFragment.IndustryIconAdapter industryIconAdapter;

    private TitleAnimScrollView titleScrollView;
    private RelativeLayout titleLayout;
    /**
     * A single thread, so area and category saves never run at the same time. It ends after a
     * minute idle, so it does not outlive the fragment, and a save that comes in late still runs.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Registered on the host activity in initViews and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the action before trimming it, so the broadcast must carry an action; an empty
            // one is ignored.
            if (!StringUtils.isEmpty(intent.getAction().trim())) {
                if ("receiver_reflsh_industry".equals(intent.getAction())) {

                    //切换行业,需要重新加载首页数据
                    adsLoaded = false;

                    // Fetches the home page again for the current industryId, and adsLoaded is
                    // reset so a later cache pass rebuilds the banner too.
                    loadHomeData();

                }
            }
        }
    };


    /**
     * Starts as the session's industry when the fragment is constructed; a 1004 selection result
     * replaces it, and it is sent as BigIndustryId with every home request.
     */
    private String industryId = com.tornerio.utils.UserSession.getInstance().bigIndustryId;
    private String industryName = com.tornerio.utils.UserSession.getInstance().bigIndustryName;
    /**
     * Set after the user picks an industry through the selection screen.
     */
    private boolean industrySelected = false;
    /**
     * The first big category from the latest home response; the shortcut grid falls back to it
     * when neither this fragment nor the session has an industry.
     */
    private String defaultIndustryId;
    private String defaultIndustryName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With core and maximum both 1, the 60-second keep-alive only ends the single thread
        // because core thread time-out is enabled here.
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_productfragment_layout, container, false);
        // Registration happens once per created view; onDestroyView unregisters, so the two stay
        // paired while the view is recreated.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 初始化组件
     *
     * @param view
     */
    private void initViews(View view) {

        // initViews runs from onViewCreated after the preferences are opened, which loadCachedHome
        // below relies on.
        hotProductGrid = (NoScrollGridView) view.findViewById(R.id.personal_layout_listview);

        // Unlike its neighbours, this lookup goes through the fragment's own findViewById instead
        // of the inflated view.
        titleScrollView = (TitleAnimScrollView) findViewById(R.id.sv_select_bottom_item_industry);

        //初始化头部控件
        initHeaderViews(view);
        // Must come after initHeaderViews, which looks up industryGrid; calling it earlier would
        // set the adapter on a null field.
        initIndustryGrid();
        titleLayout = (RelativeLayout) view.findViewById(R.id.title_top_header);
        titleLayout.setBackgroundColor(Color.parseColor("#3e4040"));
        titleScrollView.setBgView(titleLayout);

        findViewById(R.id.search_top_edit).setOnClickListener(this);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_et);

        titleBgView = view.findViewById(R.id.title_bg);

        areaImageView = (ImageView) view.findViewById(R.id.area_top_img_layout);
        areaImageView.setOnClickListener(this);

        scanImageView = (ImageView) view.findViewById(R.id.sys_top_imageView2);
        scanImageView.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        // The action must match the exact string that onReceive compares against.
        filter.addAction("receiver_reflsh_industry");
        //注册行业切换广播
        getActivity().registerReceiver(refreshReceiver, filter);

        //优先加载缓存数据,再进行更新
        loadCachedHome();

        // Positions follow the insertion order of initIndustryGrid: 0 opens industry product
        // search, 1 company search, 2 contacts search and 3 the financing screen.
        industryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        if (com.tornerio.utils.CommonUtils.canClick()) {
                            intent.setClass(getActivity(), SelectBottomItemIndustryActivity.class);
                            int id2 = -1;
                            String industryName = "";
                            // id2 comes from the session's industry first, then from the
                            // application's default industry, and stays -1 when both are empty; a
                            // non-numeric id makes Integer.parseInt throw NumberFormatException.
                            if (!TextUtils.isEmpty(com.tornerio.utils.UserSession.getInstance().bigIndustryId)) {
                                id2 = Integer.parseInt(com.tornerio.utils.UserSession.getInstance().bigIndustryId);
                                industryName = com.tornerio.utils.UserSession.getInstance().bigIndustryName;
                            } else if (StringUtils.isNotEmpty(MChatApplication.getInstance().BigIndustryId)) {
                                id2 = Integer.parseInt(MChatApplication.getInstance().BigIndustryId);
                                industryName = MChatApplication.getInstance().BigIndustryName;
                            }

                            // Precedence for the extras: this fragment's chosen industry, then
                            // id2, then defaultIndustryId. Example: industryId empty and session
                            // id "12" send id 12 with the session's name. With all three empty
                            // only lot and lat are added.
                            if (!StringUtils.isEmpty(industryId)) {
                                intent.putExtra("name", HomeFindProductFragment.this.industryName);
                                intent.putExtra("id", Integer.parseInt(industryId));
                            } else {
                                if (id2 != -1) {
                                    intent.putExtra("id", id2);
                                    intent.putExtra("name", industryName);
                                } else if (StringUtils.isNotEmpty(defaultIndustryId)) {
                                    intent.putExtra("id", Integer.parseInt(defaultIndustryId));
                                    intent.putExtra("name", defaultIndustryName);
                                }
                            }
                            // lot and lat are the application fields onLocationChanged writes, so
                            // before the first fix they hold whatever the application held.
                            intent.putExtra("lot", MChatApplication.getInstance().lot);
                            intent.putExtra("lat", MChatApplication.getInstance().lat);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        intent.setClass(getContext(), SearchByCompanyOrProductOrContasctsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The company search screen receives a fixed search key of 1.
                        intent.putExtra("iSearchKey", 1);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(getContext(), SearchAllTypeContantsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        String industryName2 = "";
                        int id2 = -1;

                        // Same session-then-application lookup as tile 0, but the id is passed on
                        // as a string.
                        if (!TextUtils.isEmpty(com.tornerio.utils.UserSession.getInstance().bigIndustryId)) {
                            id2 = Integer.parseInt(com.tornerio.utils.UserSession.getInstance().bigIndustryId);
                            industryName2 = com.tornerio.utils.UserSession.getInstance().bigIndustryName;
                        } else if (StringUtils.isNotEmpty(MChatApplication.getInstance().BigIndustryId)) {
                            id2 = Integer.parseInt(MChatApplication.getInstance().BigIndustryId);
                            industryName2 = MChatApplication.getInstance().BigIndustryName;
                        }

                        Log.i("Kestrel", "首页选中的行业===========" + industryId);
                        // Same precedence as tile 0; the last branch puts defaultIndustryId
                        // without an emptiness check, so it can be null before any home response
                        // arrives.
                        if (!StringUtils.isEmpty(industryId)) {
                            intent.putExtra("IndustryId", industryId);
                            intent.putExtra("IndustryName", industryName);
                        } else {
                            if (id2 != -1) {
                                intent.putExtra("IndustryId", String.valueOf(id2));
                                intent.putExtra("IndustryName", industryName2);
                            } else {
                                intent.putExtra("IndustryId", defaultIndustryId);
                                intent.putExtra("IndustryName", defaultIndustryName);
                            }
                        }
                        startActivity(intent);
                        break;
                    case 3:
                        if (com.tornerio.utils.CommonUtils.canClick()) {
                            // Opens the financing screen with no extras, guarded by the same
                            // canClick check as tile 0.
                            Intent in = new Intent(getActivity(), SoleFinancialActivity.class);
                            startActivity(in);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The grid's adapter is built over productList, so the clicked position indexes straight
        // into that same list.
        hotProductGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转商品详情页
                Intent guanwangIntent = new Intent(getContext(), ShowNetPagesActivity.class);
                // The detail URL appends ProductId and SoleAccountId as query values and leaves
                // SoleUserId empty.
                guanwangIntent.putExtra("url", ApiUrls.productDetailUrl + "ProductId=" + productList.get(position).getProductID() + "&SoleAccountId=" + productList.get(position).getAccountID() + "&SoleUserId=");
                guanwangIntent.putExtra("isO2OBulk",true);
                guanwangIntent.putExtra("productName",productList.get(position).getProductName());
                guanwangIntent.putExtra("AccountID",productList.get(position).getAccountID()+"");
                guanwangIntent.putExtra("ProductImage",productList.get(position).getProductImage());
                guanwangIntent.putExtra("ShangQingID",productList.get(position).getProductID()+"");
                startActivity(guanwangIntent);
            }
        });
        // Location permission and data version checks start after the listeners are in place and
        // run alongside the home request.
        checkLocationPermission();
        loadDataVersions();
    }

    /**
     * delta is one full breathing period: scale and alpha each run delta / 2 and then reverse.
     * Example: delta 3000 shrinks to 90% size and 80% alpha in 1500 ms and grows back in 1500 ms,
     * while the rotation takes 48 s per turn.
     */
    private void startPulseAnimation(View view, long delta) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(delta / 2);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.8f);
        alphaAnimation.setDuration(delta / 2);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(48000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);


        // false lets each child keep its own interpolator instead of sharing one.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(rotateAnimation);
        view.setAnimation(animationSet);
        animationSet.start();
    }

    /**
     * Fetches the scanned user's profile and opens a page based on it: the user's own dynamics
     * page when the id matches the session, another person's profile page otherwise, or the login
     * screen when logged out. The caller shows loadingDialog first, since both callbacks dismiss
     * it.
     */
    private void loadUserProfile(String userCustomerId) {
        String url = ApiUrls.userInfoUrl + "UserCustomerId=" + userCustomerId + "&MyUserCustomerId=" + com.tornerio.utils.UserSession.getInstance().userCustomerId;

        com.tornerio.utils.ApiClient.getInstance().getRequest(url, new TypedCallback<List<UserInfoResponse>>() {
            @Override
            public void onSuccess(List<UserInfoResponse> list) {
                loadingDialog.dismiss();
                // The cast needs the callback to deliver an ArrayList; any other List type would
                // throw ClassCastException.
                userInfoList = (ArrayList<UserInfoResponse>) list;
                UserInfoResponse data = null;
                if (userInfoList != null) {
                    if (userInfoList.size() > 0) {
                        data = userInfoList.get(0);
                    }
                }
                if (data != null) {
                    Intent intent = new Intent();
                    if (MChatApplication.getInstance().isLogin) {
                        // The session id is checked for null first, so a missing session id leads
                        // to the other-person branch.
                        if (com.tornerio.utils.UserSession.getInstance().userCustomerId != null && com.tornerio.utils.UserSession.getInstance().userCustomerId.equals(data.getUserCustomerId())) {
                            intent.setClass(getActivity(), PersonDongTanActivity2.class);
                            intent.putExtra("UserCustomerId", com.tornerio.utils.UserSession.getInstance().userCustomerId);//自己的UserCustomerId
                            intent.putExtra("othersName", com.tornerio.utils.UserSession.getInstance().nickName);//自己的名字
                            intent.putExtra("headimg", com.tornerio.utils.UserSession.getInstance().headImg);//自己的头像
                            intent.putExtra("bgImg", com.tornerio.utils.UserSession.getInstance().bgImg);//背景图
                            startActivity(intent);
                            // Returns because this branch already started the activity; the other
                            // branches reach the shared startActivity call below.
                            return;
                        } else {
                            intent.setClass(getActivity(), PersonanInformationActivity.class);
                            intent.putExtra("othersId", data.getUserCustomerName());
                            // Prefers the nickname and falls back to the user name when it is null
                            // or empty.
                            if (data.getNiName() != null && data.getNiName().length() > 0) {
                                intent.putExtra("othersName", data.getNiName());
                            } else {
                                intent.putExtra("othersName", data.getUserCustomerName());
                            }
                            intent.putExtra("BgImgUrl", data.getBgImgUrl());
                            intent.putExtra("HeadImg", data.getHeadImg());
                            intent.putExtra("AccountName", data.getAccountName());
                            intent.putExtra("AccountID", data.getAccountID());
                            intent.putExtra("Company", data.getCompany());
                            intent.putExtra("CompanyLogoUrl", data.getCompanyLogoUrl());
                            intent.putExtra("ProductCount", data.getProductCount());
                            intent.putExtra("CaiGouCount", data.getCaiGouCount());
                            intent.putExtra("JobCount", data.getJobCount());
                            intent.putExtra("ZiZhiCount", data.getZiZhiCount());
                            intent.putExtra("UserCustomerId", data.getUserCustomerId());
                        }
                    } else {
                        // isLogin is read again when the response arrives, so a logout during the
                        // request leads to the login screen.
                        intent.setClass(getActivity(), LoginNewActivity.class);
                    }
                    getActivity().startActivity(intent);

                }
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds list entries 1 and 2 to the centre and right tiles; entry 0 is not used, and the list
     * needs at least three entries or get(2) throws IndexOutOfBoundsException.
     */
    private void bindIcons(List<NewProductIndexResponse.TypesBean.IconBean> list) {
        contentTitleView.setText(list.get(1).getImgTitle());
        contentContextView.setText(list.get(1).getImgDesc());
        rightTitleView.setText(list.get(2).getImgTitle());
        rightContentView.setText(list.get(2).getImgDesc());
        // Texts are always set, but the images load only when canLoadImage allows it.
        if (com.tornerio.utils.CommonUtils.canLoadImage(getContext())) {
            contentIconView.setUserHeadImageUrl(list.get(1).getImgUrl());
            rightIconView.setUserHeadImageUrl(list.get(2).getImgUrl());
        }
    }

    /**
     * Builds a price label from three prices, skipping values that are not positive. Examples: (3,
     * 8, 5) gives "￥3 - ￥8"; (0, 5, 20) gives "￥5 - ￥20"; (0, 0, 15) gives "￥15"; (7, 7, 7) gives
     * "￥7".
     */
    private static String formatPriceRange(double value1, double value2, double value3) {
        List<Double> values = new ArrayList<>();
        values.add(value1);
        values.add(value2);
        values.add(value3);
        // After sorting, index 0 holds the minimum and index 2 the maximum, which the checks below
        // rely on.
        Collections.sort(values);

        double max = values.get(2);
        double min = values.get(0);

        // 如果最小的两个值都不大于0，只显示最大值
        if (min <= 0 && values.get(1) <= 0) {
            // Also covers all prices zero or negative: (0, 0, 0) gives "￥0" and (-1, 0, 12) gives
            // "￥12".
            return "￥" + formatDouble(max);
        }

        // 如果最大值等于最小值，只显示最大值
        if (max == min) {
            // Reached only when min is positive or the middle value is positive; equal ends mean
            // all three prices match.
            return "￥" + formatDouble(max);
        }

        // 如果最小值不大于0但有其他正值，从最小的正值开始显示范围
        if (min <= 0 && values.get(1) > 0) {
            // Example: (0, 20, 20) sorts to 0, 20, 20, and the two equal positive prices give
            // "￥20" instead of "￥20 - ￥20".
            if (max == values.get(1)) {
                return "￥" + formatDouble(max);
            }
            return "￥" + formatDouble(values.get(1)) + " - ￥" + formatDouble(max);
        }

        // 正常情况：显示最小值到最大值的范围
        return "￥" + formatDouble(min) + " - ￥" + formatDouble(max);

    }

    private void initHeaderViews(View view) {
        headerLayout = (RelativeLayout) view.findViewById(R.id.rl_home_header);
        // The header is sized from the screen width: on a 1080 px wide screen it becomes 1080 by
        // 864 px, a height of 0.8 times the width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams.width = com.tornerio.utils.CommonUtils.getScreenWidth(getActivity());
        layoutParams.height = (int) (com.tornerio.utils.CommonUtils.getScreenWidth(getActivity()) * 0.8);
        headerLayout.setLayoutParams(layoutParams);
        headerLayout.requestLayout();
        noticeTitleView = (TextView) view.findViewById(R.id.soumai_notice_title_content);
        noticeTitleView.setOnClickListener(this);
        areaTextView = (TextView) view.findViewById(R.id.soumai_top_title_area_text);
        areaTextView.setOnClickListener(this);
        areaLayout = (RelativeLayout) view.findViewById(R.id.soumai_top_title_area_layout);
        industryGrid = (GridView) view.findViewById(R.id.top_industry_gv);
        adPager = (MyViewPager) view.findViewById(R.id.vp_main);
        adTitleView = (TextView) view.findViewById(R.id.tv_ad_titile);
        adDotsLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        rightActivityLayout = (RelativeLayout) view.findViewById(R.id.rl_right_activity);
        contentActivityLayout = (RelativeLayout) view.findViewById(R.id.rl_content_activity);
        nowPurchaseLayout = (RelativeLayout) view.findViewById(R.id.rl_now_purchase);
        myPurchaseLayout = (RelativeLayout) view.findViewById(R.id.rl_my_purchase);
        myQuoteLayout = (RelativeLayout) view.findViewById(R.id.rl_my_quote);
        waitQuoteLayout = (RelativeLayout) view.findViewById(R.id.rl_wait_quote);

        // The purchase animation area is found and wired inline, so onClick handles it by its id.
        view.findViewById(R.id.rl_purchase_anim).setOnClickListener(this);


        contentActivityLayout.setOnClickListener(this);
        rightActivityLayout.setOnClickListener(this);

        leftTitleView = (TextView) view.findViewById(R.id.tv_left_title);
        contentTitleView = (TextView) view.findViewById(R.id.tv_content_title);
        contentContextView = (TextView) view.findViewById(R.id.tv_content_context);
        rightTitleView = (TextView) view.findViewById(R.id.tv_right_title);
        rightContentView = (TextView) view.findViewById(R.id.tv_right_content);

        leftIconView = (RoundImageView) view.findViewById(R.id.iv_left_icon);
        contentIconView = (RoundImageView) view.findViewById(R.id.iv_content_icon);
        rightIconView = (RoundImageView) view.findViewById(R.id.iv_right_icon);

        zhanHuiLayout = (LinearLayout) view.findViewById(R.id.top_zhanhui_layout);
        zhanHuiLayout.setOnClickListener(this);
        imageLineLayout = (LinearLayout) view.findViewById(R.id.image_line);


        final RelativeLayout circleRootLayout = (RelativeLayout) view.findViewById(R.id.rl_circle_root);

        // The whole circle group breathes between 105% and 95% size, 1500 ms each way, for as long
        // as the view lives.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.05f, 0.95f, 1.05f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        circleRootLayout.setAnimation(scaleAnimation);
        scaleAnimation.start();

        innerCircleImageView0 = (ImageView) view.findViewById(R.id.iv_inner_circle_color0);
        innerCircleImageView1 = (ImageView) view.findViewById(R.id.iv_inner_circle_color1);
        innerCircleImageView2 = (ImageView) view.findViewById(R.id.iv_inner_circle_color2);
        innerCircleImageView3 = (ImageView) view.findViewById(R.id.iv_inner_circle_color3);
        innerCircleImageView4 = (ImageView) view.findViewById(R.id.iv_inner_circle_color4);
        innerCircleImageView5 = (ImageView) view.findViewById(R.id.iv_inner_circle_color5);
        innerCircleImageView6 = (ImageView) view.findViewById(R.id.iv_inner_circle_color6);

        purchaseLeafImageView6 = (ImageView) view.findViewById(R.id.iv_purchase_leaf6);
        purchaseLeafImageView5 = (ImageView) view.findViewById(R.id.iv_purchase_leaf5);
        purchaseLeafImageView4 = (ImageView) view.findViewById(R.id.iv_purchase_leaf4);
        purchaseLeafImageView3 = (ImageView) view.findViewById(R.id.iv_purchase_leaf3);
        purchaseLeafImageView2 = (ImageView) view.findViewById(R.id.iv_purchase_leaf2);

        // The first step message arrives 1800 ms later with animTick already at 1, so the first
        // step fades image 0 and shows image 1.
        scheduleLeafAnimation();
        // Each leaf gets its own period from 2000 to 4000 ms, so the five leaves pulse out of step
        // with each other.
        startPulseAnimation(purchaseLeafImageView2, 3000);
        startPulseAnimation(purchaseLeafImageView3, 3500);
        startPulseAnimation(purchaseLeafImageView4, 2500);
        startPulseAnimation(purchaseLeafImageView5, 4000);
        startPulseAnimation(purchaseLeafImageView6, 2000);

    }

    /**
     * Requests the home page for the current industryId. Each part of the response (banner,
     * default industry, icons, hot products) is applied only when present, so a partial response
     * leaves the other parts as they were.
     */
    private void loadHomeData() {
        String url2 = ApiUrls.homeIndexUrl + "Method=ZhanHuiIndexPage&UserCustomerId=" + com.tornerio.utils.UserSession.getInstance().userCustomerId + "&BigIndustryId=" + industryId;

        AppLogger.info("msg", "msgUrl>>>>>>>====" + url2);
        ApiClient.getInstance().getStreamRequest(url2, new TypedStreamCallback<NewProductIndexResponse>() {
            @Override
            public void onSuccess(NewProductIndexResponse responseBean, String fullJson) {
                if (responseBean != null && responseBean.isIsSuccess() && responseBean.getTypes() != null) {
                    // The raw JSON is stored only for a successful response with types, and is
                    // what loadCachedHome parses on the next start or refresh.
                    settingsEditor.putString("home_notice_date", fullJson);
                    settingsEditor.commit();
                }

                //广告栏
                if (responseBean != null && responseBean.getTypes() != null) {
                    // Once types is present, getAds() must not be null; an empty ad list keeps the
                    // current banner.
                    if (responseBean.getTypes().getAds().size() > 0) {
                        adList.clear();
                        if (adDotsLayout != null) {
                            adDotsLayout.removeAllViews();
                        }

                        adList.addAll(responseBean.getTypes().getAds());
                        AppLogger.info("msg", ">>>>>>>>=ads==" + adList.size());
                        if (adList != null && adList.size() > 0) {
                            setupAdBanner();
                        }
                    }
                }
                if (responseBean != null && responseBean.getTypes() != null && responseBean.getTypes().getBigCategroy() != null && responseBean.getTypes().getBigCategroy().size() > 0) {
                    // The first big category becomes the default industry, both here and in the
                    // application-wide fields that the shortcut grid reads.
                    defaultIndustryId = String.valueOf(responseBean.getTypes().getBigCategroy().get(0).getO2OBigCategroyId());
                    defaultIndustryName = responseBean.getTypes().getBigCategroy().get(0).getO2OBigCategroyName();
                    MChatApplication.getInstance().BigIndustryId = String.valueOf(responseBean.getTypes().getBigCategroy().get(0).getO2OBigCategroyId());
                    MChatApplication.getInstance().BigIndustryName = responseBean.getTypes().getBigCategroy().get(0).getO2OBigCategroyName();

                    // Resolves the first second-level child of that industry from the local
                    // category store, then that child's first third-level child. When a level
                    // returns nothing, the application fields keep their previous values.
                    if (StringUtils.isNotEmpty(MChatApplication.getInstance().BigIndustryId)) {
                        CategoryManager manager = CategoryManager.getManager();
                        List<CategoryBean> categoryBeanList = manager.queryCategoryByLevelAndParentId(MChatApplication.getInstance().BigIndustryId, "2");
                        if (categoryBeanList != null && categoryBeanList.size() > 0) {
                            MChatApplication.getInstance().mindIndustryId = categoryBeanList.get(0).getIndustryId();
                            MChatApplication.getInstance().mindIndustryName = categoryBeanList.get(0).getIndustryName();
                        }
                        if (StringUtils.isNotEmpty(MChatApplication.getInstance().mindIndustryId)) {
                            List<CategoryBean> categoryBeanList2 = manager.queryCategoryByLevelAndParentId(MChatApplication.getInstance().mindIndustryId, "3");
                            if (categoryBeanList2 != null && categoryBeanList2.size() > 0) {
                                MChatApplication.getInstance().threeIndustryId = categoryBeanList2.get(0).getIndustryId();
                                MChatApplication.getInstance().threeIndustryName = categoryBeanList2.get(0).getIndustryName();
                            }
                        }
                    }
                }
                if (responseBean != null && responseBean.getTypes() != null && responseBean.getTypes().getIcon() != null) {
                    if (responseBean.getTypes().getIcon().size() > 0) {

                        List<NewProductIndexResponse.TypesBean.IconBean> iconBeanList = new ArrayList<>();
                        iconBeanList = responseBean.getTypes().getIcon();
                        bindIcons(iconBeanList);
                    }
                }

                //热门商品列表
                if (responseBean != null && responseBean.getTypes() != null && responseBean.getTypes().getDatalist() != null) {
                    if (responseBean.getTypes().getDatalist().size() > 0) {
                        // Clearing in place keeps the list object the hot product adapter was
                        // built over, so notifyDataSetChanged in refreshHotProducts shows the new
                        // items.
                        if (productList != null && productList.size() > 0) {
                            productList.clear();
                        } else {
                            productList = new ArrayList<>();
                        }
                        productList.addAll(responseBean.getTypes().getDatalist());
                        refreshHotProducts();

                    }
                }
            }

            // On failure the screen keeps what the cache or an earlier response showed.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Fade out imageview
     *
     * @param imageView
     */
    private void fadeOutView(final View imageView) {
        //透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Same 700 ms as the delay before message 132, which hides the view once it has faded.
        alphaAnimation.setDuration(700);
        imageView.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    /**
     * Builds the four shortcut tiles in a fixed order; that order is the position mapping the
     * grid's click listener in initViews relies on, and the "title" and "img" keys are what
     * IndustryIconAdapter reads.
     */
    private void initIndustryGrid() {

        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("title", "找产品");
        map1.put("img", R.drawable.top_product_min);
        list.add(map1);

        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("title", "找企业");
        map3.put("img", R.drawable.top_company_min);
        list.add(map3);

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("title", "找人脉");
        map2.put("img", R.drawable.top_person_min);
        list.add(map2);

        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("title", "找资金");
        map4.put("img", R.drawable.top_money_min);
        list.add(map4);


        industryIconAdapter = new HomeFindProductFragment.IndustryIconAdapter(getActivity(), R.layout.item_industry_layout, list);
        industryGrid.setAdapter(industryIconAdapter);
        industryIconAdapter.notifyDataSetChanged();
    }

    /**
     * Compares the server's last update time for each data interface with the one stored in
     * settings; any difference, including a value never stored, triggers a fresh download of area,
     * category or port data.
     */
    private void loadDataVersions() {

        ApiClient.getInstance().getRequest(ApiUrls.dataVersionUrl, new TypedCallback<DataVersionBean>() {
            @Override
            public void onSuccess(DataVersionBean response) {
                if (response != null && response.isIsSuccess() && response.getTypes() != null && response.getTypes().getDataList() != null && response.getTypes().getDataList().size() > 0) {
                    dataVersionList = response.getTypes().getDataList();
                    for (int i = 0; i < dataVersionList.size(); i++) {

                        // getInterfaceType() must not be null, or equals throws
                        // NullPointerException.
                        if (dataVersionList.get(i).getInterfaceType().equals("HQSSQ")) {
                            if (!settings.getString("HQSSQ", "").equals(dataVersionList.get(i).getLastUpdateTime())) {
                                // The new time is stored before the download starts; a failed
                                // area download removes it again, so the next check retries.
                                settingsEditor.putString("HQSSQ", dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadAreaList();
                            }
                        }
                        if (dataVersionList.get(i).getInterfaceType().equals("JSCGDSJHYNEW")) {
                            // Same compare, store and download step, for category data.
                            if (!settings.getString("JSCGDSJHYNEW", "").equals(dataVersionList.get(i).getLastUpdateTime())) {
                                settingsEditor.putString("JSCGDSJHYNEW", dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadCategoryList();
                            }
                        }
                        if (dataVersionList.get(i).getInterfaceType().equals("HQGKSJ")) {
                            // Same step, for port data, saved to the file cache by loadPortData.
                            if (!settings.getString("HQGKSJ", "").equals(dataVersionList.get(i).getLastUpdateTime())) {
                                settingsEditor.putString("HQGKSJ", dataVersionList.get(i).getLastUpdateTime()).commit();
                                loadPortData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Stores the response as raw JSON in the file cache under "PortData", and only when it holds
     * at least one entry.
     */
    private void loadPortData() {
        ApiClient.getInstance().getStreamRequest(ApiUrls.portDataUrl, new TypedStreamCallback<PortResponse>() {
            @Override
            public void onSuccess(PortResponse response, String rawJson) {
                if (response != null && response.getTypes() != null && response.getTypes().getData() != null && response.getTypes().getData().size() > 0) {
                    JsonFileCache.saveJson(rawJson, "PortData");
                }

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Builds the banner from adList. picAdapter is created once and reused, because adList keeps
     * the same object. Dots are added only when there are two or more ads, and auto scrolling
     * starts only then.
     */
    private void setupAdBanner() {
        if (getActivity() != null) {
            if (picAdapter == null) {
                picAdapter = new PicAdapter<>(getActivity(), adList, 5);
            }
        }
        // Clearing first stops repeated setups from piling up page listeners.
        adPager.clearOnPageChangeListeners();
        adPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check matches the dot loop below, which adds dots only for two or more
                // ads, so getChildAt finds a view for every index.
                if (adList != null && adList.size() > 1) {
                    // Maps the large pager position back to an ad index. Example: 3 ads and
                    // position 34999 give dot 1.
                    int realPosition = position % adList.size();
                    for (int i = 0; i < adList.size(); i++) {
                        adDotsLayout.getChildAt(i).setBackgroundResource(R.drawable.icon_222);
                    }
                    adDotsLayout.getChildAt(realPosition).setBackgroundResource(R.drawable.icon_221);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (adDotsLayout != null) {
            adDotsLayout.removeAllViews();
        }
        for (int i = 0; i < adList.size(); i++) {
            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.icon_221);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(com.tornerio.utils.CommonUtils.dip2px(getActivity(), 12), com.tornerio.utils.CommonUtils.dip2px(getActivity(), 12));
            params.leftMargin = com.tornerio.utils.CommonUtils.dip2px(getActivity(), 5);
            if (adList.size() > 1) {
                adDotsLayout.addView(view, params);
            }
            if (i == 0) {
                view.setBackgroundResource(R.drawable.icon_222);
            }

        }
        adPager.setAdapter(picAdapter);
        //定时轮播
        if (bannerScroller != null) {
            bannerScroller.stop();
        }

        bannerScroller = new BannerAutoScroller(mainHandler, adPager);
        if (adList != null && adList.size() > 1) {
            int pos = 35000;
            // 从一个较大的位置开始，并对齐到图片列表的第一张图片
            int delta = pos % adList.size();
            adPager.setCurrentItem(pos - delta);
            picAdapter.notifyDataSetChanged();
            bannerScroller.start();
        }
    }

    /**
     * The client is built only while locationClient is null, so repeated calls do nothing until
     * deactivate drops it. Fixes arrive in onLocationChanged, and the geocoder created here
     * reports to onGeocodeSearched.
     */
    private void startLocation() {
        //初始化定位
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
            geocodeSearch = new GeocodeSearch(getActivity());
            geocodeSearch.setOnGeocodeSearchListener(this);
        }


    }


    /**
     * Shows the last cached home response at once, then asks the server for fresh data. The
     * network request is made when the cache is empty, cannot be read, or holds a successful
     * response. An unsuccessful cached response skips it.
     */
    private void loadCachedHome() {
        // Same key that loadHomeData writes to.
        String json = settings.getString("home_notice_date", "");
        if (StringUtils.isNotEmpty(json)) {
            try {
                NewProductIndexResponse cachedBean = JSON.parseObject(json, NewProductIndexResponse.class);
                if (cachedBean != null && cachedBean.isIsSuccess() && cachedBean.getTypes() != null) {
                    //广告栏
                    if (!adsLoaded) {
                        adList.clear();
                        if (adDotsLayout != null) {
                            adDotsLayout.removeAllViews();
                        }
                        adsLoaded = true;
                        if (cachedBean.getTypes() != null) {
                            // getAds() must not be null here either; an empty list still reaches
                            // setupAdBanner, which then shows no dots and does not scroll.
                            if (cachedBean.getTypes().getAds().size() > 0) {
                                adList.addAll(cachedBean.getTypes().getAds());
                            }
                        }
                        setupAdBanner();
                    }
                    if (cachedBean.getTypes().getIcon() != null) {
                        if (cachedBean.getTypes().getIcon().size() > 0) {

                            List<NewProductIndexResponse.TypesBean.IconBean> iconBeanList = new ArrayList<>();
                            iconBeanList = cachedBean.getTypes().getIcon();
                            bindIcons(iconBeanList);
                        }
                    }

                    //热门商品列表
                    if (cachedBean.getTypes() != null) {
                        if (cachedBean.getTypes().getDatalist() != null) {
                            if (cachedBean.getTypes().getDatalist().size() > 0) {
                                if (productList != null && productList.size() > 0) {
                                    productList.clear();
                                } else {
                                    productList = new ArrayList<>();
                                }
                                productList.addAll(cachedBean.getTypes().getDatalist());
                                refreshHotProducts();
                            }
                        }
                    }

                    // The network request comes after the cached data is drawn, so the fresh
                    // response overwrites it.
                    loadHomeData();
                }

            } catch (Exception e) {
                e.printStackTrace();
                loadHomeData();
            }
        } else {
            loadHomeData();
        }
    }

    private void openScanner() {
        // 打开扫描界面扫描条形码或二维码
        Intent openCameraIntent = new Intent(getActivity(), MipcaActivityCapture.class);
        openCameraIntent.putExtra("from_where", "com.tornerio.ui.MainActivity");
        openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started from the host activity with request code 9998, the code the scan branch of
        // onActivityResult checks.
        getActivity().startActivityForResult(openCameraIntent, 9998);
    }


    /**
     * The first call builds the adapter over productList and attaches it to the grid; later calls
     * only notify it, relying on productList still being the same object.
     */
    private void refreshHotProducts() {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        if (hotProductAdapter == null) {
            hotProductAdapter = createHotProductAdapter();
            hotProductGrid.setAdapter(hotProductAdapter);
        } else {
            hotProductAdapter.notifyDataSetChanged();
        }
    }

    private CommonAdapter<NewProductIndexResponse.TypesBean.DatalistBean> hotProductAdapter;

    private CommonAdapter<NewProductIndexResponse.TypesBean.DatalistBean> createHotProductAdapter() {
        return new CommonAdapter<NewProductIndexResponse.TypesBean.DatalistBean>(getContext(), R.layout.item_sgv_hot_brand, productList) {

            @Override
            protected void convert(com.tornerio.adapter.ViewHolder2 holder, int position, NewProductIndexResponse.TypesBean.DatalistBean bean) {
                holder.setImageUrl(R.id.iv_sign, com.tornerio.utils.CommonUtils.formatImageUrl(bean.getProductImage()));
                holder.setText(R.id.tv_describe, bean.getProductName());
                holder.setText(R.id.tv_material, bean.getCol1());
                holder.setText(R.id.tv_dress, bean.getCol2());
                holder.setText(R.id.tv_money, formatPriceRange(Double.valueOf(bean.getPrice1()), Double.valueOf(bean.getPrice2()), Double.valueOf(bean.getPrice3())));
                // The minimum order label shows only for a non-zero amount, as the amount, then
                // the unit, then the suffix text.
                if (bean.getPriceNum1() != 0) {
                    holder.setVisibility(R.id.tv_mo, View.VISIBLE);
                    holder.setText(R.id.tv_mo, bean.getPriceNum1() + bean.getDanWei() + "起批");
                } else {
                    holder.setVisibility(R.id.tv_mo, View.GONE);
                }
                // A place name that is null or only spaces is replaced by the fallback label.
                if (bean.getT_Name() != null && bean.getT_Name().replace(" ", "").length() > 0) {
                    holder.setText(R.id.tv_place, bean.getT_Name());
                } else {
                    holder.setText(R.id.tv_place, "未知位置");
                }
            }
        };
    }


    /**
     * Downloads the area list and saves it to the local area database on the single background
     * thread.
     */
    private void loadAreaList() {
        ApiClient.getInstance().getRequest(ApiUrls.areaListUrl, new TypedCallback<AreaSLItemBean>() {

            @Override
            public void onSuccess(AreaSLItemBean response) {
                if (response != null && response.isIsSuccess() && response.getTypes() != null) {
                    if (response.getTypes().getDataList().size() > 0) {
                        areaList = response.getTypes().getDataList();
                        // The runnable reads the areaList field when it runs, not when it is
                        // submitted, so it saves whatever list that field holds by then.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                AreaSLDBManager.getManager().saveAreaList(areaList);
                            }
                        });

                    }
                }
            }

            @Override
            public void onError() {
                settingsEditor.remove("HQSSQ").commit();
            }
        });
    }

    /**
     * Downloads the category tree and saves it on the same single thread as area data;
     * loadHomeData later queries this store for second- and third-level industries.
     */
    private void loadCategoryList() {
        ApiClient.getInstance().getRequest(ApiUrls.categoryUrl, new TypedCallback<CommonListBean<CommonTypeBean<NewCategoryBean>>>() {

            @Override
            public void onSuccess(CommonListBean<CommonTypeBean<NewCategoryBean>> response) {
                if (response != null && response.isIsSuccess() && response.getTypes() != null) {
                    if (response.getTypes().getDataList() != null && response.getTypes().getDataList().size() > 0) {
                        categoryList = response.getTypes().getDataList();
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                CategoryManager.getManager().saveCategoryList(categoryList);
                            }
                        });


                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Kept until deactivate clears it.
        locationListener = listener;
    }


    /**
     * 8 is the same request code passed to requestPermissions below.
     */
    @PermissionRequest(requestCode = 8)
    public void checkLocationPermission() {
        if (AppPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        } else {
            // If the user refuses, onPermissionsDenied shows the location tip.
            AppPermissions.requestPermissions(this, "需要位置信息", 8, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Stops and destroys the client and sets it to null so startLocation can build a new one; a
     * second call finds it null and only clears the listener.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void getMessageRequestRefresh(Intent intent) {
    }

    /**
     * Two separate switches run in turn: the first on the request code for scanner results, the
     * second on the result code set by the selection screens. The 1004, 6666 and 8888 branches
     * read extras from data without a null check, so they need an intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Kestrel", "返回值==========resultCode===" + resultCode);
        switch (requestCode) {
            case 9998:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    //显示扫描到的内容
                    scanResult = bundle.getString("result").trim();
                    AppLogger.info("Lihua", "扫一扫====扫到的内容========" + scanResult);
                    if (scanResult.startsWith("http")) {
                        if (scanResult.equals("http://d.app.example")) {
                            Toast.makeText(getActivity(), "您已下载云桥", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            it.setData(Uri.parse(scanResult));
                            startActivity(it);
                        }
                    } else if (scanResult.startsWith("www")) {
                        scanResult = "http://" + scanResult;
                        if (scanResult.equals("http://d.app.example")) {
                            Toast.makeText(getActivity(), "您已下载云桥", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            it.setData(Uri.parse(scanResult));
                            startActivity(it);
                        }
                    } else if (scanResult != null && scanResult.contains("&&")) {
                        // Takes everything after the first "&&": "abc&&123" gives "123", and
                        // "x&&42&&y" gives "42&&y".
                        userCustomerId = scanResult.substring(scanResult.indexOf("&&") + 2);
                        AppLogger.info("Kestrel", "用户usercustomerid======" + userCustomerId);
                        if (userCustomerId != null) {
                            if (MChatApplication.getInstance().isLogin) {
                                // The dialog is dismissed in the callbacks of
                                // loadUserProfile.
                                loadingDialog = new LoadingDialog2(getActivity());
                                loadingDialog.show();
                                loadUserProfile(userCustomerId);
                            } else {
                                // Logged-out users go to login instead of the profile request, so
                                // no dialog is shown.
                                com.tornerio.utils.CommonUtils.goLogin(getActivity());
                            }
                        }
                    }


                }
                break;

            default:
                break;
        }
        switch (resultCode) {
            // An industry choice replaces industryId and industryName and reloads the home page
            // for it.
            case 1004:
                String categroyFirstId = data.getStringExtra("categroyFirstId");
                String categroyFirstName = data.getStringExtra("categroyFirstName");
                Log.i("Kestrel", "选择行业返回===========id====" + categroyFirstId + "======name=====" + categroyFirstName);
                if (!StringUtils.isEmpty(categroyFirstId)) {
                    industryId = categroyFirstId;
                    industryName = categroyFirstName;
                    loadHomeData();
                    //标记是否选择行业
                    industrySelected = true;
                }
                break;
            case 6666:
                String MidIndustryName = data.getStringExtra("MidIndustryName");
                if (MidIndustryName.length() > 4) {
                    MidIndustryName.substring(0, 4);
                }
                break;
            case 8888:
                String AreaName = data.getStringExtra("AreaName");
                // areaId is stored even when empty; cityName changes only when the name is
                // non-empty.
                areaId = data.getStringExtra("AreaID");
                if (AreaName.length() > 2) {
                    AreaName.substring(0, 2);
                }
                if (StringUtils.isNotEmpty(AreaName)) {
                    cityName = AreaName;
                }
                break;
        }
    }

    /**
     * Handles the views this fragment registered itself as listener for; ids without a case do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.search_top_edit:
                if (com.tornerio.utils.CommonUtils.canClick()) {
                    Intent in2 = new Intent(getActivity(), NewSearchAllKeybordActivity.class);
                    startActivity(in2);
                }
                break;


            case R.id.area_top_img_layout:
                // Passes the current industry under the same extra names that the 1004 result
                // branch reads back; request code 0 is not checked by the request-code switch, so
                // only the result-code switch handles the answer.
                intent = new Intent(getActivity(), SelectIndustryActivity.class);
                intent.putExtra("industry_selection", "industry_selection");
                intent.putExtra("categroyFirstName",industryName);
                intent.putExtra("categroyFirstId",industryId);
                startActivityForResult(intent, 0);
                break;

            case R.id.sys_top_imageView2:
                openScanner();
                break;

            case R.id.top_zhanhui_layout:
                startActivity(new Intent(getActivity(), ExhibitionActivitiesActivity.class));
                break;

            // Opens the supply chain page with both quote extras empty, behind the same canClick
            // guard as search.
            case R.id.rl_purchase_anim:
                if (com.tornerio.utils.CommonUtils.canClick()) {
                    intent = new Intent(getActivity(), NewSupplyChainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("DengDaiBaoJia", "");
                    intent.putExtra("GeiWoBaoJia", "");
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Only the first successful fix is used. Its coordinates go to the application's lot and lat,
     * which the industry grid passes on. deactivate then drops the client, so a later
     * startLocation builds a new one.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 is used; others are ignored and location keeps running.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            locationLatitude = aMapLocation.getLatitude();
            locationLongitude = aMapLocation.getLongitude();
            MChatApplication.getInstance().lot = locationLongitude;
            MChatApplication.getInstance().lat = locationLatitude;
            // Overwrites any city name set earlier, including one from the area selection result.
            cityName = aMapLocation.getCity();
            if (StringUtils.isNotEmpty(cityName)) {
            }
            // The geocode coordinates start as the device fix and are replaced later if a geocode
            // search succeeds.
            geoLongitude = locationLongitude;
            geoLatitude = locationLatitude;
            deactivate();
        }
    }

    @Override
    public void onMore() {
        // Fewer than 10 exhibition entries is read as the last page, so loading more ends;
        // otherwise the next page number is prepared.
        if (zhanHuiList != null && zhanHuiList.size() < 10) {
            pullDownView.finishLoadMore();
        } else {
            pageNumber++;
        }

    }

    @Override
    public void onMoveDown() {

    }

    @Override
    public void onMoveUp() {

    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        // 1000 is the success code the search reports; the first returned address replaces the geo
        // coordinates and paging restarts at 1.
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                geoLatitude = address.getLatLonPoint().getLatitude();
                geoLongitude = address.getLatLonPoint().getLongitude();
                pageNumber = 1;

            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so analytics time the page under the same name.
        MobclickAgent.onPageEnd("HomeFindProductFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFindProductFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Matches the registration on the host activity made in initViews; getActivity() can
            // be null once the fragment is detached.
            getActivity().unregisterReceiver(refreshReceiver);
        }
        // Stops location if no fix arrived before the fragment was destroyed.
        deactivate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all messages ends the 131/132 circle loop and the banner's posted steps, which
        // would otherwise keep touching views of the destroyed layout.
        animHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preferences must be open before initViews, since loadCachedHome and loadDataVersions
        // read and write them.
        settings = getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        settingsEditor = settings.edit();
        if (AppPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            hasStoragePermission = true;
        }
        initViews(view);
    }

    @Override
    public void onRefresh() {
        // Cleared first so loadCachedHome rebuilds the banner from the cache before the network
        // request replaces it.
        adsLoaded = false;
        loadCachedHome();
        pageNumber = 1;
    }

    /**
     * Binds each tile map to the item layout: "img" must hold a drawable id and "title" a String.
     */
    private class IndustryIconAdapter extends CommonAdapter<Map<String, Object>> {

        public IndustryIconAdapter(Context context, int layoutId, List<Map<String, Object>> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(com.tornerio.adapter.ViewHolder2 holder, int position, Map<String, Object> item) {
            // The cast unboxes an Integer; any other value type would throw ClassCastException.
            holder.setImageResource(R.id.image_top, (int) item.get("img"));
            holder.setText(R.id.top_name, (String) item.get("title"));
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the first denied permission is checked; the location tip appears when that one is
        // fine location.
        if (perms.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            com.tornerio.utils.CommonUtils.showPermissionTip((Context) getActivity(), getString(R.string.common_location));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this fragment as the callbacks object, so results come back through
        // onPermissionsGranted and onPermissionsDenied above.
        AppPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
