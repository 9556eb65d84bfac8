/*
 * Lists exhibitions from a paged web API, filtered by an industry id and a month, with
 * pull-to-refresh and load-more on a PullDownView. onCreate sets up the views, fills the industry
 * choices from the local category store on a background thread, and then requests page 1. Refresh,
 * load-more and filter changes reset or step pageIndex and call loadExhibitions again. On page 1
 * the first one or two results are taken out of the shared exhibitions list and shown as larger
 * header views built by buildItemView, while the rest go through the adapter. Taps on headers or
 * rows open ShowNetPagesActivity with a detail or sign-up URL.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.CategoryBean;
import com.tornerio.bean.IndestryBean;
import com.tornerio.bean.ZHBean;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.popup.CategoryPopup;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyTextView;
import com.tornerio.view.PullDownView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.CategoryManager;
import com.farsunset.ichat.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 *展会活动
 */
public class ExhibitionActivitiesActivity extends CommonBaseActivity implements OnClickListener, PullDownView.OnPullDownListener {

    private ImageView backImage;
    private TextView titleText;


    private LinearLayout monthLayout;
    private TextView monthText;
    private ImageView monthArrow;

    private LinearLayout classificationLayout;
    private TextView classificationText;
    private ImageView classificationArrow;

    private String industryName;
    /**
     * Empty means no industry filter, so the request sends IndustryId with no value; initViews
     * fills it from the session or application industry, and onFilterChanged fills it from the
     * user's choice.
     */
    private String industryId = "";

    private PullDownView pullDownView;
    private View headerView1;
    private View headerView2;
    private CommonAdapter<ZHBean.TypesBean.DataListBean> adapter;
    /**
     * Backs the adapter. On page 1 it holds the results minus the header items, and later pages
     * are appended to it.
     */
    private ArrayList<ZHBean.TypesBean.DataListBean> exhibitions;

    private LoadingDialog2 progressDialog;

    private CategoryPopup filterPopup;
    private RelativeLayout emptyLayout;

    /**
     * Filled in place by loadIndustries on a worker thread and handed to CategoryPopup; it stays
     * empty until that thread finishes, or for good if the store returns nothing.
     */
    private ArrayList<IndestryBean.TypesBean.DataListBean> industryList = new ArrayList<IndestryBean.TypesBean.DataListBean>();

    /**
     * Stays empty until initMonthList runs on a month-button tap. The position of a name in this
     * list is the month number sent to the server, with 0 for 全部.
     */
    private ArrayList<String> monthList = new ArrayList<String>();

    /**
     * 1-based page number of the request. onMore increments it, and it is stepped back when a
     * later page fails or comes back empty.
     */
    private int pageIndex = 1;

    /**
     * Name of the chosen month as it appears in monthList; empty or 全部 sends an empty Month
     * parameter.
     */
    private String month = "";


