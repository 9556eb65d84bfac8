/*
 * Shows the signed-in user's own feed of posts under a parallax header, paging them from the
 * server ten at a time and keeping the first page in a local database so it can be shown quickly
 * on the next open. Nearly all work runs through one Handler keyed on message codes. Startup sends
 * 6556, which either loads cached rows on a worker thread and posts them back as 121, or goes
 * straight to 6555, the page request; pull-to-refresh and load-more both end in 6555 too. The
 * events list is shared with the adapter, so each path changes it and then calls
 * notifyDataSetChanged. Broadcasts remove rows or update counts, while publishing a post and
 * uploading a header background hand form data to HttpPostFormService.
 */
package com.tornerio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tornerio.adapter.MomentsDynamicAdapter;
import com.tornerio.bean.DynamicCircleEventUtil;
import com.tornerio.bean.DynamicCircleEventUtil.TypesEntity.EventListsEntity;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.CancelGalleryDialog;
import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.image.ImageHelper;
import com.tornerio.service.HttpPostFormService;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserInfoChecker;
import com.tornerio.utils.UserSession;
import com.tornerio.view.ParallaxScollListView;
import com.tornerio.view.RoundImageView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.DynamicCircleEventEntityUtil;
import com.farsunset.ichat.db.BusinessDynamicDBManager;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页下的动态圈
 */
