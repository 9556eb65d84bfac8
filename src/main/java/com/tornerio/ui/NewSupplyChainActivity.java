/*
 * Drives a screen where the user picks a three-level industry and optional product attributes,
 * chooses a processing type, and submits a query whose non-empty results open InquiryListActivity.
 * onCreate builds a header view hosted in an otherwise empty list and fills the industry fields
 * from the launch extras or, failing that, from UserSession and then MChatApplication. It also
 * starts network calls for banners, attribute availability and the user customer record. The
 * selected ids and names live in instance fields shared by click handling, onActivityResult and
 * the result-dialog reset, and several choices are also written to AppSettings under OpitionText,
 * purchaseCategory and JiaGongType. Network callbacks and a main-looper handler update the views,
 * while a pool thread computes the list index of the first-level industry that is passed to the
 * category picker.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.PicAdapter;
import com.tornerio.bean.BannerBean;
import com.tornerio.bean.CategoryBean;
import com.tornerio.bean.ProductInquiryBean;
import com.tornerio.bean.response.CategoryBelongBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.GetPhotoDialogFragment;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.service.BannerAutoScroller;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.AppSettings;
import com.tornerio.utils.AppThreadPool;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.ImageCache;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyViewPager;
import com.tornerio.view.PullTitleDownView;
import com.tornerio.view.ResultDialog;
import com.tornerio.view.TitleAnimScrollView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.UserDetail;
import com.farsunset.ichat.db.CategoryManager;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.farsunset.ichat.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSupplyChainActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * The banner pager starts near the middle of a virtual range of this size so it can page both
     * ways; setupBanner uses half of it, 25000, rounded down to a multiple of the banner count.
     */
    private static int bannerLoopBase = 50000;
    public static Boolean activityAlive = false;
    public static Map<String, String> cacheMap = new HashMap<>();
    private ArrayList<BannerBean.TypesBean.AdDataBean> bannerList = new ArrayList<>();
    private TextView titleText;
    private LoadingDialog2 loadingDialog;
    private TitleAnimScrollView scrollView;
    private View industryTitleView;
    private PullTitleDownView pullTitleView;
    private GetPhotoDialogFragment photoDialog;

    /**
     * Bound to the main looper, so dialog and toast calls in its branches run on the UI thread; it
     * is also handed to BannerAutoScroller, and onDestroy drops everything queued on it. Both
     * handled codes first dismiss the loading dialog if it is showing: 10086 then only shows a
     * short toast, while 10087 expects a String in obj and passes it to showCaigouResult only when
     * it is not empty.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10086:

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(NewSupplyChainActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    break;
                case 10087:
                    String caiGouResult = (String) msg.obj;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (StringUtils.isNotEmpty(caiGouResult)) {
                        showCaigouResult(caiGouResult);
                    }
                    break;
            }
        }
    };


    /**
     * Request codes derived from 555: requestSecondCategory is 556, requestThirdCategory is 557,
     * and so on up to 560 for requestSixth; only requestSecondCategory is used with
     * startActivityForResult here.
     */
    int requestBase = 555;
    int requestSecondCategory = requestBase + 1;
    int requestThirdCategory = requestBase + 2;
    int requestFourth = requestBase + 3;//好像没用
    int requestFifth = requestBase + 4;//好像没用
    int requestSixth = requestBase + 5;

    private View headerView;
    private MyViewPager viewPager;
    private LinearLayout indicatorContainer;
    private RelativeLayout firstLayout, secondLayout, thirdLayout;

    private LinearLayout masterCategoryLayout;
    private LinearLayout secondaryCategoryLayout;
    private TextView masterCategoryText;
    private TextView secondaryCategoryText;
    private Spanned hintText;
    private String firstIndustryId, firstIndustryName;
    private String secondIndustryId, secondIndustryName;
    private String thirdIndustryId, thirdIndustryName;
    private String level;
    /**
     * While true, applyIntentExtras fills missing industry fields from the session and queries
     * attribute availability; loadFirstCategoryIndex sets it to false on its worker thread once a
     * first-level id is known.
     */
    private boolean autoSelectIndustry = true;
    private String[] selectedItems;
    /**
     * Position of the first-level industry in the level-1 category list, or -1 when not yet known;
     * sent to CategorySeleteActivity as frist_position.
     */
    private int firstPosition = -1;
    private Button purchaseButton;
    private int selectedCount = 0;
    /**
     * Kept without its last character, e.g. "a,b," becomes "a,b", and handed back to
     * CategorySeleteNextActivity as categroyBelongData.
     */
    private String selectedData;//第二级返回的数据
    private String selectedTitle;
    private String showBelongData;//第二级返回的商品属性展示
    private ImageView leftImage, rightImage;
    private TextView leftText, rightText;
    /**
     * Static, so the value read from the latest launch intent is shared by every instance; when
     * true and no attribute data came with the intent, the attribute row is shown with the hint.
     */
    public static boolean hasBelongData = false;
    private PicAdapter picAdapter;


    /**
     * Fetches the user customer record with the application UserKey and the session
     * userCustomerId; both outcomes are only logged, so nothing on screen depends on the reply.
     */
    private void requestUserCustomer() {
        String url = ApiUrls.userCustomerUrl + "UserKey=" + MChatApplication.getInstance().UserKey + "&UserCustomerId="
                + UserSession.getInstance().userCustomerId;
        ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                logResponse(commonResponse);
            }

            @Override
            public void onError() {
                AppLogger.info("msg", ">>>>>>>>>===error");
            }

            public void logResponse(CommonResponse cr) {
                AppLogger.info("msg", ">>>>>>>>>===" + cr.toString());
            }
        });
    }

    /**
     * Reads the industry, attribute and level extras, then updates the labels; it must run after
     * initViews because it writes to the header's category views and reads hintText.
     */
    private void applyIntentExtras(Intent intent) {
        firstIndustryId = intent.getStringExtra("categroyFirstId");
        firstIndustryName = intent.getStringExtra("categroyFirstName");
        secondIndustryId = intent.getStringExtra("categroySecondId");
        secondIndustryName = intent.getStringExtra("categroySecondName");
        thirdIndustryId = intent.getStringExtra("categroyThirdId");
        thirdIndustryName = intent.getStringExtra("categroyThirdName");
        firstPosition = intent.getIntExtra("frist_position", -1);
        selectedData = intent.getStringExtra("data");
        showBelongData = intent.getStringExtra("showBelongData");
        hasBelongData = intent.getBooleanExtra("hasBelongData", false);
        level = intent.getStringExtra("level");
        // Session fallbacks apply only when the intent carried no first-level id; each level tries
        // UserSession first and MChatApplication second, and a level stays as it was when both are
        // empty. The second and third levels are filled only if the intent also left them null.
        if (firstIndustryId == null && autoSelectIndustry) {
            if (StringUtils.isNotEmpty(UserSession.getInstance().bigIndustryId)) {
                firstIndustryId = UserSession.getInstance().bigIndustryId;
                firstIndustryName = UserSession.getInstance().bigIndustryName;
            } else if (StringUtils.isNotEmpty(MChatApplication.getInstance().BigIndustryId)) {
                firstIndustryId = MChatApplication.getInstance().BigIndustryId;
                firstIndustryName = MChatApplication.getInstance().BigIndustryName;
            }
            if (secondIndustryId == null) {
                if (StringUtils.isNotEmpty(UserSession.getInstance().midIndustryId)) {
                    secondIndustryId = UserSession.getInstance().midIndustryId;
                    secondIndustryName = UserSession.getInstance().midIndustryName;
                } else if (StringUtils.isNotEmpty(MChatApplication.getInstance().mindIndustryId)) {
                    secondIndustryId = MChatApplication.getInstance().mindIndustryId;
                    secondIndustryName = MChatApplication.getInstance().mindIndustryName;
                }
            }
            if (thirdIndustryId == null) {
                if (StringUtils.isNotEmpty(UserSession.getInstance().smallIndustryId)) {
                    thirdIndustryId = UserSession.getInstance().smallIndustryId;
                    thirdIndustryName = UserSession.getInstance().smallIndustryName;
                } else if (StringUtils.isNotEmpty(MChatApplication.getInstance().threeIndustryId)) {
                    thirdIndustryId = MChatApplication.getInstance().threeIndustryId;
                    thirdIndustryName = MChatApplication.getInstance().threeIndustryName;
                }
            }
            //有三级行业时按三级行业查询，否则按二级行业查询
            if (StringUtils.isNotEmpty(thirdIndustryId) && !thirdIndustryId.equals("0")) {
                level = "3";
                requestCategoryBelong(thirdIndustryId, level);
            } else {
                level = "2";
                requestCategoryBelong(secondIndustryId, level);
            }
        }
        refreshCategoryText();
        // With attribute data from the intent, the row shows its display text and stores it as
        // OpitionText; otherwise OpitionText is reset to empty and the row is made visible with
        // the hint only when hasBelongData is true.
        if (StringUtils.isNotEmpty(selectedData)) {
            selectedData = selectedData.substring(0, selectedData.length() - 1);//截掉末尾一个字符
            secondaryCategoryLayout.setVisibility(View.VISIBLE);
            secondaryCategoryText.setText(showBelongData);
            AppSettings.getInstance().putString("OpitionText", showBelongData);
        } else {
            if (hasBelongData) {
                secondaryCategoryLayout.setVisibility(View.VISIBLE);
                secondaryCategoryText.setText(hintText);
                AppSettings.getInstance().putString("OpitionText", "");
            } else {
                AppSettings.getInstance().putString("OpitionText", "");
            }
        }
    }


    /**
     * Passes the inquiry rows as a Serializable extra under inquirydate along with the attribute
     * display text; the cast requires the list from getData to be Serializable. The screen opens
     * only when a third-level id is set, otherwise a toast asks for an industry.
     */
    private void openInquiryList(ProductInquiryBean inquiryBean) {
        Intent intent = new Intent(NewSupplyChainActivity.this, InquiryListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("inquirydate", (Serializable) inquiryBean.getTypes().getData());
        intent.putExtras(bundle);
        intent.putExtra("showBelongData", showBelongData);
        if (StringUtils.isNotEmpty(thirdIndustryId)) {
            startActivity(intent);
        } else {
            Toast.makeText(NewSupplyChainActivity.this, "请选择行业", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Parses a result shaped like title@items: the title is the text before the first '@' and the
     * items are the comma-separated text after the last '@'. For "T@x,y,z" the title is "T" and
     * three items are counted; a string without '@' returns with nothing changed.
     */
    private void showCaigouResult(String sCResult) {
        int position = sCResult.indexOf("@");
        if (position != -1) {
            selectedTitle = sCResult.substring(0, position);
            selectedItems = sCResult.substring(sCResult.lastIndexOf("@") + 1).split(",");
            selectedCount = selectedItems.length;
        } else {
            return;
        }

        //采购数量加一
        int userCustomerCount = 0;
        if (UserSession.getInstance().caigouCount != null) {
            userCustomerCount = Integer.parseInt(UserSession.getInstance().caigouCount);
        }
        UserSession.getInstance().caigouCount = String.valueOf(userCustomerCount + 1);

        // getCurrentUser must return a user here, as CaiGouCount is set on the result directly.
        UserDetail sUserDetail = UserDetailDBManager.getManager().getCurrentUser();
        sUserDetail.CaiGouCount = UserSession.getInstance().caigouCount;
        UserDetailDBManager.getManager().insert(sUserDetail);
        ResultDialog resultDialog = new ResultDialog(this);
        // On dismissal the form resets: attribute text and OpitionText are cleared, the industry
        // fields reload from UserSession only, with no MChatApplication fallback, attribute data
        // is emptied, the labels are redrawn and the first-level index is recomputed.
        resultDialog.setDismissListener(new ResultDialog.DismissListener() {
            @Override
            public void onResultDismissed() {
                secondaryCategoryText.setText(null);
                AppSettings.getInstance().putString("OpitionText", "");
                firstIndustryId = UserSession.getInstance().bigIndustryId;
                firstIndustryName = UserSession.getInstance().bigIndustryName;
                secondIndustryId = UserSession.getInstance().midIndustryId;
                secondIndustryName = UserSession.getInstance().midIndustryName;
                thirdIndustryId = UserSession.getInstance().smallIndustryId;
                thirdIndustryName = UserSession.getInstance().smallIndustryName;
                selectedData = "";
                showBelongData = "";
                secondaryCategoryLayout.setVisibility(View.VISIBLE);
                refreshHint();
                loadFirstCategoryIndex();
            }
        });
        resultDialog.showDialog();

        // Set after showDialog, from the number of items parsed above.
        resultDialog.setCount(String.valueOf(selectedCount));
    }



    /**
     * Asks whether the industry at the given level has attribute rows; a successful reply with at
     * least one row shows the attribute row with the hint and clears OpitionText. Null, failed or
     * empty replies and errors leave the row as it was, apart from the redraw request.
     */
    private void requestCategoryBelong(String sIndustryId, String sLevel) {
        String url = ApiUrls.categoryBelongUrl + "&IndustryId=" + sIndustryId + "&IndustryLevel=" + sLevel;
        ApiClient.getInstance().getRequest(url, new TypedCallback<CategoryBelongBean>() {
            @Override
            public void onSuccess(CategoryBelongBean result) {
                CategoryBelongBean categoryBelongBean = result;
                if (categoryBelongBean != null) {
                    if (categoryBelongBean.isIsSuccess()) {
                        if (categoryBelongBean.getRows() != null && categoryBelongBean.getRows().size() > 0) {
                            secondaryCategoryLayout.setVisibility(View.VISIBLE);
                            secondaryCategoryText.setText(hintText);
                            AppSettings.getInstance().putString("OpitionText", "");
                        }
                    }
                }
                secondaryCategoryLayout.invalidate();
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Builds the breadcrumb "first > second" and appends " > third" only when something was
     * already built; e.g. A, B and C give "A > B > C". Nothing is built without a first-level id
     * and name, and an empty result keeps the previous label text. A non-empty third name is saved
     * as purchaseCategory.
     */
    private void refreshCategoryText() {
        StringBuffer sb = new StringBuffer();
        if (firstIndustryId != null) {
            if(!TextUtils.isEmpty(firstIndustryName)){
                sb.append(firstIndustryName + " > " + secondIndustryName);
            }
            if(!TextUtils.isEmpty(thirdIndustryName)&&!TextUtils.isEmpty(sb.toString())){
                sb.append(" > " + thirdIndustryName);
            }

        }
        if(!TextUtils.isEmpty(sb.toString())){
            masterCategoryText.setText(sb.toString());
        }
        if (!TextUtils.isEmpty(thirdIndustryName)) {
            AppSettings.getInstance().putString("purchaseCategory", thirdIndustryName);
        }
    }



    /**
     * On a pool thread, finds where the first-level industry sits in the level-1 list by comparing
     * each IndustryId with the first row of the id query; that query must return at least one row,
     * and if several rows match, the last index wins. Nothing waits for this task, so a tap on the
     * industry row before it finishes sends the earlier firstPosition.
     */
    private void loadFirstCategoryIndex() {
        AppThreadPool.getExecutor(AppThreadPool.ENUM_Thread_Level.TL_common).submit(new Runnable() {
            @Override
            public void run() {
                if (firstIndustryId != null) {
                    autoSelectIndustry = false;
                    List<CategoryBean> list = CategoryManager.getManager().queryCategoryByLevel("1");
                    List<CategoryBean> list2 = CategoryManager.getManager().queryCategoryByIndustryIdAndLevel(firstIndustryId, "1");
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIndustryId().equals(list2.get(0).getIndustryId())) {
                            firstPosition = i;
                        }
                    }
                }
            }
        });
    }


    /**
     * Inflates the header that onCreate adds to the list and looks up its views; JiaGongType
     * defaults to "1", the value setProcessingType stores for the left option. initHints must run
     * before refreshHint, which applies hintText.
     */
    private void initViews() {

        headerView = getLayoutInflater().inflate(R.layout.new_supplychain_layout, null);
        purchaseButton = (Button) headerView.findViewById(R.id.btn_caigou);
        viewPager = (MyViewPager) headerView.findViewById(R.id.vp_main);
        indicatorContainer = (LinearLayout) headerView.findViewById(R.id.ll_container);
        firstLayout = (RelativeLayout) headerView.findViewById(R.id.rl_first);
        secondLayout = (RelativeLayout) headerView.findViewById(R.id.rl_second);
        thirdLayout = (RelativeLayout) headerView.findViewById(R.id.rl_third);
        masterCategoryLayout = (LinearLayout) headerView.findViewById(R.id.ll_master_category);
        secondaryCategoryLayout = (LinearLayout) headerView.findViewById(R.id.ll_secondary_category);

        masterCategoryText = (TextView) headerView.findViewById(R.id.tv_master_category);
        secondaryCategoryText = (TextView) headerView.findViewById(R.id.tv_secondary_category);
        leftImage = (ImageView) headerView.findViewById(R.id.left_content_img);
        leftText = (TextView) headerView.findViewById(R.id.left_content_tv);
        rightImage = (ImageView) headerView.findViewById(R.id.right_content_img);
        rightText = (TextView) headerView.findViewById(R.id.right_content_tv);

        AppSettings.getInstance().putString("JiaGongType", "1");//默认加工类型

        initHints();

        refreshHint();

    }

    /**
     * Redraws the breadcrumb and sets the attribute hint; a TextView shows its hint only while its
     * text is empty, which is why the result-dialog reset clears the text first.
     */
    private void refreshHint() {

        refreshCategoryText();

        secondaryCategoryText.setHint(hintText);


    }

    private void initHints() {
        // Html.fromHtml lets the required marker in the industry hint render in red (#ff0000).
        masterCategoryText.setHint(Html.fromHtml("选择行业分类(<font color='#ff0000'>必填</font>)"));
        hintText = Html.fromHtml("选择商品属性");


    }


    /**
     * title_left_iv is bound in onCreate instead, since it belongs to the activity layout rather
     * than the header.
     */
    private void bindClickListeners() {
        masterCategoryLayout.setOnClickListener(this);
        secondaryCategoryLayout.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.rl_first:
                if (MChatApplication.getInstance().isLogin) {
                    Intent gongYingIntent = new Intent(NewSupplyChainActivity.this, MySupplyChainMoreActivity.class);
                    startActivity(gongYingIntent);
                } else {
                    CommonUtils.goLogin(this);
                }

                break;
            // Unlike rl_first, this entry opens without a login check.
            case R.id.rl_second:
                Intent jinQinIntent = new Intent(NewSupplyChainActivity.this, NewSupplyChainAllActivity.class);
                startActivity(jinQinIntent);
                break;
            case R.id.rl_third:

                break;
            // Started without a request code, so the picker's choice is never delivered to
            // onActivityResult; it receives the current index and second and third names.
            case R.id.ll_master_category:
                Intent category1Intent = new Intent(NewSupplyChainActivity.this, CategorySeleteActivity.class);
                category1Intent.putExtra("frist_position", firstPosition);
                category1Intent.putExtra("secondSeletedIndustry", secondIndustryName);
                category1Intent.putExtra("thirdSeletedIndustry", thirdIndustryName);
                category1Intent.putExtra("isCategory", true);
                category1Intent.putExtra("isFrom", "NewSupply");
                startActivity(category1Intent);
                break;

            // Requires a first-level id and a non-empty breadcrumb; the parent is the third-level
            // id when set, else the second, sent with the level chosen in applyIntentExtras, and
            // the reply comes back to onActivityResult under requestSecondCategory.
            case R.id.ll_secondary_category:

                if ("".equals(firstIndustryId) || firstIndustryId == null || TextUtils.isEmpty(masterCategoryText.getText().toString())) {
                    Toast.makeText(NewSupplyChainActivity.this, "请选择行业", Toast.LENGTH_SHORT).show();
                } else {
                    Intent category2Intent = new Intent(NewSupplyChainActivity.this, CategorySeleteNextActivity.class);
                    if (thirdIndustryId != null && !TextUtils.isEmpty(thirdIndustryId)) {
                        category2Intent.putExtra("parentId", thirdIndustryId);
                    } else {
                        category2Intent.putExtra("parentId", secondIndustryId);
                    }
                    category2Intent.putExtra("level", level);
                    category2Intent.putExtra("categroyBelongData", selectedData);
                    category2Intent.putExtra("isFrom", "NewSupply");
                    startActivityForResult(category2Intent, requestSecondCategory);
                }
                break;
            // Requires login and then a third-level id before the query is sent.
            case R.id.btn_caigou:
                if (MChatApplication.getInstance().isLogin) {
                    if (TextUtils.isEmpty(thirdIndustryId)) {
                        Toast.makeText(NewSupplyChainActivity.this, "请选择行业", Toast.LENGTH_SHORT).show();
                    } else {
                        submitInquiry();
                    }
                } else {
                    CommonUtils.showLoginTip(this, "该功能需要先登录");
                }
                break;
            case R.id.title_right_more_iv:
                showMoreMenu();
                break;
            // Image and label of each side share one case; the left side stores type "1" and the
            // right side "2".
            case R.id.left_content_img:
            case R.id.left_content_tv:
                setProcessingType(true);
                break;
            case R.id.right_content_img:
            case R.id.right_content_tv:
                setProcessingType(false);
                break;
        }
    }

    private void showMoreMenu() {
        String[] textArray = {"我的询价", "采购订单", "我的供应商", "我的报价", "产品管理", "我的采购商"};
        int[] imageArray = {R.drawable.img_item_myinquiry,
                R.drawable.img_item_cgorders, R.drawable.img_item_mysupplier,
                R.drawable.img_item_myquto, R.drawable.img_item_productmanager,
                R.drawable.img_item_mybuyer};


    }


    /**
     * Shows the loading dialog before the request and both callbacks dismiss it; the attribute
     * parameter is the trimmed display text passed through StringUtils.encode, or empty when none
     * is chosen. Only a successful reply with at least one data row opens the list; any other
     * reply shows a toast, and an error shows the timeout text.
     */
    private void submitInquiry() {
        loadingDialog.show();

        String url = ApiUrls.productInquiryUrl + "SmallIndustryId=" + thirdIndustryId + "&Attribute="
                + (StringUtils.isNotEmpty(showBelongData) ? StringUtils.encode(showBelongData.trim()) : "");
        ApiClient.getInstance().getRequest(url, new TypedCallback<ProductInquiryBean>() {
            @Override
            public void onSuccess(ProductInquiryBean result) {
                ProductInquiryBean inquiryBean = result;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (inquiryBean != null && inquiryBean.isIsSuccess()
                        && inquiryBean.getTypes() != null && inquiryBean.getTypes().getData() != null
                        && inquiryBean.getTypes().getData().size() > 0) {
                    openInquiryList(inquiryBean);
                } else {
                    Toast.makeText(NewSupplyChainActivity.this, "未检索到询价信息", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
                Toast.makeText(NewSupplyChainActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the most recently added photo path, so the list must not be empty; onResume checks
     * that before calling it.
     */
    private void refreshLastPhoto() {
        String path = ImageCache.paths.get(ImageCache.paths.size() - 1);

    }



    /**
     * Only the attribute picker result is acted on, and any returned Intent is applied whatever
     * the resultCode. Non-empty data loses its last character and shows the display text, while
     * empty data clears the display text, the label and OpitionText.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestSecondCategory && data != null) {
            selectedData = data.getStringExtra("data");
            showBelongData = data.getStringExtra("showBelongData");

            //第二级返回的数据
            if (StringUtils.isNotEmpty(selectedData)) {
                selectedData = selectedData.substring(0, selectedData.length() - 1);//截掉末尾一个字符
                secondaryCategoryText.setText(showBelongData);
                AppSettings.getInstance().putString("OpitionText", showBelongData);
            } else {
                showBelongData = "";
                secondaryCategoryText.setText("");
                AppSettings.getInstance().putString("OpitionText", "");
            }
        } else if (requestCode == requestThirdCategory && data != null) {
        } else if (requestCode == requestSixth && data != null) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The loading dialog exists before any request that shows it, and initViews precedes
     * bindClickListeners and applyIntentExtras, which both use the header views. Banner loading,
     * intent handling, the index search and the customer request then start in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_timely);
        titleText = (TextView) findViewById(R.id.title_mid_tv);
        titleText.setText("滴滴找货");
        loadingDialog = new LoadingDialog2(this);
        scrollView = (TitleAnimScrollView) findViewById(R.id.sv_select_bottom_item_industry);
        industryTitleView = findViewById(R.id.select_bottom_item_industry_title);
        findViewById(R.id.title_left_iv).setOnClickListener(this);
        scrollView.setBgView(industryTitleView);
        pullTitleView = (PullTitleDownView) findViewById(R.id.lv_select_bottom_item_industry);
        pullTitleView.getListView().setVerticalScrollBarEnabled(false);
        initViews();
        bindClickListeners();

        // The adapter reports zero rows, so the list shows only the header; initHeader runs after
        // the header is added.
        pullTitleView.getListView().setAdapter(new EmptyCategoryAdapter());
        pullTitleView.getListView().addHeaderView(headerView);
        pullTitleView.initHeader();

        loadBanners();
        applyIntentExtras(getIntent());
        loadFirstCategoryIndex();
        // The picker allows up to 10 images, and each picked path is appended to the static
        // ImageCache.paths that onDestroy clears.
        photoDialog = new GetPhotoDialogFragment();
        photoDialog.setMaxCount(10);
        photoDialog.setPhotoSelectListener(new GetPhotoDialogFragment.PhotoSelectListener() {
            @Override
            public void onPhotoPicked(String pickedPath) {
                ImageCache.paths.add(pickedPath);
            }
        });
        requestUserCustomer();
    }

    /**
     * Clears the shared photo paths and removes every pending message and callback on the handler
     * so none reach the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageCache.paths.clear();
        activityAlive = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ImageCache.paths.size() >= 1) {
            refreshLastPhoto();
        }

    }


    /**
     * Supplies a ListView adapter with zero rows, so the list renders nothing but its header views
     * and never asks this adapter for a row.
     */
    class EmptyCategoryAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return 0;
        }
    }

    /**
     * Creates the pager adapter once over bannerList; selected pages map to banners by modulo,
     * e.g. with 3 banners page 25001 selects banner 2 and highlights its dot. Dots are 12dp
     * squares with a 5dp left margin, added only when there are at least two banners, and the
     * first starts highlighted.
     */
    private void setupBanner() {
        if (picAdapter == null) {
            picAdapter = new PicAdapter(this, bannerList,6);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (bannerList != null && bannerList.size() > 1) {
                    int selectedPosition = position % bannerList.size();

                    for (int i = 0; i < bannerList.size(); i++) {
                        indicatorContainer.getChildAt(i).setBackgroundResource(R.drawable.icon_222);
                    }
                    indicatorContainer.getChildAt(selectedPosition).setBackgroundResource(R.drawable.icon_221);

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        for (int i = 0; i < bannerList.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.icon_222);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dip2px(this, 12), CommonUtils.dip2px(this, 12));
            params.leftMargin = CommonUtils.dip2px(this, 5);
            if (bannerList.size() != 1) {
                indicatorContainer.addView(view, params);
            }
            if (i == 0) {
                view.setBackgroundResource(R.drawable.icon_221);
            }
        }


        // With 3 banners, 25000 % 3 = 1, so the pager opens at 24999, which is 0 modulo 3 and
        // shows the first banner; the offset and the auto-scroll start only apply to more than one
        // banner.
        int targetItem = bannerLoopBase / 2;
        viewPager.setAdapter(picAdapter);
        //自动轮播
        BannerAutoScroller bannerAutoScroller = new BannerAutoScroller(handler, viewPager);

        if (bannerList != null && bannerList.size() > 1) {
            int offset = targetItem % bannerList.size();
            viewPager.setCurrentItem(targetItem - offset);

            picAdapter.notifyDataSetChanged();

            bannerAutoScroller.start();

        }
    }

    /**
     * Appends the returned banners to bannerList and then builds the pager; null or failed replies
     * and errors leave the banner area untouched.
     */
    private void loadBanners() {
        String url = ApiUrls.bannerUrl;
        ApiClient.getInstance().getRequest(url, new TypedCallback<BannerBean>() {
            @Override
            public void onSuccess(BannerBean result) {
                BannerBean bannerBean = result;
                if (bannerBean != null && bannerBean.isIsSuccess()) {
                    if (bannerBean.getTypes() != null && bannerBean.getTypes().getDatalist() != null) {
                        bannerList.addAll(bannerBean.getTypes().getDatalist());
                        setupBanner();
                    }
                }
            }

            @Override
            public void onError() {


            }
        });
    }

    /**
     * Swaps the two radio images and stores JiaGongType as "1" for true, the left option, or "2"
     * for false, the right option.
     */
    public void setProcessingType(boolean isYes) {

        if (isYes) {
            leftImage.setImageResource(R.drawable.radiobutton_yes_3x);
            rightImage.setImageResource(R.drawable.radiobutton_no_3x);
        } else {
            rightImage.setImageResource(R.drawable.radiobutton_yes_3x);
            leftImage.setImageResource(R.drawable.radiobutton_no_3x);
        }

        AppSettings.getInstance().putString("JiaGongType", isYes ? "1" : "2");
    }
}