    /**
     * Inflates a stand-alone item view for a page-1 header entry, fills its text and image from
     * dataBean and attaches its own click handlers. showLine makes the gray divider visible and is
     * true only for the second header.
     */
    private View buildItemView( final ZHBean.TypesBean.DataListBean dataBean, boolean showLine) {
        View Item = getLayoutInflater().inflate(R.layout.item_zhanghui_4_1, null);
        RelativeLayout top_zh_layout = (RelativeLayout) Item.findViewById(R.id.top_zh_layout);
        LinearLayout ll_belong = (LinearLayout) Item.findViewById(R.id.ll_belong);


        MyTextView itemTitle2 = (MyTextView) Item.findViewById(R.id.item_top_title2_txt);
        MyTextView itemTitle = (MyTextView) Item.findViewById(R.id.item_top_title_txt);
        MyTextView itemSponsor = (MyTextView) Item.findViewById(R.id.item_sponsorname_txt);
        MyTextView tvDes = (MyTextView) Item.findViewById(R.id.tv_bottom_title);
        MyTextView tvAddress = (MyTextView) Item.findViewById(R.id.tv_address);
        MyTextView tvTime = (MyTextView) Item.findViewById(R.id.tv_time);
        Button btnSginUp = (Button) Item.findViewById(R.id.btn_sign_up);
        SoleImageView ivBg = (SoleImageView) Item.findViewById(R.id.item_img_bg);
        View line_gray = Item.findViewById(R.id.deliver_line_gray);

        if(showLine){
            line_gray.setVisibility(View.VISIBLE);
        }
        tvDes.setText(dataBean.getTitle());
        tvAddress.setText(dataBean.getExhibitionAddress());
        ImageLoader.getInstance().displayImage(dataBean.getBgImgUrl(), ivBg);
        itemTitle2.setText(dataBean.getTitle());
        itemSponsor.setText("主办方: " + dataBean.getOrganizers());

        top_zh_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExhibitionActivitiesActivity.this, ShowNetPagesActivity.class);
                // Header detail links carry the current customer id, unlike the adapter rows in
                // createAdapter, and pass the bean itself as a serializable extra.
                intent.putExtra("url", com.tornerio.utils.ApiUrls.exhibitionDetailUrl + "&ExhId=" + dataBean.getId() + "&UserCustomerId=" + UserSession.getInstance().customerId);
                intent.putExtra("isZHdetatil", true);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("dateBean", dataBean);
                intent.putExtras(mBundle);
                intent.putExtra("ExhId", dataBean.getId() + "");
                startActivity(intent);

            }
        });

        // The belong area opens the same detail page, with the same extras, as the top area.
        ll_belong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExhibitionActivitiesActivity.this, ShowNetPagesActivity.class);
                intent.putExtra("url", com.tornerio.utils.ApiUrls.exhibitionDetailUrl + "&ExhId=" + dataBean.getId() + "&UserCustomerId=" + UserSession.getInstance().customerId);
                intent.putExtra("isZHdetatil", true);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("dateBean", dataBean);
                intent.putExtras(mBundle);
                intent.putExtra("ExhId", dataBean.getId() + "");
                startActivity(intent);

            }
        });

        btnSginUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExhibitionActivitiesActivity.this, ShowNetPagesActivity.class);
                // Sign-up opens a separate page keyed by exhibition id and customer id, flagged
                // with isZHList instead of isZHdetatil, and without the bean.
                intent.putExtra("url", "https://interface.expo-signup.example/html5/signup.aspx?id=" + dataBean.getId() + "&UId=" + UserSession.getInstance().customerId);
                intent.putExtra("isZHList", true);
                startActivity(intent);
            }
        });

        // For a start time shaped like YYYY-MM-DD hh:mm:ss, the first dash becomes 年 and the
        // second becomes 月. Dropping the last nine characters then leaves YYYY年MM月DD, and 日 is
        // appended to that.
        if (StringUtils.isNotEmpty(dataBean.getStartTime())) {
            String time1 = dataBean.getStartTime().replaceFirst("-", "年").replace("-", "月");
            String time2 = time1.substring(0, time1.length() - 9) + "日";
            itemTitle.setText(time2 + " " + dataBean.getProvince() + " " + dataBean.getCity()
            );

            String sTime = dataBean.getStartTime();
            String eTime = dataBean.getEndTime();
            // Both times are split on dashes. Element 1 is the month and element 2 is the day plus
            // nine trailing characters, so the range reads MM月DD日 - MM月DD日. The end time must be
            // non-null and shaped the same way, or split or substring throws.
            String[] split = sTime.split("-");
            String[] split1 = eTime.split("-");
            tvTime.setText(split[1] + "月" + split[2].substring(0, split[2].length() - 9) + "日 - " +
                    split1[1] + "月" + split1[2].substring(0, split1[2].length() - 9) + "日");
        }

        return Item;
    }

    /**
     * Enables the footer used for load-more, prepares the header and footer areas, and clears the
     * list divider.
     */
    private void setupListView() {
        pullDownView.setFooterEnabled(true, 1);
        pullDownView.initFooter();
        pullDownView.initHeader();
        pullDownView.initHeader();
        pullDownView.getListView().setDivider(null);
    }

    /**
     * Runs the category query off the main thread, so a popup opened before the thread finishes
     * sees an empty or partial industryList. Each level-1 category id is parsed as an int, and a
     * non-numeric id throws and ends the thread. The trailing 其它 entry with id 9999 is added only
     * when the query returned something.
     */
    private void loadIndustries() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<CategoryBean> categorys = CategoryManager.getManager().queryCategoryByLevel("1");
                if (categorys != null && categorys.size() > 0) {
                    industryList.clear();
                    for (CategoryBean categoryBean : categorys) {
                        IndestryBean.TypesBean.DataListBean data = new IndestryBean.TypesBean.DataListBean();
                        data.setId(Integer.parseInt(categoryBean.getIndustryId()));
                        data.setIndustryName(categoryBean.getIndustryName());
                        industryList.add(data);
                    }
                    IndestryBean.TypesBean.DataListBean data = new IndestryBean.TypesBean.DataListBean();
                    data.setId(9999);
                    data.setIndustryName("其它");
                    industryList.add(data);
                }
            }
        }.start();
    }

    private void loadExhibitions() {
        // A fresh first page first detaches the previous header views, otherwise each reload would
        // stack more headers above the list.
        if(pageIndex==1) {
            if (headerView1 != null)
                this.pullDownView.getListView().removeHeaderView(headerView1);
            if (headerView2 != null)
                this.pullDownView.getListView().removeHeaderView(headerView2);
        }
        String months = "";
        // Maps the month name to its index in monthList, for example 三月 gives "3". 全部, an empty
        // month or an empty monthList leave months empty, which requests every month.
        if (StringUtils.isNotEmpty(month) && !month.equals("全部")) {
            for (int i = 0; i < monthList.size(); i++) {
                months = monthList.get(i).equals(month) ? i + "" : months;
            }
        }

        String url = ApiUrls.exhibitionListUrl+"&IndustryId=" + industryId + "&Month=" + months + "&PageIndex=" + pageIndex + "&PageSize=10&action=GetExhibitionList";//接口地址
        AppLogger.info("msg", ">>>>>>>>>===" + url);
        ApiClient.getInstance().getRequest(url, new TypedCallback(ZHBean.class) {
            public void handleResult(ZHBean result) {
                // Only a successful result with at least one item changes the list.
                if (result != null && result.isIsSuccess() && result.getTypes() != null && result.getTypes().getDataList().size() > 0) {
                    // Page 1 replaces the list contents; later pages append to them.
                    if (pageIndex == 1) {
                        exhibitions.clear();
                    }
                    exhibitions.addAll(result.getTypes().getDataList());

                    int size = exhibitions.size();
                    // Example: page 1 with 10 items puts items 0 and 1 into headers and leaves 8
                    // for the adapter. Index 1 is removed before index 0 so the first removal does
                    // not shift the second. A single item becomes one header and leaves the
                    // adapter list empty.
                    if (exhibitions.size() > 1 && pageIndex == 1) {
                        headerView1 = buildItemView(exhibitions.get(0),false);
                        headerView2 = buildItemView(exhibitions.get(1),true);
                        pullDownView.getListView().addHeaderView(headerView1);
                        pullDownView.getListView().addHeaderView(headerView2);
                        exhibitions.remove(1);
                        exhibitions.remove(0);

                    }else if (exhibitions.size() > 0 && pageIndex == 1) {
                        headerView1 = buildItemView(exhibitions.get(0),false);
                        pullDownView.getListView().addHeaderView(headerView1);
                        exhibitions.remove(0);
                    }

                    // size is taken before the header items are removed, so a page 1 whose items
                    // all became headers still shows the list rather than the empty layout.
                    if (size == 0) {
                        pullDownView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        pullDownView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // Redraws the rows and ends the pull or load-more indicator.
                        adapter.notifyDataSetChanged();
                        pullDownView.notifyLoadComplete();
                    }
                } else {
                    // A failed result or an empty page ends the loading state. Only a page-1 load
                    // switches to the empty layout, so an empty later page leaves the list as it
                    // is. A later page steps back, so that the next "more" asks for it again,
                    // and returns before the scroll to the top below.
                    pullDownView.notifyLoadComplete();

                    if (pageIndex == 1) {
                        pullDownView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        pageIndex--;
                        return;
                    }
                }

                // After a page-1 load the list jumps to position 0, the first header.
                if (pageIndex == 1){
                    pullDownView.getListView().setSelection(0);
                }

            }

            @Override
            public void onError() {
                // Dismisses the loading dialog if it is showing and rolls back a load-more page
                // number so the same page is requested next time. It then ends the loading
                // indicator and shows a timeout toast; on page 1 whatever was already shown stays.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (pageIndex > 1)
                    pageIndex--;
                pullDownView.notifyLoadComplete();
                Toast.makeText(ExhibitionActivitiesActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((ZHBean) o);
            }
        });
    }

    /**
     * Binds the views and sets the initial industry filter. The session's industry name takes
     * priority, then the application's BigIndustryName, and otherwise there is no filter. A preset
     * industry is shown in the orange highlight colour.
     */
    private void initViews() {
        // exhibitions must exist before createAdapter runs, because the adapter is built on this
        // same list instance.
        exhibitions = new ArrayList<ZHBean.TypesBean.DataListBean>();
        progressDialog = new LoadingDialog2(this);
        titleText = (TextView) findViewById(R.id.back_name);
        titleText.setText("展会活动");
        backImage = (ImageView) findViewById(R.id.imageView_back);
        backImage.setOnClickListener(this);

        monthLayout = (LinearLayout) findViewById(R.id.top_month_layout);
        monthText = (TextView) findViewById(R.id.top_month);
        monthArrow = (ImageView) findViewById(R.id.top_down_month);
        monthLayout.setOnClickListener(this);

        emptyLayout = (RelativeLayout) findViewById(R.id.selling_empty_layout);
        emptyLayout.setVisibility(View.GONE);


        classificationLayout = (LinearLayout) findViewById(R.id.top_classification_layout);
        classificationText = (TextView) findViewById(R.id.top_classification);
        classificationArrow = (ImageView) findViewById(R.id.top_downStype);
        if (!TextUtils.isEmpty(UserSession.getInstance().industryName)) {
            industryName = UserSession.getInstance().industryName;
            industryId = UserSession.getInstance().industryId;
            classificationText.setText(industryName);
            classificationText.setTextColor(ContextCompat.getColor(this,R.color.main_tab_bottom_color_focus));
            classificationArrow.setBackgroundResource(R.drawable.exhibition_down_orange);
        } else if (StringUtils.isNotEmpty(MChatApplication.getInstance().BigIndustryName)) {
            industryName = MChatApplication.getInstance().BigIndustryName;
            industryId = MChatApplication.getInstance().BigIndustryId;
            classificationText.setText(industryName);
            classificationText.setTextColor(ContextCompat.getColor(this,R.color.main_tab_bottom_color_focus));
            classificationArrow.setBackgroundResource(R.drawable.exhibition_down_orange);

        }
        classificationLayout.setOnClickListener(this);

        pullDownView = (PullDownView) findViewById(R.id.personal_layout_listview);
        adapter = createAdapter();
        pullDownView.getListView().setAdapter(adapter);
        pullDownView.setOnPullDownListener(this);


    }

    /**
     * Rows after the headers use a different layout and show an address line prefixed 展会地址. Their
     * date title uses the same conversion as buildItemView.
     */
    private CommonAdapter<ZHBean.TypesBean.DataListBean> createAdapter() {
        return new CommonAdapter<ZHBean.TypesBean.DataListBean>(this, R.layout.item_homefind_zh_layout, exhibitions) {

            @Override
            protected void convert(ViewHolder2 helper, int position, final ZHBean.TypesBean.DataListBean dataBean) {
                if (StringUtils.isNotEmpty(dataBean.getStartTime())) {
                    String time1 = dataBean.getStartTime().replaceFirst("-", "年").replace("-", "月");
                    String time2 = time1.substring(0, time1.length() - 9) + "日";
                    helper.setText(R.id.item_top_title_txt, time2 + " " + dataBean.getProvince() + " " + dataBean.getCity()
                    );

                }
                helper.setImageUrl(R.id.item_img_bg, dataBean.getBgImgUrl());

                helper.setText(R.id.item_top_title2_txt, dataBean.getTitle());
                helper.setText(R.id.item_boom_time_txt, "展会地址: " + dataBean.getExhibitionAddress());
                helper.setText(R.id.item_sponsorname_txt, "主办方: " + dataBean.getOrganizers());

                helper.setOnClickListener(R.id.top_zh_layout, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExhibitionActivitiesActivity.this, ShowNetPagesActivity.class);
                        // Row detail links omit UserCustomerId, which header links include.
                        intent.putExtra("url", com.tornerio.utils.ApiUrls.exhibitionDetailUrl + "&ExhId=" + dataBean.getId());
                        intent.putExtra("isZHdetatil", true);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("dateBean", dataBean);
                        intent.putExtras(mBundle);
                        intent.putExtra("ExhId", dataBean.getId() + "");
                        startActivity(intent);

                    }
                });

            }
        };
    }

    /**
     * Rebuilt on every month-button tap. The order matters because loadExhibitions sends a name's
     * index as the month number.
     */
    private void initMonthList() {
        monthList = new ArrayList<String>();
        monthList.add("全部");
        monthList.add("一月");
        monthList.add("二月");
        monthList.add("三月");
        monthList.add("四月");
        monthList.add("五月");
        monthList.add("六月");
        monthList.add("七月");
        monthList.add("八月");
        monthList.add("九月");
        monthList.add("十月");
        monthList.add("十一月");
        monthList.add("十二月");
    }

    /**
     * Applies whichever of month and industry is non-empty, keeps the other as it was, and always
     * reloads from page 1, which also rebuilds the headers.
     */
    public void onFilterChanged(String month, IndestryBean.TypesBean.DataListBean industry) {
        if (StringUtils.isNotEmpty(month)) {
            this.month = month;
            monthText.setText(this.month);
            monthText.invalidate();
        }
        if (StringUtils.isNotEmpty(industry)) {
            industryName = industry.getIndustryName();
            // Choosing 全部 clears industryId, so no industry is sent; any other entry sends its
            // numeric id, including 9999 for 其它.
            if(!industryName.equals("全部")) {
                industryId = industry.getId() + "";
            }else{
                industryId="";
            }
            classificationText.setText(industryName);
            classificationText.invalidate();
        }

        pageIndex = 1;
        loadExhibitions();
    }

    @Override
    public void onClick(View v) {
        // Both filter buttons highlight their own label and arrow, dim the other, and open a new
        // CategoryPopup anchored under the month layout. The two calls differ only in the last
        // argument, "0" from the industry button and "1" from the month button.
        switch (v.getId()) {
            case R.id.imageView_back:
                this.finish();
                break;
            case R.id.top_classification_layout:
                monthText.setTextColor(ContextCompat.getColor(this, R.color.gray1));
                monthArrow.setBackgroundResource(R.drawable.exhibition_down_black);
                classificationText.setTextColor(ContextCompat.getColor(this,R.color.main_tab_bottom_color_focus));
                classificationArrow.setBackgroundResource(R.drawable.exhibition_down_orange);
                // This path does not call initMonthList, so before any month tap the popup
                // receives an empty month list.
                filterPopup = new CategoryPopup(this, monthList, industryList, month, industryName, "0");
                filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                filterPopup.showAsDropDown(monthLayout);
                filterPopup.update();
                break;
            case R.id.top_month_layout:
                monthText.setTextColor(ContextCompat.getColor(this,R.color.main_tab_bottom_color_focus));
                monthArrow.setBackgroundResource(R.drawable.exhibition_down_orange);
                classificationText.setTextColor(ContextCompat.getColor(this, R.color.gray1));
                classificationArrow.setBackgroundResource(R.drawable.exhibition_down_black);
                // The month list is rebuilt right before the popup so it is never empty here.
                initMonthList();
                filterPopup = new CategoryPopup(this, monthList, industryList, month, industryName, "1");
                filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                filterPopup.showAsDropDown(monthLayout);
                filterPopup.update();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews creates pullDownView, the list and the adapter, which
        // setupListView and loadExhibitions both use.
        setContentView(R.layout.exhibition_activities_layout);

        initViews();

        setupListView();

        // The industry load runs on its own thread, in parallel with the first exhibition request.
        loadIndustries();

        loadExhibitions();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1.
        pageIndex = 1;
        loadExhibitions();
    }

    @Override
    public void onMore() {
        // A full first page of 10 leaves 8 rows after the two headers are taken out. Fewer than 8
        // rows means there is nothing more to fetch, so the indicator just ends without a request.
        if (exhibitions != null && exhibitions.size() < 8) {
            pullDownView.notifyLoadComplete();
        } else {
            // The page number is raised before the request, and loadExhibitions steps it back if
            // that page fails or is empty.
            pageIndex++;
            loadExhibitions();
        }
    }

    @Override
    public void onMoveUp() {

    }

    @Override
    public void onMoveDown() {

    }


}