public class PersonDongTanActivity extends CommonBaseActivity implements View.OnClickListener,
        ParallaxScollListView.OnRefreshAndLoadListener {
    /**
     * Filled from the launching intent in loadUserInfo, after initViews has already passed the
     * field's current value to the adapter.
     */
    private String userCustomerId = "";
    private String othersName;
    /**
     * Backing list of the adapter, which holds this same instance, so every change here must be
     * followed by notifyDataSetChanged on the main thread.
     */
    private ArrayList<EventListsEntity> events = new ArrayList<EventListsEntity>();

    private boolean canResetLongClick;    //是否可以消除所有长按效果

    private ParallaxScollListView listView;
    private MomentsDynamicAdapter adapter;
    private RelativeLayout emptyLayout;
    private TextView emptyTextView;
    /**
     * The most recent page returned by the server, not the accumulated list; onLoad checks its
     * size to decide whether another page may exist.
     */
    private List<EventListsEntity> fetchedEvents;
    private PersonDongTanActivity activity;
    private ProgressBar loadingBar;
    private boolean loadingVisible = true;
    private SoleImageView headerBgView;
    private RoundImageView headImageView;
    private boolean refreshing = false;//是否为下拉刷新
    /**
     * Number of the next page to request; it starts at 1, is reset to 1 by refresh or a cache
     * load, and is incremented after each non-empty page.
     */
    private int pageIndex = 1;
    private String bgImgUrl;
    private CancelGalleryDialog deleteDialog;
    /**
     * Id of the post picked for deletion by message 2105655, read later by message 3003 and by
     * deleteEvent to find the row to drop.
     */
    private String selectedEventId = "";
    private TextView titleView;
    private LinearLayout imageLine;

    /**
     * Preferences file "settings" holding the hasCache flag, which tells startup whether the
     * database rows may be shown.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Set once header images have been loaded for a logged-in user, so onResume does not load them
     * or restart the feed a second time.
     */
    private boolean userInfoLoaded;

    private GetPhotoDialogFragment photoDialog;

    /**
     * Listens for the two actions registered in onCreate and updates rows already in the list
     * without contacting the server.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().trim();
            if (!StringUtils.isEmpty(action)) {
                if (action.equals("receiver_personal_delete_dongtai")) {
                    // The position is used as an index into events, so it only stays valid if the
                    // sender counted rows in the same order; -1 or out-of-range values are
                    // ignored.
                    int position = intent.getIntExtra("position", -1);
                    if (position >= 0 && position < events.size()) {
                        events.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                }
                if (action.equals("receiver_refresh_dongtan_data")) {
                    String zPID = intent.getStringExtra("zhaopianqiangid");
                    String dianzanCount = intent.getStringExtra("dianzanCount");
                    String PingLuncount = intent.getStringExtra("PingLunCount");
                    // Rows are matched by XiangPianQiangID; only the first match gets the new like
                    // and comment counts, and a missing id changes nothing.
                    if (zPID != null) {
                        for (EventListsEntity event : events) {
                            if (zPID.equals(event.XiangPianQiangID)) {
                                event.DianZanCount = dianzanCount;
                                event.PingLunCount = PingLuncount;
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                }
            }
        }
    };

    /**
     * Created during activity construction, so it is bound to the main thread's looper; worker
     * threads post results here to touch views and events.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6800:
                    UserSession.getInstance().bgImg = bgImgUrl;
                    onRefresh();
                    break;
                case 6555:
                    String url;
                    // The page request always uses the session's userCustomerId, and PageSize=10
                    // matches the full-page test of 10 below and in onLoad.
                    url = ApiUrls.EVENT_LIST_URL
                            + "&methodData=Event&PageSize=10&PageIndex=" + pageIndex + "&userCustomerId=" + UserSession.getInstance().userCustomerId;
                    ApiClient.getInstance().getRequest(url, new TypedCallback<DynamicCircleEventUtil>() {
                        @Override
                        public void onSuccess(DynamicCircleEventUtil result) {
                            AppLogger.info("DongtaiQuan", "请求成功");
                            // An empty first page wipes the cached rows and drops the hasCache
                            // flag. A first page with rows is rewritten by cacheEvents, and later
                            // pages leave the cache alone.
                            if (result == null || result.Types.EventLists == null || result.Types.EventLists.size() <= 0) {
                                if (refreshing || pageIndex == 1) {
                                    events.clear();
                                    BusinessDynamicDBManager.getManager().deleteAll();
                                    prefsEditor.putBoolean("hasCache", false).apply();
                                }
                                loadingBar.setVisibility(View.GONE);
                                listView.stopRefreshAndLoad();
                                adapter.notifyDataSetChanged();
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                // A non-empty page hides the empty view; the row count decides
                                // whether the list may offer another page.
                                emptyLayout.setVisibility(View.GONE);
                                fetchedEvents = result.Types.EventLists;
                                AppLogger.info("PersonDongTanActivity", "个人主页=======" + fetchedEvents.toString());
                                if (fetchedEvents == null || fetchedEvents.size() == 0) {
                                    listView.setResultSize(0);
                                    //将pageindex重置
                                    pageIndex--;
                                } else {
                                    // Example: 10 rows give setResultSize(1), so load-more stays
                                    // available; 7 rows give setResultSize(0), marking the end of
                                    // the feed.
                                    if (fetchedEvents.size() < 10) {
                                        listView.setResultSize(0);
                                    } else {
                                        listView.setResultSize(1);
                                    }
                                }
                                // On refresh or page 1 the old rows, including any shown from the
                                // cache, are replaced rather than appended to.
                                if (refreshing || pageIndex == 1) {
                                    events.clear();
                                }
                                //更新昵称备注
                                for (EventListsEntity entity : fetchedEvents) {
                                    // Each row's nickname is swapped for the local remark name for
                                    // that user before it is added, so the list and the cache both
                                    // show remark names.
                                    entity.NiName = CommonUtils.getRemarkName(entity.UserCustomerId, entity.NiName);
                                    events.add(entity);
                                }
                                loadingBar.setVisibility(View.GONE);
                                // Example: page 1 returns 10 rows, pageIndex becomes 2 and the
                                // check below caches them; page 2 then returns 4 rows, which are
                                // appended and pageIndex becomes 3.
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                                listView.stopRefreshAndLoad();
                                if(pageIndex==2&&events!=null&&events.size()>0){
                                    cacheEvents();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            // On a failed request the list keeps its rows and pageIndex is not
                            // changed, so the same page is requested again next time.
                            loadingBar.setVisibility(View.GONE);
                            listView.stopRefreshAndLoad();
                        }
                    });
                    break;

                case 2105655:
                    // msg.obj carries the id of the post to delete; it is kept in selectedEventId
                    // because the delete runs later, once message 3003 arrives.
                    selectedEventId = (String) msg.obj;
                    deleteDialog = new CancelGalleryDialog(activity, "确定删除动态", handler, 1);
                    deleteDialog.show();
                    break;

                case 3003:
                    if (deleteDialog != null && deleteDialog.isShowing()) {
                        deleteDialog.dismiss();
                    }
                    // Builds the delete request for the remembered post, with the session id and
                    // the application's UserKey appended as query parameters.
                    String url1 = ApiUrls.DELETE_EVENT_URL + "XiangPianQiangID=" + selectedEventId
                            + "&UserCustomerId=" + UserSession.getInstance().userCustomerId
                            + "&UserKey=" + MChatApplication.getInstance().UserKey;
                    deleteEvent(url1);
                    break;

                case 131:
                    // Only the row whose id equals msg.obj is marked long-clicked and all others
                    // are cleared, so at most one row shows the long-press state; a null id clears
                    // every row.
                    String eventId = (String) msg.obj;
                    for (EventListsEntity e : events) {
                        if (eventId != null && eventId.equals(e.XiangPianQiangID)) {
                            e.isLongClick = true;
                        } else {
                            e.isLongClick = false;
                        }
                    }
                    // The 400 ms delay before message 132 keeps the scroll callbacks caused by the
                    // long press itself from clearing the mark at once.
                    adapter.notifyDataSetChanged();
                    //|--标示监听listview的时候不能恢复点击时间
                    handler.sendEmptyMessageDelayed(132, 400);
                    break;
                case 132:
                    //标示监听listview的时候可以恢复点击事件
                    canResetLongClick = true;
                    break;
                case 6556:
                    // hasCache is set only after a full cache write and is cleared when page 1
                    // comes back empty, so a true value means the database holds a complete first
                    // page.
                    if (prefs.getBoolean("hasCache", false)) {
                        loadCachedEvents();
                    } else {
                        handler.sendEmptyMessage(6555);
                    }
                    break;
                case 121:
                    // Cached rows replace the list at once, then page 1 is fetched from the
                    // network. That fetch clears these rows, so they are never shown twice.
                    ArrayList<EventListsEntity> list = (ArrayList<EventListsEntity>) msg.obj;
                    events.clear();
                    events.addAll(list);
                    pageIndex = 1;
                    adapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(6555);
                    break;

            }
        }

        ;
    };

    /**
     * Sends the delete request and, on a success reply, removes the post with id selectedEventId
     * from the list; on error nothing happens and the row stays.
     */
    private void deleteEvent(String url) {
        ApiClient.getInstance().getRequest(url, new TypedCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Two reply forms are handled: a body containing IsSuccess is parsed as
                // CommonResponse and needs IsSuccess true with ReturnCode "1", while any other
                // body must be exactly "1".
                if (result == null || result.contains("IsSuccess")) {
                    CommonResponse commonResponse = JSON.parseObject(result, CommonResponse.class);
                    if (commonResponse != null && commonResponse.IsSuccess && "1".equals(commonResponse.ReturnCode)) {
                        Toast.makeText(activity, getResources().getString(R.string.removed_successfully), Toast.LENGTH_SHORT).show();
                        // Removing inside a for-each loop is followed at once by break, so
                        // iteration never continues over the changed list.
                        for (EventListsEntity event : events) {
                            if (selectedEventId != null && selectedEventId.equals(event.XiangPianQiangID)) {
                                events.remove(event);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if ("1".equals(result)) {
                        Toast.makeText(activity, getResources().getString(R.string.removed_successfully), Toast.LENGTH_SHORT).show();
                        for (EventListsEntity event : events) {
                            if (selectedEventId != null && selectedEventId.equals(event.XiangPianQiangID)) {
                                events.remove(event);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        // Only this plain "1" branch shows the empty view when the last row has
                        // been removed.
                        if (events.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Checks the text length, builds the form fields and up to six image slots, hands them to
     * HttpPostFormService through its static setter, then starts the service.
     */
    private void publishEvent(String content,
                              ArrayList<String> imgUrlArray) {
        Intent intent = new Intent();
        Map<String, String> params = new HashMap<String, String>();
        params.put("__VIEWSTATE",
                "+MN0HB4uys/JjRFnCKOM6gNFTM3f62MHo5fRM8WjB/V41epWjQVR08pIIpQcK0ZWJmU3u9BG6ijYMbxiMHfNaoN5FpTHgaYlNRVECNbCryZ6BSE9LqM3Ug==");
        // Text longer than 3000 characters is rejected with a toast before any request is built;
        // null text passes this check.
        if (content != null && content.length() > 3000) {
            Toast.makeText(this, R.string.text59, Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("TxtContent", content);
        params.put("AccountID", UserSession.getInstance().accountId);
        params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
        params.put("Button1", "Submit");
        //filePath
        Map<String, String> filePath = new HashMap<String, String>();
        filePath.clear();
        // With at least one image, all six slots Img1 to Img6 are sent: for 2 paths, Img1 and Img2
        // carry them and Img3 to Img6 are empty; paths beyond the sixth are dropped, and with no
        // images no slots are sent.
        if (imgUrlArray != null && imgUrlArray.size() > 0) {
            int imgCount = imgUrlArray.size();
            for (int i = 0; i < 6; i++) {
                if (i < imgCount) {
                    filePath.put("Img" + (i + 1), imgUrlArray.get(i));
                } else {
                    filePath.put("Img" + (i + 1), "");
                }
            }
        }
        // 调用service
        HttpPostFormService.setRequestData(ApiUrls.PUBLISH_EVENT_URL, params,
                filePath, this, handler);
        // 启动service
        intent.setClass(this, HttpPostFormService.class);
        // The request data has to be set before the service starts, because the intent itself
        // carries no extras.
        startService(intent);
    }

    /**
     * 上传背景图
     *
     * @param picPath
     */
    private void uploadBackground(String picPath) {
        // Sends the new header background to the server by the same
        // static-setter-then-start-service route as publishEvent, passing this handler along with
        // the form.
        Intent intent = new Intent();
        Map<String, String> uploadBgParams = new HashMap<String, String>();
        uploadBgParams
                .put("__VIEWSTATE",
                        "TePwp9f5nwXOASnpMw8ob48Kmmks1m1T5onmn9UFnF4z+Aj4QMkXVpD1T+bas00PaPGxG2jijllWlw4IOahXB1P4wVpvxKgIB+b1sF7SU5CacAQ+AV68KA==");
        uploadBgParams.put("UserCustomerId", UserSession.getInstance().userCustomerId);
        uploadBgParams.put("Button1", "Submit");
        uploadBgParams.put("UserKey", MChatApplication.getInstance().UserKey);
        // 服务器动态环境图片路径
        Map<String, String> uploadBgPath = new HashMap<String, String>();
        // The path is read with length(), so it must not be null; an empty path is sent as an
        // empty BgImgUrl field.
        if (picPath.length() > 0) {
            uploadBgPath.put("BgImgUrl", picPath);
        } else {
            uploadBgPath.put("BgImgUrl", "");
        }
        // 调用service
        HttpPostFormService.setRequestData(ApiUrls.UPLOAD_BG_URL, uploadBgParams,
                uploadBgPath, this, handler);
        // 启动service
        intent.setClass(this, HttpPostFormService.class);
        startService(intent);
    }

    /**
     * Binds the title bar, empty view, publish button and list, inflates the parallax header, and
     * attaches the adapter over the shared events list; it must run before loadUserInfo, which
     * uses headerBgView and loadingBar.
     */
    private void initViews() {
        findViewById(R.id.imageView_back)
                .setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.dongtan_title);
        titleView.setText(R.string.dynamic_business);
        // 空空如也
        emptyLayout = (RelativeLayout) findViewById(R.id.custom_empty_layout);
        emptyTextView = (TextView) findViewById(R.id.custom_empty_tv2);
        emptyLayout.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);

        // 发表按钮
        ImageView fabuBtn = (ImageView) findViewById(R.id.homepage_more_imageview);
        fabuBtn.setImageResource(R.drawable.search_fabu_icon);
        fabuBtn.setOnClickListener(this);

        // The editor is kept in a field and shared by the main thread and the cache-writing thread
        // for the hasCache flag.
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // 创建ListView视图
        listView = (ParallaxScollListView) findViewById(R.id.personal_layout_listview);

        // 设置定位变化监听器，
        listView.setOnPositionChangedListener(new ParallaxScollListView.OnPositionChangedListener() {

            @Override
            public void onPositionChanged(int firstItem) {
                listView.setViewsBounds(2.0);
            }

            @Override
            public void onScrollChanged(AbsListView arg0, int startPosition,
                          int itemCount, int listCount) {
                // A scroll clears every long-press mark only once message 132 has allowed it, and
                // then blocks it again until the next long press.
                if (canResetLongClick) {
                    canResetLongClick = false;
                    for (EventListsEntity e : events) {
                        e.isLongClick = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //-----------------------------------------------------------
        // 头部布局
        // 头部布局中部件的加载获取
        View headerView = LayoutInflater.from(activity).inflate(R.layout.other_dongtan_header_view,
                null);
        // 头部背景图
        headerBgView = (SoleImageView) headerView.findViewById(R.id.other_dongtan_header_bg);
        headerBgView.setOnClickListener(this);
        imageLine = (LinearLayout) headerView.findViewById(R.id.image_line);
        headImageView = (RoundImageView) headerView.findViewById(R.id.other_dongtan_headimg);
        headImageView.setOnClickListener(this);
        // Loading菊花条
        loadingBar = (ProgressBar) headerView.findViewById(R.id.loading);
        if (!loadingVisible) {
            loadingBar.setVisibility(View.GONE);
        }
        // 将头部布局添加到ListView
        listView.addHeaderView(headerView);
        // The header background doubles as the parallax image, so it is stretched by list pulls
        // and also opens the photo dialog when tapped.
        listView.setParallaxImageView(headerBgView);
        listView.setLine(imageLine);
        // Returning false lets the list keep handling the touch normally after the bounds are
        // reset.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                listView.setViewsBounds(2.0);
                return false;
            }
        });

        //-----------------------------------------------------------
        // 创建自定义适配器
        adapter = new MomentsDynamicAdapter(activity, events, userCustomerId, true, handler);
        // ListView添加自定义适配器
        listView.setAdapter(adapter);

        // 下拉加载刷新
        listView.setOnRefreshAndLoadListener(this);
        listView.stopRefreshAndLoad();
        // 初始化拍照弹出框
        initPhotoDialog();
    }

    /**
     * For a logged-in user, shows the session's background and avatar, or a default avatar when
     * none is set; otherwise a fixed default background. Then it reads the intent extras and
     * starts the feed with message 6556.
     */
    private void loadUserInfo() {
        if (MChatApplication.getInstance().isLogin) {
            userInfoLoaded = true;
            // 个人主页的大背景图
            bgImgUrl = UserSession.getInstance().bgImg;
            headerBgView.setImageUrl(bgImgUrl);
            if (StringUtils.isNotEmpty(UserSession.getInstance().headImg)) {
                ImageHelper.displayImage(UserSession.getInstance().headImg, headImageView);
            } else {
                headImageView.setImageResource(R.drawable.icon_048);
            }
        } else {
            // 个人主页的大背景图
            headerBgView.setImageUrl("http://img.example/weixinstore/20160929/b_617_201609290928196732.png");
        }
        userCustomerId = getIntent().getStringExtra("UserCustomerId");
        othersName = getIntent().getStringExtra("othersName");

        // The bar stays visible until a network reply or error hides it, including while cached
        // rows are being shown.
        loadingBar.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(6556);
    }

    /**
     * Prepares the photo picker used for the header background with request code 10; a picked
     * photo is shown at once from its local file and then uploaded.
     */
    private void initPhotoDialog() {
        photoDialog = new GetPhotoDialogFragment();
        photoDialog.setRequestCode(10);
        photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {
            @Override
            public void onPhotoPicked(String path) {
                headerBgView.setImageUrl("file://" + path);
                // The local file URL is kept in bgImgUrl, so message 6800 stores this local path
                // in the session rather than a server URL.
                bgImgUrl = "file://" + path;
                uploadBackground(path);
            }
        });
    }

    /**
     * Writes the first page to the database on a worker thread; called from the page handler only
     * right after page 1 arrives with rows.
     */
    private void cacheEvents() {
        // Runs off the main thread. All cached rows are deleted first and then rewritten from
        // a copy of events. hasCache is set only after every row has been saved, so a partially
        // written cache is never flagged as usable.
        final List<EventListsEntity> snapshot = new ArrayList<EventListsEntity>(events);
        new Thread() {
            @Override
            public void run() {
                super.run();

                BusinessDynamicDBManager.getManager().deleteAll();
                for (EventListsEntity entity : snapshot) {

                    DynamicCircleEventEntityUtil util = new DynamicCircleEventEntityUtil();
                    util.xiangPianQiangID = entity.XiangPianQiangID;
                    util.txtContent = entity.txtContent;
                    util.usercustomerid = entity.UserCustomerId;
                    util.userCustomerName = entity.UserCustomerName;
                    //更新昵称缓存
                    util.niName = CommonUtils.getRemarkName(entity.UserCustomerId, entity.NiName);
                    util.headImg = entity.HeadImg;
                    util.updateTime = entity.UpdateTime;
                    util.imgUrl = entity.ImgUrl;
                    util.imgUrl2 = entity.ImgUrl2;
                    util.imgUrl3 = entity.ImgUrl3;
                    util.imgUrl4 = entity.ImgUrl4;
                    util.imgUrl5 = entity.ImgUrl5;
                    util.imgUrl6 = entity.ImgUrl6;
                    util.imageWidth = entity.ImageWidth;
                    util.imageHeight = entity.ImageHeight;
                    util.companyName = entity.CompanyName;
                    util.companyAddress = entity.CompanyAddress;
                    util.zhiWei = entity.ZhiWei;
                    util.dianZanCount = entity.DianZanCount;
                    util.pingLunCount = entity.PingLunCount;
                    util.rn = entity.RN;
                    BusinessDynamicDBManager.getManager().saveEventEntityUtil(util);
                }
                prefsEditor.putBoolean("hasCache", true);
                prefsEditor.apply();
            }
        }.start();
    }

    /**
     * Reads all cached rows on a worker thread, rebuilds list entities field by field, and posts
     * them as message 121 so the list is only changed on the main thread.
     */
    private void loadCachedEvents() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<EventListsEntity> listEntities = new ArrayList<EventListsEntity>();
                List<DynamicCircleEventEntityUtil> cacheEntities = BusinessDynamicDBManager
                        .getManager().queryEventEntityUtil();
                for (DynamicCircleEventEntityUtil util : cacheEntities) {
                    EventListsEntity entity = new EventListsEntity();
                    entity.XiangPianQiangID = util.xiangPianQiangID;
                    entity.txtContent = util.txtContent;
                    entity.UserCustomerId = util.usercustomerid;
                    entity.UserCustomerName = util.userCustomerName;
                    //更新昵称缓存
                    entity.NiName = util.niName;
                    entity.HeadImg = util.headImg;
                    entity.UpdateTime = util.updateTime;
                    entity.ImgUrl = util.imgUrl;
                    entity.ImgUrl2 = util.imgUrl2;
                    entity.ImgUrl3 = util.imgUrl3;
                    entity.ImgUrl4 = util.imgUrl4;
                    entity.ImgUrl5 = util.imgUrl5;
                    entity.ImgUrl6 = util.imgUrl6;
                    entity.ImageWidth = util.imageWidth;
                    entity.ImageHeight = util.imageHeight;
                    entity.CompanyName = util.companyName;
                    entity.CompanyAddress = util.companyAddress;
                    entity.ZhiWei = util.zhiWei;
                    entity.DianZanCount = util.dianZanCount;
                    entity.PingLunCount = util.pingLunCount;
                    entity.RN = util.rn;
                    listEntities.add(entity);
                }
                // Long-press state is not stored in the cache, so rebuilt rows start with the
                // entity's default isLongClick.
                Message message = new Message();
                message.what = 121;
                message.obj = listEntities;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Called by the list for load-more; it either requests page pageIndex or ends the list's
     * loading state right away.
     */
    @Override
    public void onLoad() {
        // When the list is already loading or reports itself full, the call only stops the loading
        // indicator.
        if (!listView.getLoadStated() && !listView.getIsLoadFullStated()) {
            AppLogger.error("cccccccccccc", "onLoad page===========" + pageIndex);

            // A load is requested only when the last page received was full. For example, a last
            // page of 10 items means more may follow, so page pageIndex is fetched. A last page of
            // 7 items was short, so no request is made. Before any page has arrived the load
            // also proceeds.
            if (fetchedEvents == null || fetchedEvents.size() % 10 == 0) {
                // refreshing is cleared so the reply appends to the list instead of replacing it.
                refreshing = false;
                handler.sendEmptyMessage(6555);
            } else {
                listView.setResultSize(1);// 代表满足翻页条件
                listView.stopRefreshAndLoad();
            }
        } else {
            listView.stopRefreshAndLoad();
        }

    }

    /**
     * Pull-to-refresh: the next reply replaces the whole list with page 1, and if it has rows it
     * also rewrites the cache.
     */
    @Override
    public void onRefresh() {
        // 在父类的监听器方法中，重新执行数据请求
        refreshing = true;
        // 每次刷新，都从第一页开始加载
        pageIndex = 1;
        loadingBar.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(6555);
    }

    /**
     * Handles the result of the publish screen opened with request code 11: sends the post and
     * shows it at the top of the list at once, before any reload.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // The session is restored when the id is empty, so the request and the
                    // nickname, avatar and company fields below are filled.
                    if (StringUtils.isEmpty(UserSession.getInstance().userCustomerId)) {
                        CommonUtils.restoreUserSession();
                    }

                    // The image paths come from the "Img1" string-list extra; a null list sends no
                    // image slots and leaves the row without images.
                    ArrayList<String> imgArray = (ArrayList<String>) (data
                            .getStringArrayListExtra("Img" + 1));
                    if (data.getStringExtra("imgPath") != null
                            && data.getStringExtra("imgPath").length() > 0) {
                        publishEvent(
                                data.getStringExtra("TxtContent"),
                                imgArray);
                    } else {
                        publishEvent(
                                data.getStringExtra("TxtContent"),
                                imgArray);
                    }

                    // The local row is built from session fields and the returned text; it has no
                    // XiangPianQiangID, so id lookups in the receiver and deleteEvent do not find
                    // it until a reload replaces it.
                    EventListsEntity e = new EventListsEntity();
                    //软件发布人的昵称
                    e.NiName = UserSession.getInstance().nickName;
                    e.txtContent = data.getStringExtra("TxtContent");

                    AppLogger.info("Draco", "六张图片---------" + data.getStringArrayListExtra("Img" + 1));
                    if (imgArray != null && imgArray.size() > 0) {
                        for (int i = 0; i < imgArray.size(); i++) {
                            switch (i) {
                                case 0:
                                    e.ImgUrl = "file://" + imgArray.get(i);
                                    break;
                                case 1:
                                    e.ImgUrl2 = "file://" + imgArray.get(i);
                                    break;
                                case 2:
                                    e.ImgUrl3 = "file://" + imgArray.get(i);
                                    break;
                                case 3:
                                    e.ImgUrl4 = "file://" + imgArray.get(i);
                                    break;
                                case 4:
                                    e.ImgUrl5 = "file://" + imgArray.get(i);
                                    break;
                                case 5:
                                    e.ImgUrl6 = "file://" + imgArray.get(i);
                                    break;
                            }
                        }
                    }
                    //头像
                    e.HeadImg = UserSession.getInstance().headImg;

                    //点赞、评论数
                    e.DianZanCount = "0";
                    e.PingLunCount = "0";
                    //地址，公司名等
                    e.CompanyAddress = UserSession.getInstance().companyAddress;
                    e.CompanyName = UserSession.getInstance().companyName;
                    e.ZhiWei = UserSession.getInstance().jobTitle;
                    //id和name
                    e.UserCustomerId = UserSession.getInstance().userCustomerId;
                    e.UserCustomerName = UserSession.getInstance().userCustomerName;
                    e.UpdateTime = "1分钟前";
                    //刷新操作
                    listView.smoothScrollToPosition(0);
                    events.add(0, e);
                    adapter.notifyDataSetChanged();
                    // A size of 1 means the list was empty before this row, so the empty view has
                    // to be hidden.
                    if (events.size() == 1) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            //发布动态
            case R.id.homepage_more_imageview:
                // Publishing needs a logged-in user with a complete profile; each failed check
                // shows a tip instead of opening the publish screen.
                if (!MChatApplication.getInstance().isLogin) {
                    CommonUtils.showLoginTip(this, "该功能需要先登录");
                } else {
                    if (UserInfoChecker.getInstance().isProfileIncomplete()) {
                        CommonUtils.showTip(this, "请先完善资料");
                    } else {
                        Intent intent = new Intent(activity, ArticlePublishActivity.class);
                        activity.startActivityForResult(intent, 11);
                    }
                }
                break;
            case R.id.other_dongtan_headimg:
                if (MChatApplication.getInstance().isLogin) {
                    // Opens the other profile screen for the signed-in user, passing id, nickname,
                    // avatar and background from the session; nothing happens when logged out.
                    Intent intent = new Intent(activity, PersonDongTanActivity2.class);
                    intent.putExtra("UserCustomerId", UserSession.getInstance().userCustomerId);
                    intent.putExtra("othersName", UserSession.getInstance().nickName);
                    intent.putExtra("headimg", UserSession.getInstance().headImg);
                    intent.putExtra("bgImg", UserSession.getInstance().bgImg);
                    activity.startActivity(intent);
                }
                break;
            case R.id.other_dongtan_header_bg:
                // 上传背景图
                if (MChatApplication.getInstance().isLogin) {
                    // Only logged-in users can open the background photo picker.
                    CommonUtils.showDialogFragment(PersonDongTanActivity.this, photoDialog);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_dongtan2);
        // activity must be set before initViews, because the header inflater and the adapter use
        // it.
        activity = this;

        MChatApplication.addActivity(this);

        // initViews must run first, because loadUserInfo uses the header views and loadingBar that
        // it sets up.
        initViews();
        loadUserInfo();

        // The receiver is registered here and unregistered in onDestroy, so it only runs while
        // this screen exists.
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver_personal_delete_dongtai");
        filter.addAction("receiver_refresh_dongtan_data");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        MChatApplication.removeActivity(this);
    }

    /**
     * Covers a user who logs in after this screen opened: the header images are loaded once and
     * the feed is started again through message 6556.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!userInfoLoaded && MChatApplication.getInstance().isLogin) {
            userInfoLoaded = true;
            // 个人主页的大背景图
            bgImgUrl = UserSession.getInstance().bgImg;
            headerBgView.setImageUrl(bgImgUrl);
            if (StringUtils.isNotEmpty(UserSession.getInstance().headImg)) {
                ImageHelper.displayImage(UserSession.getInstance().headImg, headImageView);
            } else {
                headImageView.setImageResource(R.drawable.icon_048);
            }

            handler.sendEmptyMessage(6556);
        }
    }
}
