/*
 * Lets the user pick a three-level industry (big, mid, small) from cascading lists, then hands the
 * choice on or saves it. AppService is given this activity's Handler and delivers the big, mid and
 * small lists as messages 9001, 9003 and 9004. Each big or mid pick requests the level below.
 * Intent extras set the mode: isFromPulic_Activity "yes" forwards to ProductAttributesActivity or
 * returns result 1818, and url "123" returns result 12. Otherwise the choice is posted and copied
 * into UserSession and the stored user record. AppState.industryParams keeps an earlier choice
 * across screens and fills any level left unpicked.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.BigIndustryAdapter;
import com.tornerio.adapter.MidIndustryAdapter;
import com.tornerio.adapter.SmallIndustryAdapter;
import com.tornerio.bean.response.ChamberCommerceRow;
import com.tornerio.service.AppService;
import com.tornerio.service.SessionService;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.AppState;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.SerializableMap;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyMultiListView;
import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.UserDetail;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.farsunset.ichat.util.AppTools;
import com.farsunset.ichat.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class MyInfoMultiActivity extends Activity {

    // 一级行业
    private MyMultiListView bigListView;
    // 二级行业
    private MyMultiListView midListView;
    // 三级行业
    private MyMultiListView smallListView;
    /**
     * Each adapter is rebuilt whenever its list message reaches the Handler. The big and mid item
     * clicks call setSelection on theirs to mark the picked row before invalidating it.
     */
    private BigIndustryAdapter bigAdapter;
    private MidIndustryAdapter midAdapter;
    private SmallIndustryAdapter smallAdapter;
    /**
     * onCreate sets these to empty lists. Each Handler message then replaces them with the list it
     * carries rather than adding to them. The mid and small header buttons test their size to
     * choose between showing a panel and reloading it.
     */
    private ArrayList<Map<String, String>> bigList;
    private ArrayList<Map<String, String>> midList;
    private ArrayList<Map<String, String>> smallList;
    /**
     * Shared service that loads each industry level. It receives this activity's Handler through
     * setHandler in onCreate and again with every load request.
     */
    private AppService industryService;
    private SessionService sessionService;
    /**
     * Read from the extras only in public mode and never inspected here. They are put back
     * unchanged under the keys map, map1 and Groups when opening SearchProductActivity or
     * ProductAttributesActivity.
     */
    private SerializableMap mapData;
    private SerializableMap mapData1;
    private EditText searchText;
    private ArrayList<ChamberCommerceRow> groups;
    /**
     * Captured for the adapters built inside the Handler, where this would mean the Handler rather
     * than the activity.
     */
    Context context = this;
    // 一级菜单父容器
    private RelativeLayout bigIndustryLayout;
    // 二级菜单父容器
    private RelativeLayout midIndustryLayout;
    // 三级菜单父容器
    private RelativeLayout smallIndustryLayout;
    /**
     * Header rows whose clicks toggle the matching panel open or shut.
     */
    private RelativeLayout bigIndustryButton;
    private RelativeLayout midIndustryButton;
    private RelativeLayout smallIndustryButton;
    /**
     * Areas whose click collapses all three panels at once and clears every expanded flag.
     */
    private RelativeLayout bigTouchArea;
    private RelativeLayout midTouchArea;
    private RelativeLayout smallTouchArea;
    private TextView bigIndustryText;
    private TextView midIndustryText;
    private TextView smallIndustryText;
    private Button updateButton;
    private Button clearButton;
    /**
     * The current pick per level. Item clicks set them from the row maps, and onCreate seeds them
     * from UserSession and then AppState.industryParams. Submit fills any still-empty one from the
     * stored map or the session before sending.
     */
    private String bigIndustryId;
    private String midIndustryId;
    private String smallIndustryId;
    private String bigIndustryName;
    private String midIndustryName;
    private String smallIndustryName;
    // ListView脚
    private View footerView;
    /**
     * Only decides whether the search bar is shown.
     */
    private String fromCompanySetup;
    /**
     * Public mode when equal to "yes". The forwarded extras are then read, and a finished pick or
     * an empty small list opens ProductAttributesActivity. The update button returns result 1818.
     */
    private String fromPublic;
    /**
     * Overwritten in onCreate with the url extra, which may be null. The value "123" makes submit
     * return result 12 to the caller instead of posting.
     */
    private String url = "";

    /**
     * Whether each panel counts as open. The header buttons flip their own flag, so any code that
     * hides a panel must also clear its flag, or the next header press would close it instead of
     * opening it.
     */
    private boolean bigExpanded = false;
    private boolean midExpanded = false;
    private boolean smallExpanded = false;
    /**
     * These gate submission. bigSelected without midSelected blocks submit, and so does
     * midSelected without smallSelected while noSmallIndustry is false; either case shows a
     * prompt. All start false, so an untouched screen passes both checks and submits the stored
     * choice.
     */
    private boolean noSmallIndustry, bigSelected = false, midSelected = false, smallSelected = false;

    /**
     * Created as a field while the activity is constructed on the main thread, so list messages
     * are handled there and may touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // 用户行业
                case 9001:
                    // msg.obj is taken as the big-industry list. A fresh adapter replaces the old
                    // one on every delivery, so a repeated load simply redraws the panel.
                    bigList = (ArrayList<Map<String, String>>) msg.obj;
                    // 设置适配器
                    AppLogger.info("nora", "=mlist=>>" + bigList.size());
                    bigAdapter = new BigIndustryAdapter(context, bigList);
                    bigListView.setAdapter(bigAdapter);

                    bigAdapter.notifyDataSetInvalidated();
                    break;

                // 行业服务
                case 9002:
                    // Message 9002 only starts the big-list request. The reply comes back later as
                    // message 9001.
                    String largeURL = ApiUrls.bigIndustryListUrl;
                    industryService.loadBigIndustries(largeURL, handler);
                    break;
                case 9003:
                    // The mid list always gets a new adapter, even when empty, so a stale list
                    // from a previous big pick is not left showing.
                    midList = (ArrayList<Map<String, String>>) msg.obj;
                    if (midList.size() > 0) {
                    }
                    midAdapter = new MidIndustryAdapter(context, midList);
                    midListView.setAdapter(midAdapter);

                    midAdapter.notifyDataSetInvalidated();
                    // The panel switches from big to mid only if the big panel is still open and
                    // rows came back. A big-item click already clears bigExpanded and opens the
                    // mid panel itself.
                    if (midList.size() > 0 && bigExpanded) {
                        smallExpanded = false;
                        bigExpanded = false;
                        midExpanded = true;
                        bigIndustryLayout.setVisibility(View.GONE);
                        midIndustryLayout.setVisibility(View.VISIBLE);
                        smallIndustryLayout.setVisibility(View.GONE);
                    }
                    break;
                case 9004:
                    // The old list is emptied before the reference is replaced, because the
                    // previous small adapter still holds that list object.
                    if (smallList != null && smallList.size() > 0) {
                        smallList.clear();
                    }
                    smallList = (ArrayList<Map<String, String>>) msg.obj;
                    // A non-empty list clears noSmallIndustry, so submit will again demand a small
                    // pick after a mid pick.
                    if (smallList != null && smallList.size() > 0) {
                        noSmallIndustry = false;
                        String tempId = smallList.get(0).get("SmallIndustryName");
                        if (tempId.contains("(")) {
                            tempId = tempId.substring(0, tempId.indexOf("("));
                        }
                    } else {
                        // noSmallIndustry is set only in this message: true here, and false again
                        // when a non-empty small list arrives.
                        noSmallIndustry = true;
                        // An empty or null list means the chosen mid industry has no subdivisions.
                        // The label says so, the small id and name are blanked, and the small
                        // panel is hidden. In public mode ProductAttributesActivity opens straight
                        // away with the big and mid choice, since no small pick can follow.
                        smallIndustryText.setText("没有细分行业");
                        smallIndustryId = "";
                        smallIndustryName = "";
                        smallIndustryLayout.setVisibility(View.GONE);
                        if (fromPublic != null
                                && "yes".equals(fromPublic)) {
                            Intent intent = new Intent(
                                    MyInfoMultiActivity.this,
                                    ProductAttributesActivity.class);
                            intent.putExtra("BigIndustryId", bigIndustryId);
                            intent.putExtra("BigIndustryName", bigIndustryName);
                            intent.putExtra("SubIndustryId", midIndustryId);
                            intent.putExtra("MidIndustryName", midIndustryName);
                            intent.putExtra("smallIndustryId", smallIndustryId);
                            intent.putExtra("SmallIndustryName",
                                    smallIndustryName);
                            Bundle bundle = new Bundle();
                            AppLogger.info("msg", ">>>>>>>>>===" + mapData);
                            bundle.putSerializable("map", mapData);
                            bundle.putSerializable("map1", mapData1);
                            bundle.putSerializable("Groups", groups);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    // A null message object becomes an empty list, so the adapter below always
                    // receives a list.
                    if (smallList == null) {
                        smallList = new ArrayList<Map<String, String>>();
                    }
                    AppLogger.info("nora", "==size()==>>>>" + smallList.size());
                    // 设置适配器
                    smallAdapter = new SmallIndustryAdapter(context, smallList);
                    smallListView.setAdapter(smallAdapter);

                    smallAdapter.notifyDataSetInvalidated();
                    // Only a non-empty list opens the small panel, replacing whichever panel was
                    // showing.
                    if (smallList.size() > 0) {
                        smallExpanded = true;
                        bigExpanded = false;
                        midExpanded = false;
                        bigIndustryLayout.setVisibility(View.GONE);
                        midIndustryLayout.setVisibility(View.GONE);
                        smallIndustryLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // Codes 11001 and 8901 only show a toast and change no state.
                case 11001:
                    Toast.makeText(MyInfoMultiActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 8901:
                    Toast.makeText(MyInfoMultiActivity.this, "修改失败", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    // 初始化视图
    private void initViews() {
        // 一级行业
        bigListView = (MyMultiListView) findViewById(R.id.myinfo_multi_listView);
        // 二级行业
        midListView = (MyMultiListView) findViewById(R.id.myinfo_multi_subListView);
        // 三级行业
        smallListView = (MyMultiListView) findViewById(R.id.myinfo_multi_detListView);
        
        
        // Each list gets its own footer view. footerView is inflated in onCreate before
        // initViews runs.
        bigListView.addFooterView(footerView);
        midListView.addFooterView(getLayoutInflater().inflate(
                R.layout.listview_foot_layout, null));
        smallListView.addFooterView(getLayoutInflater().inflate(
                R.layout.listview_foot_layout, null));
        
        // 返回
        ((ImageView) findViewById(R.id.imageView_back)).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Goes through the overridden finish, so the slide-down exit animation
                        // plays.
                        MyInfoMultiActivity.this.finish();
                    }
                });

        ((TextView) findViewById(R.id.back_name)).setText(getResources()
                .getString(R.string.text24));
        bigIndustryText = (TextView) findViewById(R.id.myinfo_bigIndustry);
        midIndustryText = (TextView) findViewById(R.id.myinfo_midIndustry);
        smallIndustryText = (TextView) findViewById(R.id.myinfo_multi_smallListView);
        searchText = (EditText) findViewById(R.id.productSearchText);
        // 搜索
        findViewById(R.id.ProductSearchBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the trimmed query and the forwarded extras to
                        // SearchProductActivity, then closes this screen. FLAG_ACTIVITY_CLEAR_TOP
                        // brings an existing instance in the task forward and removes the
                        // activities above it.
                        Intent intent = new Intent(MyInfoMultiActivity.this,
                                SearchProductActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("keysearch", searchText.getText()
                                .toString().trim());
                        Bundle bundle = new Bundle();
                        AppLogger.info("msg", ">>>>>>>>>===" + mapData);
                        bundle.putSerializable("map", mapData);
                        bundle.putSerializable("map1", mapData1);
                        bundle.putSerializable("Groups", groups);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        MyInfoMultiActivity.this.finish();
                    }
                });

        // Outside public mode the update and clear buttons and their row are hidden, and the
        // title's right-hand text becomes the submit control. This relies on onCreate having read
        // fromPublic and looked up both buttons before calling initViews.
        if (fromPublic == null || !"yes".equals(fromPublic)) {
            clearButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            this.findViewById(R.id.button_layout).setVisibility(View.GONE);
            TextView rightButton = (TextView) this
                    .findViewById(R.id.title_right_tv);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("提交");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These are the same two checks as the update button. A new big pick needs a
                    // mid pick, and a mid pick needs a small pick unless the last small list came
                    // back empty.
                    if (bigSelected && !midSelected) {
                        Toast.makeText(MyInfoMultiActivity.this, R.string.toast_mid_industry,
                                Toast.LENGTH_SHORT).show();
                    } else if (!noSmallIndustry && midSelected && !smallSelected) {
                        Toast.makeText(MyInfoMultiActivity.this, R.string.toast_small_industry,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // params is the AppState.industryParams map itself, not a copy. Every put
                        // below changes the shared map even if the later post fails, and the
                        // reassignment further down stores the same object again.
                        Map<String, String> params = AppState.industryParams;
                        // 用户的Id
                        params.put("UserCustomerId", UserSession.getInstance().userCustomerId);

                        /******************************** 行业商协会设置 ***********************************/
                        // 传递行业Id,判断是否有值
                        if (StringUtils.isEmpty(bigIndustryId)
                                || StringUtils.isEmpty(bigIndustryName)) {
                            // Falls back first to the stored map, then to the session. For
                            // example, with bigIndustryId null and the map holding BigIndustryId
                            // "12", the id "12" and the map's name are used. The name is taken
                            // together with the id, so a map with an id but no name yields a null
                            // name.
                            if (AppState.industryParams.get("BigIndustryId") != null) {
                                bigIndustryId = AppState.industryParams
                                        .get("BigIndustryId");
                                bigIndustryName = AppState.industryParams
                                        .get("BigIndustryName");
                            } else {
                                bigIndustryId = UserSession
                                        .getInstance().bigIndustryId;
                                bigIndustryName = UserSession
                                        .getInstance().bigIndustryName;
                            }
                        }

                        params.put("BigIndustryId", bigIndustryId);
                        params.put("BigIndustryName", bigIndustryName);
                        // AccountID is added only by this title-bar submit; the update button does
                        // not send it.
                        params.put("AccountID",
                                UserSession.getInstance().accountId);

                        // 二级行业Id
                        if (midIndustryId == null
                                || midIndustryId.trim().length() == 0) {
                            // An id of only spaces counts as empty, because "  ".trim() has length
                            // 0, so the stored or session id is used instead. The id and the name
                            // are resolved separately and may come from different sources.
                            if (AppState.industryParams.get("MidIndustryId") != null) {
                                midIndustryId = AppState.industryParams
                                        .get("MidIndustryId");
                            } else {
                                midIndustryId = UserSession
                                        .getInstance().midIndustryId;
                            }
                        }
                        // 二级行业名
                        if (midIndustryName == null
                                || midIndustryName.trim().length() == 0) {
                            if (AppState.industryParams.get("MidIndustryName") != null) {
                                midIndustryName = AppState.industryParams
                                        .get("MidIndustryName");
                            } else {
                                midIndustryName = UserSession
                                        .getInstance().midIndustryName;
                            }
                        }
                        // 将一级行业和二级行业id,name 保存
                        params.put("MidIndustryId", midIndustryId);
                        params.put("MidIndustryName", midIndustryName);

                        /******************** 细分行业商协会设置 ***********************/

                        // 判断是否有"无细分行业"情况,如果有就跳过
                        if (!noSmallIndustry) {
                            // 三级行业Id
                            if (smallIndustryId == null
                                    || smallIndustryId.trim().length() == 0) {
                                // This is reached only while the last small list was non-empty.
                                // Otherwise the small id and name keep the blanks written by
                                // message 9004.
                                if (AppState.industryParams.get("SmallIndustryId") != null) {
                                    smallIndustryId = AppState.industryParams
                                            .get("SmallIndustryId");
                                } else {
                                    // With no stored value the small id is sent as "0".
                                    smallIndustryId = "0";
                                }
                            }
                            // 三级行业名
                            if (smallIndustryName == null
                                    || smallIndustryName.trim().length() == 0) {
                                if (AppState.industryParams.get("SmallIndustryName") != null) {
                                    smallIndustryName = AppState.industryParams
                                            .get("SmallIndustryName");
                                } else {
                                    smallIndustryName = "";
                                }
                            }
                        }
                        // 保存三级行业id,name
                        if (smallIndustryId != null) {
                            // The small keys are skipped only while smallIndustryId is null. The
                            // fallback above never leaves it null when noSmallIndustry is false.
                            params.put("SmallIndustryId",
                                    smallIndustryId);
                            params.put("SmallIndustryName",
                                    smallIndustryName);
                        }
                        // 传递UserKey
                        params.put("UserKey", MChatApplication
                                .getInstance().UserKey);
                        AppState.industryParams = params;
                        if (fromPublic != null
                                && "yes".equals(fromPublic)) {
                            Intent intent = new Intent();
                            intent.putExtra("BigIndustryId", bigIndustryId);
                            intent.putExtra("BigIndustryName", bigIndustryName);
                            intent.putExtra("SubIndustryId", midIndustryId);
                            intent.putExtra("MidIndustryName", midIndustryName);
                            intent.putExtra("smallIndustryId", smallIndustryId);
                            intent.putExtra("SmallIndustryName",
                                    smallIndustryName);
                            MyInfoMultiActivity.this.setResult(1818, intent);
                            MyInfoMultiActivity.this.finish();
                        } else if (url != null && url.equals("123")) {
                            // The url "123" path returns the choice to the caller as result 12 and
                            // closes. The keys match those used elsewhere, including SubIndustryId
                            // for the mid id and lowercase smallIndustryId.
                            Intent intent = new Intent();
                            intent.putExtra("BigIndustryId", bigIndustryId);
                            intent.putExtra("BigIndustryName", bigIndustryName);
                            intent.putExtra("SubIndustryId", midIndustryId);
                            intent.putExtra("MidIndustryName", midIndustryName);
                            intent.putExtra("smallIndustryId", smallIndustryId);
                            intent.putExtra("SmallIndustryName",
                                    smallIndustryName);
                            MyInfoMultiActivity.this.setResult(12, intent);
                            MyInfoMultiActivity.this.finish();
                        } else {
                            // The title submit posts to industrySubmitUrl, while the update button
                            // posts the same kind of params to industryUpdateUrl.
                            sendIndustryUpdate(params, ApiUrls.industrySubmitUrl);
                        }
                    }
                }
            });
        }
    }
    /**
     * Posts params to url and treats only a reply of exactly "1" as success. On success the six
     * chosen ids and names go into UserSession and, if a current user row exists, into that
     * UserDetail, which is written back before the screen closes. Any other reply shows the
     * failure toast.
     */
    private void sendIndustryUpdate(Map<String, String> params,String url){
        // The callback is typed to String, which is why onSuccess casts its result before checking
        // it.
        ApiClient.getInstance().postWithContext(url, params, this, new TypedCallback(String.class) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            public void handleResult(final String result) {
                if (StringUtils.isNotEmpty(result) && "1".equals(result)) {
                    Toast.makeText(MyInfoMultiActivity.this, "修改成功",
                            Toast.LENGTH_SHORT).show();

                    // onCreate and both submit paths fall back on these session fields, so the
                    // saved choice becomes the default the next time this screen opens.
                    UserSession.getInstance().bigIndustryId = bigIndustryId;
                    UserSession.getInstance().bigIndustryName = bigIndustryName;
                    UserSession.getInstance().midIndustryId = midIndustryId;
                    UserSession.getInstance().midIndustryName = midIndustryName;
                    UserSession.getInstance().smallIndustryId = smallIndustryId;
                    UserSession.getInstance().smallIndustryName = smallIndustryName;

                    // Without a current user row only the session is updated.
                    UserDetail user = UserDetailDBManager.getManager().getCurrentUser();
                    if(user !=null){
                        user.BigIndustryId = bigIndustryId;
                        user.BigIndustryName = bigIndustryName;
                        user.MidIndustryId = midIndustryId;
                        user.MidIndustryName = midIndustryName;
                        user.SmallIndustryId = smallIndustryId;
                        user.SmallIndustryName = smallIndustryName;
                        UserDetailDBManager.getManager().insert(user);
                    }


                    MyInfoMultiActivity.this.finish();

                } else {
                    Toast.makeText(MyInfoMultiActivity.this, "修改失败",
                            Toast.LENGTH_SHORT).show();
                }
            }

            // A request error shows a failure toast and leaves the screen open.
            @Override
            public void onError() {
                Toast.makeText(MyInfoMultiActivity.this, "修改失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Every close in this class passes through here, including the back image, the search button,
     * both submits and a successful post. The slide-down exit animation is therefore always
     * applied before the activity ends.
     */
    @Override
    public void finish() {
        AppLogger.info("Orin", "finish------");
        overridePendingTransition(0, R.anim.slide_down_out);
        super.finish();
    }

    /**
     * Order matters here. The mode extras are read and the buttons and footerView are looked up
     * before initViews, which uses them, and the Handler is given to the service before any list
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfomultilist_layout);
        MChatApplication.addActivity(this);
        Intent intent = getIntent();
        // The extra may be missing, leaving url null. Every later check on url guards against
        // that.
        url = intent.getStringExtra("url");
        fromCompanySetup = getIntent().getStringExtra(
                "isFromCompanySetupActivity");
        // 是否从发表页面
        fromPublic = getIntent().getStringExtra("isFromPulic_Activity");
        Bundle bundle = intent.getExtras();
        AppLogger.info("msg", ">>>>>>>>>===" + mapData);
        // Public mode expects an extras bundle carrying map, map1 and Groups, which are kept only
        // to be forwarded.
        if (fromPublic != null && "yes".equals(fromPublic)) {
            mapData = (SerializableMap) bundle.get("map");
            mapData1 = (SerializableMap) bundle.get("map1");
            groups = (ArrayList<ChamberCommerceRow>) bundle.get("Groups");
            this.findViewById(R.id.button_layout).setVisibility(View.GONE);
            this.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        } else if (fromCompanySetup != null && fromCompanySetup.equals("yes")) {
            // Arriving from company setup only reveals the search bar.
            this.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        }

        bigIndustryButton = (RelativeLayout) findViewById(R.id.bigIndustryBtn);
        bigIndustryLayout = (RelativeLayout) findViewById(R.id.bigIndustry);
        midIndustryButton = (RelativeLayout) findViewById(R.id.midIndustryBtn);
        midIndustryLayout = (RelativeLayout) findViewById(R.id.midIndustry);
        smallIndustryButton = (RelativeLayout) findViewById(R.id.smallIndustryBtn);
        smallIndustryLayout = (RelativeLayout) findViewById(R.id.smallIndustry);
        updateButton = (Button) findViewById(R.id.updateIndustryBtn);
        clearButton = (Button) findViewById(R.id.industryClearBtn);

        bigTouchArea = (RelativeLayout) findViewById(R.id.bigShou);
        midTouchArea = (RelativeLayout) findViewById(R.id.midShou);
        smallTouchArea = (RelativeLayout) findViewById(R.id.smallShou);

        bigList = new ArrayList<Map<String, String>>();
        midList = new ArrayList<Map<String, String>>();
        smallList = new ArrayList<Map<String, String>>();

        footerView = getLayoutInflater().inflate(
                R.layout.listview_foot_layout, null);

        // The session's mid and small ids seed the fields. The mid and small header buttons reload
        // their lists only when midIndustryId is non-empty.
        if (UserSession.getInstance().midIndustryId != null
                && UserSession.getInstance().midIndustryId.length() > 0) {
            midIndustryId = UserSession.getInstance().midIndustryId;
        }

        if (UserSession.getInstance().smallIndustryId != null
                && UserSession.getInstance().smallIndustryId.length() > 0) {
            smallIndustryId = UserSession.getInstance().smallIndustryId;
        }

        initViews();

        industryService = AppService.getInstance();
        sessionService = SessionService.getInstance();

        industryService.setHandler(handler);
        // A non-empty stored choice takes priority over the session. Its ids replace the seeds
        // above, becoming null where a key is absent, and its names fill the labels.
        // bigIndustryName stays unset here, and submit later fills it from the same map.
        if (AppState.industryParams.size() != 0) {
            bigIndustryId = AppState.industryParams.get("BigIndustryId");
            midIndustryId = AppState.industryParams.get("MidIndustryId");
            smallIndustryId = AppState.industryParams.get("SmallIndustryId");
            bigIndustryText.setText(AppState.industryParams.get("BigIndustryName"));
            midIndustryText.setText(AppState.industryParams.get("MidIndustryName"));
            if (StringUtils.isNotEmpty(AppState.industryParams.get("SmallIndustryName"))) {
                smallIndustryText.setText(AppState.industryParams.get("SmallIndustryName"));
            } else {
                smallIndustryText.setText("没有细分行业");
            }
            String tempUrl = ApiUrls.midIndustryListUrl
                    + bigIndustryId;
            industryService.loadMidIndustries(tempUrl, handler);
        } else {
            // 初始化行业信息
            bigIndustryText.setText(UserSession.getInstance().bigIndustryName);
            // Without a stored choice the big and mid labels come from the session. The small
            // label comes from the current user record in the local database, or shows the
            // no-subdivision text when that is empty.
            midIndustryText.setText(UserSession.getInstance().midIndustryName);
            UserDetail currentUser = UserDetailDBManager.getManager().getCurrentUser();
            if(currentUser != null && StringUtils.isNotEmpty(currentUser.SmallIndustryName)){
                smallIndustryText.setText(currentUser.SmallIndustryName);
            }else {
                smallIndustryText.setText("没有细分行业");
            }

            String temp = ApiUrls.midIndustryListUrl
                    + UserSession.getInstance().bigIndustryId;
            // The mid list for the current big id is requested here. The big list is then
            // requested through message 9002 on the Handler queue, which runs only after onCreate
            // returns.
            industryService.loadMidIndustries(temp, handler);
        }

        // 加载一级行业
        handler.sendEmptyMessage(9002);


        bigIndustryButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Flips bigExpanded, then opens the big panel alone only if the big list has rows.
                // Any press that does not open it hides the big panel and, when the network is
                // down, shows a toast saying so.
                if (!bigExpanded) {
                    bigExpanded = true;
                } else {
                    bigExpanded = false;
                }
                if (bigExpanded && bigList != null && bigList.size() > 0) {
                    midExpanded = false;
                    smallExpanded = false;
                    bigIndustryLayout.setVisibility(View.VISIBLE);
                    midIndustryLayout.setVisibility(View.GONE);
                    smallIndustryLayout.setVisibility(View.GONE);
                } else {

                    if (!AppTools.netWorkAvailable(MyInfoMultiActivity.this)) {
                        Toast.makeText(MyInfoMultiActivity.this,
                                "网络连接不可用,请设置网络", Toast.LENGTH_SHORT)
                                .show();
                    }
                    bigIndustryLayout.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 二级行业
         */
        midIndustryButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Opening shows the mid panel alone. If a mid id is known but the mid list is
                // still empty, the panel is hidden again and the list is requested.
                if (!midExpanded) {
                    midExpanded = true;
                } else {
                    midExpanded = false;
                }
                if (midExpanded) {
                    bigExpanded = false;
                    smallExpanded = false;
                    midIndustryLayout.setVisibility(View.VISIBLE);
                    bigIndustryLayout.setVisibility(View.GONE);
                    smallIndustryLayout.setVisibility(View.GONE);
                    if (midIndustryId != null && midIndustryId.length() > 0 && midList!= null && midList.size() == 0) {
                        AppLogger.info("nora", "=二级行业==>>");
                        midIndustryLayout.setVisibility(View.GONE);
                        if (!AppTools.netWorkAvailable(MyInfoMultiActivity.this)) {
                            Toast.makeText(MyInfoMultiActivity.this,
                                    "网络连接不可用,请设置网络", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // The reload URL is built from the session's big-industry id, not from
                            // bigIndustryId.
                            String temp = ApiUrls.midIndustryListUrl
                                    + UserSession.getInstance().bigIndustryId;
                            industryService.loadMidIndustries(temp, handler);
                        }
                    }
                } else {
                    midIndustryLayout.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 三级行业
         */
        smallIndustryButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Works like the mid header button. When midIndustryId is set and no small rows
                // are loaded, it hides the panel and requests the small list for that mid id. A
                // non-empty reply opens the panel through message 9004.
                if (!smallExpanded) {
                    smallExpanded = true;
                } else {
                    smallExpanded = false;
                }
                if (smallExpanded) {
                    bigExpanded = false;
                    midExpanded = false;
                    smallIndustryLayout.setVisibility(View.VISIBLE);
                    bigIndustryLayout.setVisibility(View.GONE);
                    midIndustryLayout.setVisibility(View.GONE);
                    if (midIndustryId != null && midIndustryId.length() > 0 && smallList!=null && smallList.size() == 0) {
                        AppLogger.info("nora", "=三级行业==>>");
                        smallIndustryLayout.setVisibility(View.GONE);
                        if (!AppTools.netWorkAvailable(MyInfoMultiActivity.this)) {
                            Toast.makeText(MyInfoMultiActivity.this,
                                    "网络连接不可用,请设置网络", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            String temp = ApiUrls.smallIndustryListUrl
                                    + midIndustryId;
                            industryService.loadSmallIndustries(temp, handler);
                        }
                    }
                } else {
                    smallIndustryLayout.setVisibility(View.GONE);
                }
            }
        });

        // 一级行业
        bigListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Marks the picked row, then reads BigIndustryId and BigIndustryName from the row
                // map, which the adapter's list supplies.
                bigAdapter.setSelection(position);
                bigAdapter.notifyDataSetInvalidated();
                Map<?, ?> map = (Map<?, ?>) parent.getItemAtPosition(position);
                bigIndustryId = (String) map.get("BigIndustryId");
                AppLogger.info("Vera", "BigIndustryId-------" + bigIndustryId);
                bigIndustryName = (String) map.get("BigIndustryName");
                bigIndustryText.setText(bigIndustryName);
                // 加载二级行业
                String tempUrl = ApiUrls.midIndustryListUrl
                        + bigIndustryId;
                // Requests the mid list for the new big id and resets both lower labels to the
                // prompt text. The mid panel is opened at once and fills when message 9003
                // arrives. bigSelected true with midSelected false makes submit insist on a mid
                // pick.
                industryService.loadMidIndustries(tempUrl, handler);
                bigExpanded = false;
                bigSelected = true;
                midSelected = false;
                midIndustryText.setText("点击选择");
                smallIndustryText.setText("点击选择");
                bigIndustryLayout.setVisibility(View.GONE);
                midIndustryLayout.setVisibility(View.VISIBLE);

            }
        });

        // 二级行业
        midListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Marks the picked mid row before reading its id and name from the row map.
                midAdapter.setSelection(position);
                midAdapter.notifyDataSetInvalidated();

                Map<?, ?> map = (Map<?, ?>) parent.getItemAtPosition(position);
                midIndustryId = (String) map.get("MidIndustryId");
                AppLogger.info("Vera", "MidIndustryId===" + midIndustryId);
                midIndustryName = (String) map.get("MidIndustryName");
                midIndustryText.setText(midIndustryName);
                String largeURL = ApiUrls.smallIndustryListUrl
                        + midIndustryId;
                // Requests the small list and hides the mid panel. Message 9004 then either opens
                // the small panel or, for an empty list, sets noSmallIndustry. Until that reply,
                // midSelected true with smallSelected false makes submit insist on a small pick.
                industryService.loadSmallIndustries(largeURL, handler);
                AppLogger.info("nora", "====>>>>" + largeURL);
                midExpanded = false;
                midSelected = true;
                smallSelected = false;
                smallIndustryText.setText("点击选择");
                midIndustryLayout.setVisibility(View.GONE);
            }
        });

        // 三级行业
        smallListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Map<?, ?> map = (Map<?, ?>) parent.getItemAtPosition(position);
                smallIndustryId = (String) map.get("SmallIndustryId");
                smallIndustryName = (String) map.get("SmallIndustryName");

                // Text from the first "(" onward is dropped, so "Tools(12)" becomes "Tools". A
                // name without "(" is kept whole.
                if (smallIndustryName != null && smallIndustryName.contains("(")) {
                    smallIndustryName = smallIndustryName.substring(0, smallIndustryName.indexOf("("));
                }
                smallIndustryText.setText(smallIndustryName);
                // A small pick completes the choice, so all panels close and all expanded flags
                // are cleared.
                smallExpanded = false;
                bigExpanded = false;
                midExpanded = false;
                smallSelected = true;
                bigIndustryLayout.setVisibility(View.GONE);
                midIndustryLayout.setVisibility(View.GONE);
                smallIndustryLayout.setVisibility(View.GONE);

                if (StringUtils.isEmpty(bigIndustryId))
                    bigIndustryId = "4";
                // In public mode ProductAttributesActivity opens with the full choice and the
                // forwarded extras. This screen is not finished and stays beneath it.
                if (fromPublic != null && "yes".equals(fromPublic)) {
                    Intent intent = new Intent(MyInfoMultiActivity.this,
                            ProductAttributesActivity.class);
                    intent.putExtra("BigIndustryId", bigIndustryId);
                    intent.putExtra("BigIndustryName", bigIndustryName);
                    intent.putExtra("SubIndustryId", midIndustryId);
                    intent.putExtra("MidIndustryName", midIndustryName);
                    intent.putExtra("smallIndustryId", smallIndustryId);
                    intent.putExtra("SmallIndustryName", smallIndustryName);
                    AppLogger.info("msg", ">>>>>>>>>===" + mapData);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", mapData);
                    bundle.putSerializable("map1", mapData1);
                    bundle.putSerializable("Groups", groups);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // 点击修改
        updateButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Mirrors the title-bar submit with three differences. AccountID is not added, the
                // soft keyboard is hidden before leaving, and the post goes to industryUpdateUrl.
                if (bigSelected && !midSelected) {
                    Toast.makeText(MyInfoMultiActivity.this, R.string.toast_mid_industry,
                            Toast.LENGTH_SHORT).show();
                } else if (!noSmallIndustry && midSelected && !smallSelected) {
                    Toast.makeText(MyInfoMultiActivity.this, R.string.toast_small_industry,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Because this is the shared stored map, keys from an earlier choice that are
                    // not overwritten here stay in it and are posted too.
                    Map<String, String> params = AppState.industryParams;
                    // 用户的Id
                    params.put("UserCustomerId", UserSession.getInstance().userCustomerId);

                    /******************************** 行业商协会设置 ***********************************/
                    if (StringUtils.isEmpty(bigIndustryId)
                            || StringUtils.isEmpty(bigIndustryName)) {

                        if (AppState.industryParams.get("BigIndustryId") != null) {
                            bigIndustryId = AppState.industryParams
                                    .get("BigIndustryId");
                            bigIndustryName = AppState.industryParams
                                    .get("BigIndustryName");
                        } else {
                            bigIndustryId = UserSession
                                    .getInstance().bigIndustryId;
                            bigIndustryName = UserSession
                                    .getInstance().bigIndustryName;
                        }
                    }

                    params.put("BigIndustryId", bigIndustryId);
                    params.put("BigIndustryName", bigIndustryName);

                    if (midIndustryId == null
                            || midIndustryId.trim().length() == 0) {

                        if (AppState.industryParams.get("MidIndustryId") != null) {
                            midIndustryId = AppState.industryParams
                                    .get("MidIndustryId");
                        } else {
                            midIndustryId = UserSession
                                    .getInstance().midIndustryId;
                        }
                    }

                    if (midIndustryName == null
                            || midIndustryName.trim().length() == 0) {

                        if (AppState.industryParams.get("MidIndustryName") != null) {
                            midIndustryName = AppState.industryParams
                                    .get("MidIndustryName");
                        } else {
                            midIndustryName = UserSession
                                    .getInstance().midIndustryName;
                        }
                    }

                    params.put("MidIndustryId", midIndustryId);
                    params.put("MidIndustryName", midIndustryName);

                    /******************** 细分行业商协会设置 ***********************/

                    if (!noSmallIndustry) {
                        if (smallIndustryId == null
                                || smallIndustryId.trim().length() == 0) {

                            if (AppState.industryParams.get("SmallIndustryId") != null) {
                                smallIndustryId = AppState.industryParams
                                        .get("SmallIndustryId");
                            } else {
                                // As in the title-bar submit, a small id that is empty with
                                // nothing stored is sent as "0".
                                smallIndustryId = "0";
                            }
                        }

                        if (smallIndustryName == null
                                || smallIndustryName.trim().length() == 0) {

                            if (AppState.industryParams.get("SmallIndustryName") != null) {
                                smallIndustryName = AppState.industryParams
                                        .get("SmallIndustryName");
                            } else {
                                smallIndustryName = "";
                            }
                        }
                    }

                    // When noSmallIndustry is set, message 9004 has blanked the small id, so the
                    // small keys are written empty here.
                    if (smallIndustryId != null) {
                        params.put("SmallIndustryId",
                                smallIndustryId);
                        params.put("SmallIndustryName",
                                smallIndustryName);
                    }

                    params.put("UserKey", MChatApplication
                            .getInstance().UserKey);
                    AppState.industryParams = params;
                    // Closes the keyboard the search field may have opened, since each branch
                    // below can end this screen.
                    CommonUtils
                            .hideSoftInput(MyInfoMultiActivity.this,
                                    searchText);
                    // Public mode returns the full choice to the caller as result 1818 and closes
                    // without posting.
                    if (fromPublic != null
                            && "yes".equals(fromPublic)) {
                        Intent intent = new Intent();
                        intent.putExtra("BigIndustryId", bigIndustryId);
                        intent.putExtra("BigIndustryName", bigIndustryName);
                        intent.putExtra("SubIndustryId", midIndustryId);
                        intent.putExtra("MidIndustryName", midIndustryName);
                        intent.putExtra("smallIndustryId", smallIndustryId);
                        intent.putExtra("SmallIndustryName", smallIndustryName);
                        MyInfoMultiActivity.this.setResult(1818, intent);
                        MyInfoMultiActivity.this.finish();
                    } else if (url != null && url.equals("123")) {
                        Intent intent = new Intent();
                        intent.putExtra("BigIndustryId", bigIndustryId);
                        intent.putExtra("BigIndustryName", bigIndustryName);
                        intent.putExtra("SubIndustryId", midIndustryId);
                        intent.putExtra("MidIndustryName", midIndustryName);
                        intent.putExtra("smallIndustryId", smallIndustryId);
                        intent.putExtra("SmallIndustryName", smallIndustryName);
                        MyInfoMultiActivity.this.setResult(12, intent);
                        MyInfoMultiActivity.this.finish();
                    } else {
                       // Success closes the screen from inside sendIndustryUpdate. Failure leaves
                       // it open for another attempt.
                       sendIndustryUpdate(params,ApiUrls.industryUpdateUrl);
                    }
                }
            }
        });

        // 清空行业
        clearButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Only the three labels are reset. The stored ids and names and the selection
                // flags keep their values, so a later submit still sends the previous choice.
                bigIndustryText.setText("点击选择");
                midIndustryText.setText("点击选择");
                smallIndustryText.setText("点击选择");
            }
        });

        // 点击屏幕区域，行业内容收回父容器
        bigTouchArea.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Tapping outside the lists collapses every panel and clears all three flags, so
                // the next header press opens its panel again.
                bigExpanded = false;
                midExpanded = false;
                smallExpanded = false;
                bigIndustryLayout.setVisibility(View.GONE);
                midIndustryLayout.setVisibility(View.GONE);
                smallIndustryLayout.setVisibility(View.GONE);
            }
        });

        // 点击屏幕区域，行业内容收回父容器
        midTouchArea.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Same collapse as the big-panel touch area.
                bigExpanded = false;
                midExpanded = false;
                smallExpanded = false;
                bigIndustryLayout.setVisibility(View.GONE);
                midIndustryLayout.setVisibility(View.GONE);
                smallIndustryLayout.setVisibility(View.GONE);

            }
        });

        // 点击屏幕区域，行业内容收回父容器
        smallTouchArea.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Same collapse as the other two touch areas.
                bigExpanded = false;
                midExpanded = false;
                smallExpanded = false;
                bigIndustryLayout.setVisibility(View.GONE);
                midIndustryLayout.setVisibility(View.GONE);
                smallIndustryLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy (){
        // Frees the image loader's in-memory cache, then removes this activity from the
        // application's activity list it joined in onCreate.
        ImageLoader.getInstance().clearMemoryCache();
        MChatApplication.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
