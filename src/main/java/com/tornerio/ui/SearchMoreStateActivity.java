/*
 * Shows one category of search results as a paged, scrolling list and lets the user search again
 * or open any row. onCreate reads the category ("style") and the starting keyword ("key") from the
 * launching intent in initViews, then calls search, which builds a request URL for that category
 * and hands it to loadResults. The response callback appends the returned rows to that category's
 * accumulated list and binds it through updateAdapter, which builds the row adapter once in
 * createAdapter. The pull control's load-more event, the enter or search key and the
 * txt_cancel_btn button all drive the shared pageIndex: a new search resets it to 1, load-more
 * raises it by one and a failed request lowers it again. Pages hold 10 rows, and a shorter page
 * tells the pull control there is nothing more to load.
 */
package com.tornerio.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.DynamicCircleEventUtil;
import com.tornerio.bean.Search_ALL_Bean;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.PullDownView;
import com.example.ui.R;
import com.farsunset.ichat.activity.ChatFriendMessageActivity;
import com.farsunset.ichat.activity.GroupMessageActivity;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.GroupDBManager;
import com.farsunset.ichat.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the back image and the txt_cancel_btn button, and
 * onClick tells them apart by view id.
 */
public class SearchMoreStateActivity extends CommonBaseActivity implements View.OnClickListener {

    private EditText searchEdit;//关键字
    private ImageView backImage;//返回
    private LoadingDialog2 loadingDialog;
    private TextView cancelButton;//取消
    private LinearLayout invisLayout;
    private PullDownView pullDownView;
    private TextView emptyText;
    private TextView emptySubText;
    private RelativeLayout emptyLayout;
    private CommonAdapter adapter;
    /**
     * Result category taken from the "style" extra; FRIEND, CONTACT, GROUP, PURCHASE, PRODUCT or
     * DICVIEW selects the request URL, hint, title, load-more check and row adapter, and any other
     * value matches none of those branches.
     */
    private String searchType = "";
    private String keyword = "";

    private ArrayList<DynamicCircleEventUtil.TypesEntity.EventListsEntity> eventList = new ArrayList<>();
    /**
     * One-based page number sent as PageIndex; it is reset to 1 for each new search, raised by
     * onMore, and lowered again after a failed load-more so the next try asks for the same page.
     */
    private int pageIndex = 1;

    /**
     * 好友
     */
    private ArrayList<Search_ALL_Bean.TypesBean.FriendBean> friendList = new ArrayList<>();
    /**
     * For each category the ...List field accumulates every row loaded so far and is the very list
     * the adapter draws from, so it is only cleared and appended to, never replaced. The ...Page
     * field points at the rows of the latest non-empty response and is what onMore checks.
     */
    private List<Search_ALL_Bean.TypesBean.FriendBean> friendPage = new ArrayList<>();

    /**
     * 人脉
     */
    private ArrayList<Search_ALL_Bean.TypesBean.RenmaiBean> renmaiList = new ArrayList<>();
    private List<Search_ALL_Bean.TypesBean.RenmaiBean> renmaiPage = new ArrayList<>();

    /**
     * 生意圈
     */
    private ArrayList<Search_ALL_Bean.TypesBean.ShengyiquanBean> shengyiquanList = new ArrayList<>();
    private List<Search_ALL_Bean.TypesBean.ShengyiquanBean> shengyiquanPage = new ArrayList<>();

    /**
     * 采购
     */
    private ArrayList<Search_ALL_Bean.TypesBean.CaigouBean> caigouList = new ArrayList<>();
    private List<Search_ALL_Bean.TypesBean.CaigouBean> caigouPage = new ArrayList<>();
    /**
     * 产品
     */
    private ArrayList<Search_ALL_Bean.TypesBean.ProductBean> productList = new ArrayList<>();
    private List<Search_ALL_Bean.TypesBean.ProductBean> productPage = new ArrayList<>();

    /**
     * 生意经
     */
    private ArrayList<Search_ALL_Bean.TypesBean.ShengyijingBean> shengyijingList = new ArrayList<>();
    private List<Search_ALL_Bean.TypesBean.ShengyijingBean> shengyijingPage = new ArrayList<>();

    /**
     * URL-encoded form of the search box text; it is only updated when the box is non-empty, so an
     * empty box reuses the previous encoded keyword, and before any encoding it starts empty.
     */
    private String encodedKeyword = "";

    /**
     * 搜索
     */
    private void search() {
        // Builds the category's request URL from the current text and pageIndex and passes it to
        // loadResults. FRIEND, CONTACT and GROUP also send the session's UserCustomerId, while
        // PURCHASE, PRODUCT and DICVIEW do not, and a type matching no branch leaves the URL empty
        // but still passes it on. Example: FRIEND on page 2 gives searchUrl followed by
        // "Method=SearchFriend&keyWord=<encoded>&UserCustomerId=<id>&PageSize=10&PageIndex=2".
        String url="";
        if (StringUtils.isNotEmpty(searchEdit.getText().toString())) {
            try {
                // URLEncoder with UTF-8 turns spaces into "+" and non-ASCII characters such as
                // Chinese text into percent-escaped UTF-8 bytes, so the keyword can sit inside the
                // query string; UTF-8 is a standard charset every Java platform supports, so the
                // catch only logs.
                encodedKeyword = URLEncoder.encode(searchEdit.getText().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (searchType.equals("FRIEND")){//好友
            url = ApiUrls.searchUrl + "Method=SearchFriend&keyWord="+ encodedKeyword +"&UserCustomerId="+ UserSession.getInstance().userCustomerId+"&PageSize=10&PageIndex="+pageIndex+"";

        }else if (searchType.equals("CONTACT")){//人脉
            url = ApiUrls.searchUrl + "Method=SearchRenMai&keyWord="+ encodedKeyword +"&UserCustomerId="+ UserSession.getInstance().userCustomerId+"&PageSize=10&PageIndex="+pageIndex+"";

        }else if (searchType.equals("GROUP")){//生意圈
            url = ApiUrls.searchUrl + "Method=SearchSYQ&keyWord="+ encodedKeyword +"&UserCustomerId="+ UserSession.getInstance().userCustomerId+"&PageSize=10&PageIndex="+pageIndex+"";
        }else if (searchType.equals("PURCHASE")){//采购
            url = ApiUrls.searchUrl + "Method=SearchCaiGou&keyWord="+ encodedKeyword +"&PageSize=10&PageIndex="+pageIndex+"";
        }else if (searchType.equals("PRODUCT")){//产品
            url = ApiUrls.searchUrl + "Method=SearchProduct&keyWord="+ encodedKeyword +"&PageSize=10&PageIndex="+pageIndex+"";
        }else if (searchType.equals("DICVIEW")){//生意经
            url = ApiUrls.searchUrl + "Method=SearchSYJ&keyWord="+ encodedKeyword +"&PageSize=10&PageIndex="+pageIndex+"";

        }
        loadResults(url);
    }

    /**
     * 加载返回的数据
     *
     * @param url 链接
     */
    private void loadResults(String url) {
        //加载框
        if (pageIndex == 1) {
            // The blocking dialog appears only for the first page, so a load-more does not cover
            // the list that is already shown.
            loadingDialog.show();
        }
        // The request is asynchronous and its reply arrives already typed as Search_ALL_Bean; both
        // callbacks below dismiss the dialog first if it is showing.
        ApiClient.getInstance().getRequest(url, new TypedCallback<Search_ALL_Bean>() {
            @Override
            public void onSuccess(Search_ALL_Bean dataObject) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null body, a reply whose isIsSuccess is false, or one with null types returns
                // without calling finishLoading, leaving the pull control as it was.
                if (dataObject == null) {
                    return;
                }
                if (dataObject.isIsSuccess()) {//访问数据成功
                    if (dataObject.getTypes()==null){
                        return;
                    }else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The categories are tested in a fixed order (friend, renmai, shengyiquan,
                        // caigou, product, shengyijing) and only the first one that has rows is
                        // handled, whatever searchType is; every branch follows the same steps,
                        // shown here for friends.
                        if (dataObject.getTypes().getFriend()!=null&&dataObject.getTypes().getFriend().size()>0){
                            // Empties the list from the previous response, whose rows were already
                            // copied into friendList, before friendPage is pointed at the new
                            // response's rows.
                            friendPage.clear();
                            friendPage = dataObject.getTypes().getFriend();
                            // Page 1 starts a new result set, so earlier rows are dropped; later
                            // pages append. Example: a first page of 10 friends and then a second
                            // page of 4 leaves 14 rows in friendList.
                            if (pageIndex == 1) {
                                friendList.clear();
                            }
                            friendList.addAll(friendPage);
                            // friendList cannot be empty at this point because at least one row
                            // was just added, so in practice the empty layout is hidden and the
                            // adapter is created or refreshed.
                            if (friendList.size() > 0) {
                                // On the first load this builds the adapter over friendList;
                                // afterwards it only notifies, because the adapter already holds
                                // that same list object.
                                updateAdapter();
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            // A full page of 10 may be followed by more, so load-more stays on;
                            // fewer than 10 means the server has run out. Example: 10 rows gives
                            // notifyHasMore, 4 rows gives notifyNoMore.
                            if (friendPage.size() < 10) {
                                pullDownView.notifyNoMore();
                            } else {
                                pullDownView.notifyHasMore();
                            }

                        }else if (dataObject.getTypes().getRenmai()!=null&&dataObject.getTypes().getRenmai().size()>0){
                            renmaiPage.clear();
                            renmaiPage = dataObject.getTypes().getRenmai();
                            if (pageIndex == 1) {
                                renmaiList.clear();
                            }
                            renmaiList.addAll(renmaiPage);
                            if (renmaiList.size() > 0) {
                                updateAdapter();
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            if (renmaiPage.size() < 10) {
                                pullDownView.notifyNoMore();
                            } else {
                                pullDownView.notifyHasMore();
                            }

                        }else if (dataObject.getTypes().getShengyiquan()!=null&&dataObject.getTypes().getShengyiquan().size()>0){
                            shengyiquanPage.clear();
                            shengyiquanPage = dataObject.getTypes().getShengyiquan();
                            if (pageIndex == 1) {
                                shengyiquanList.clear();
                            }
                            shengyiquanList.addAll(shengyiquanPage);
                            if (shengyiquanList.size() > 0) {
                                updateAdapter();
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            if (shengyiquanPage.size() < 10) {
                                pullDownView.notifyNoMore();
                            } else {
                                pullDownView.notifyHasMore();
                            }

                        }else if (dataObject.getTypes().getCaigou()!=null&&dataObject.getTypes().getCaigou().size()>0){
                            caigouPage.clear();
                            caigouPage = dataObject.getTypes().getCaigou();
                            if (pageIndex == 1) {
                                caigouList.clear();
                            }
                            caigouList.addAll(caigouPage);
                            if (caigouList.size() > 0) {
                                updateAdapter();
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            if (caigouPage.size() < 10) {
                                pullDownView.notifyNoMore();
                            } else {
                                pullDownView.notifyHasMore();
                            }

                        }else if (dataObject.getTypes().getProduct()!=null&&dataObject.getTypes().getProduct().size()>0){
                            productPage.clear();
                            productPage = dataObject.getTypes().getProduct();
                            if (pageIndex == 1) {
                                productList.clear();
                            }
                            productList.addAll(productPage);
                            if (productList.size() > 0) {
                                updateAdapter();
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            if (productPage.size() < 10) {
                                pullDownView.notifyNoMore();
                            } else {
                                pullDownView.notifyHasMore();
                            }

                        }else if (dataObject.getTypes().getShengyijing()!=null&&dataObject.getTypes().getShengyijing().size()>0){
                            shengyijingPage.clear();
                            shengyijingPage = dataObject.getTypes().getShengyijing();
                            if (pageIndex == 1) {
                                shengyijingList.clear();
                            }
                            shengyijingList.addAll(shengyijingPage);
                            if (shengyijingList.size() > 0) {
                                updateAdapter();
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            if (shengyijingPage.size() < 10) {
                                pullDownView.notifyNoMore();
                            } else {
                                pullDownView.notifyHasMore();
                            }

                        }else {
                            // No category returned rows. On page 1 every accumulated list is
                            // emptied and the empty layout shown, so a search with no matches
                            // clears old results from the screen; on a later page the rows already
                            // shown stay and load-more is simply reported as finished.
                            if (pageIndex == 1) {
                                friendList.clear();
                                renmaiList.clear();
                                shengyiquanList.clear();
                                caigouList.clear();
                                productList.clear();
                                shengyijingList.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            pullDownView.notifyNoMore();
                        }
                        finishLoading();
                    }
                }
            }
            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failed load-more gives back the page number onMore raised, so the next attempt
                // requests the same page; page 1 is never lowered. Example: failing on page 3 sets
                // pageIndex back to 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                finishLoading();
            }
        });
    }

    /**
     * 重置下拉控件
     */
    private void finishLoading() {
        // Resets the pull control after each load, answered or failed, so the next pull or
        // load-more can start.
        pullDownView.enableLoadMore(true, 1);
        pullDownView.resetHeader();
        pullDownView.resetFooter();
        pullDownView.notifyLoadComplete();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        // getStringExtra returns null when the extra is absent, and the comparisons below call
        // equals on searchType directly, so the launching intent is expected to supply "style".
        searchType = getIntent().getStringExtra("style");
        // The "key" extra only pre-fills the search box; search later reads the box, not this
        // variable.
        String text = getIntent().getStringExtra("key");
        loadingDialog = new LoadingDialog2(this);
        cancelButton = (TextView) findViewById(R.id.txt_cancel_btn);
        searchEdit = (EditText) findViewById(R.id.search_top_edit);
        searchEdit.setText(text);
        backImage = (ImageView) findViewById(R.id.title_left_iv);
        backImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        invisLayout = (LinearLayout) findViewById(R.id.invis);
        TextView tv = (TextView) findViewById(R.id.tv);
        // Hint and title follow the same category codes as search and createAdapter; an unknown
        // code leaves both unchanged here.
        if (searchType.equals("FRIEND")){//好友
            searchEdit.setHint("搜索好友");
            tv.setText("好友");
        }else if (searchType.equals("CONTACT")){//人脉
            searchEdit.setHint("搜索人脉");
            tv.setText("人脉");
        }else if (searchType.equals("GROUP")){//生意圈
            searchEdit.setHint("搜索生意圈");
            tv.setText("生意圈");
        }else if (searchType.equals("PURCHASE")){//采购
            searchEdit.setHint("搜索采购");
            tv.setText("采购");
        }else if (searchType.equals("PRODUCT")){//产品
            searchEdit.setHint("搜索产品");
            tv.setText("产品");
        }else if (searchType.equals("DICVIEW")){//生意经
            searchEdit.setHint("搜索生意经");
            tv.setText("生意经");
        }

        pullDownView = (PullDownView) findViewById(R.id.pull_downview);

        // Scroll bar and footer divider are turned off on the list inside the pull control, the
        // same list on which updateAdapter later sets the adapter.
        pullDownView.getListView().setVerticalScrollBarEnabled(false);
        pullDownView.getListView().setFooterDividersEnabled(false);
        pullDownView.getListView().setDivider(getResources().getDrawable(R.drawable.linebg));
        //空布局
        emptyLayout = (RelativeLayout) findViewById(R.id.custom_empty_layout);
        // The empty layout starts hidden and is shown only by loadResults, once a response has no
        // rows for the first page.
        emptyLayout.setVisibility(View.GONE);
        emptyText = (TextView) findViewById(R.id.custom_empty_tv1);
        emptyText.setText("未检索到数据");
        emptySubText = (TextView) findViewById(R.id.custom_empty_tv2);
        // Only the first line of the empty message is used; the second one stays hidden.
        emptySubText.setVisibility(View.GONE);
        //下拉监听
        setupPullDownListener();
    }


    /**
     * 下拉监听级更多监听
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setupPullDownListener() {
        // onRefresh does not query the server again; it tells the control the refresh is complete
        // and redraws the rows already held.
        pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {//上下滑动监听
            @Override
            public void onRefresh() {
                pullDownView.notifyRefreshComplete();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onMore() {
                //添加更多监听
                if (searchType.equals("FRIEND")){//好友
                    // friendPage is replaced only by a non-empty response, so it is empty only
                    // until the first rows arrive; once it has rows the page number is raised and
                    // search fetches the next page, which loadResults appends. search reads the
                    // box again, so text edited since the last search goes into this page request.
                    // Each branch below does the same for its own category.
                    if (friendPage.size() == 0) {
                        pullDownView.notifyNoMore();
                    } else {
                        pageIndex++;
                        search();
                    }

                }else if (searchType.equals("CONTACT")){//人脉
                    if (renmaiPage.size() == 0) {
                        pullDownView.notifyNoMore();
                    } else {
                        pageIndex++;
                        search();
                    }

                }else if (searchType.equals("GROUP")){//生意圈
                    if (shengyiquanPage.size() == 0) {
                        pullDownView.notifyNoMore();
                    } else {
                        pageIndex++;
                        search();
                    }

                }else if (searchType.equals("PURCHASE")){//采购
                    if (caigouPage.size() == 0) {
                        pullDownView.notifyNoMore();
                    } else {
                        pageIndex++;
                        search();
                    }

                }else if (searchType.equals("PRODUCT")){//产品
                    if (productPage.size() == 0) {
                        pullDownView.notifyNoMore();
                    } else {
                        pageIndex++;
                        search();
                    }

                }else if (searchType.equals("DICVIEW")){//生意经
                    if (shengyijingPage.size() == 0) {
                        pullDownView.notifyNoMore();
                    } else {
                        pageIndex++;
                        search();
                    }

                }


            }

            @Override
            public void onMoveUp() {
            }

            @Override
            public void onMoveDown() {
            }
        });
    }

    /**
     * 更新适配器
     */
    private void updateAdapter() {
        // The adapter is built once and bound to the list; later loads only change the accumulated
        // list in place, so notifyDataSetChanged is enough to show them.
        if (adapter == null) {
            adapter = createAdapter();
            pullDownView.getListView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加适配器
     *
     * @return 适配器
     */
    private CommonAdapter createAdapter() {
        // Picks the row layout and binding for searchType, each adapter wrapping the category's
        // accumulated list; a type matching none of the branches returns null.
        CommonAdapter adapter = null;
        if (searchType.equals("FRIEND")){//好友
             // Each adapter is created over the accumulated list field itself, which is why
             // loadResults must keep those fields as the same objects.
             adapter = new CommonAdapter<Search_ALL_Bean.TypesBean.FriendBean>(this, R.layout.contact_item,friendList) {
                @Override
                protected void convert(final ViewHolder2 holder, int position, final Search_ALL_Bean.TypesBean.FriendBean s) {
                    final Search_ALL_Bean.TypesBean.FriendBean msg = s;
                    // Friend rows reuse the contact layout but hide its sort-key header.
                    holder.setVisibility(R.id.sort_key_layout, View.GONE);

                    // The nickname is shown when present, otherwise the account name, with the
                    // parts that match the search box highlighted.
                    if (StringUtils.isNotEmpty(msg.getNiName())) {
                        holder.setText(R.id.name, CommonUtils.highlight(0xff37b00d, msg.getNiName(), searchEdit.getText().toString()));
                    }else {
                        holder.setText(R.id.name, CommonUtils.highlight(0xff37b00d, msg.getUserCustomerName(), searchEdit.getText().toString()));

                    }
                    holder.setHeadImage(R.id.head_img,msg.getHeadImg());
                    holder.setOnClickListener(R.id.name_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With CLEAR_TOP, if a chat screen is already in the task, the screens
                            // above it are closed and it receives this intent instead of another
                            // copy being stacked; othersId and AccountID both carry the account
                            // name.
                            Intent intent = new Intent(SearchMoreStateActivity.this, ChatFriendMessageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("othersId", msg.getUserCustomerName());
                            intent.putExtra("othersName", msg.getNiName());
                            intent.putExtra("headimg", msg.getHeadImg());
                            intent.putExtra("UserCustomerId", "" + msg.getUserCustomerId());
                            intent.putExtra("BgImgUrl", "");
                            intent.putExtra("IsGuanZhued", "1");
                            intent.putExtra("AccountID", msg.getUserCustomerName());
                            intent.putExtra("Company","");
                            intent.putExtra("isFromGuanzhu", "0");
                            SearchMoreStateActivity.this.startActivity(intent);

                        }
                    });

                }
            };
        }else if (searchType.equals("CONTACT")){//人脉
             // Contact rows use their own person layout with name, company and head image, and the
             // whole row opens the profile screen.
             adapter = new CommonAdapter<Search_ALL_Bean.TypesBean.RenmaiBean>(this, R.layout.person_contact_layout, renmaiList) {
                @Override
                protected void convert(final ViewHolder2 holder, int position, final Search_ALL_Bean.TypesBean.RenmaiBean s) {
                    final Search_ALL_Bean.TypesBean.RenmaiBean bean = s;
                    //设置姓名
                    if (StringUtils.isNotEmpty(bean.getNiName())) {
                        // Text is highlighted only when it contains the whole current search text,
                        // otherwise it is set plain; the same check is used for the company, group
                        // name, purchase fields, product fields and post text below.
                        if (bean.getNiName().contains(searchEdit.getText().toString())) {
                            holder.setText(R.id.tv_user_name, CommonUtils.highlight(0xff37b00d, bean.getNiName(), searchEdit.getText().toString()));
                        } else {
                            holder.setText(R.id.tv_user_name, bean.getNiName());
                        }
                    }else {
                        if (bean.getUserCustomerName().contains(searchEdit.getText().toString())) {
                            holder.setText(R.id.tv_user_name, CommonUtils.highlight(0xff37b00d, bean.getUserCustomerName(), searchEdit.getText().toString()));
                        } else {
                            holder.setText(R.id.tv_user_name, bean.getUserCustomerName());
                        }
                    }
                    //公司
                    if (StringUtils.isNotEmpty(bean.getCompanyName())) {
                        if (bean.getCompanyName().contains(searchEdit.getText().toString())) {
                            holder.setText(R.id.tv_user_company, CommonUtils.highlight(0xff37b00d, bean.getCompanyName(), searchEdit.getText().toString()));
                        } else {
                            holder.setText(R.id.tv_user_company, bean.getCompanyName());
                        }
                    }else {
                        holder.setText(R.id.tv_user_company, bean.getCompanyName());
                    }
                    //设置头像
                    holder.setHeadImage(R.id.heard_user_headimg,bean.getHeadImg());
                    //点击跳转个人信息
                    holder.setOnClickListener(R.id.persion_contact_layout,new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the person's profile; othersName falls back from nickname to
                            // account name the same way as the row text.
                            Intent intent = new Intent(SearchMoreStateActivity.this, PersonanInformationActivity.class);
                            intent.putExtra("othersId", "" + bean.getUserCustomerId());
                            if (StringUtils.isNotEmpty(bean.getNiName())) {
                                intent.putExtra("othersName", bean.getNiName());
                            }else {
                                intent.putExtra("othersName", bean.getUserCustomerName());
                            }
                            intent.putExtra("BgImgUrl", "");
                            intent.putExtra("HeadImg", bean.getHeadImg());
                            intent.putExtra("AccountName", "");
                            intent.putExtra("AccountID", "");//账号
                            intent.putExtra("Company", bean.getCompanyName());
                            intent.putExtra("CompanyLogoUrl", "");
                            intent.putExtra("UserCustomerId", "" + bean.getUserCustomerId());
                            SearchMoreStateActivity.this.startActivity(intent);

                        }
                    });

                }
            };
        }else if (searchType.equals("GROUP")){//生意圈
            // Group rows reuse the contact layout with its sort-key header hidden, showing the
            // group name and logo.
            adapter = new CommonAdapter<Search_ALL_Bean.TypesBean.ShengyiquanBean>(this, R.layout.contact_item, shengyiquanList) {
                @Override
                protected void convert(ViewHolder2 holder, int position, final Search_ALL_Bean.TypesBean.ShengyiquanBean s) {
                    final Search_ALL_Bean.TypesBean.ShengyiquanBean bean = s;
                    holder.setVisibility(R.id.sort_key_layout, View.GONE);
                    if (StringUtils.isNotEmpty(bean.getGroupName())) {
                        if (bean.getGroupName().contains(searchEdit.getText().toString())) {
                            holder.setText(R.id.name, CommonUtils.highlight(0xff37b00d, bean.getGroupName(), searchEdit.getText().toString()));
                        } else {
                            holder.setText(R.id.name, bean.getGroupName());
                        }
                    }
                    holder.setHeadImage(R.id.head_img,bean.getGroupLogo());
                    holder.setOnClickListener(R.id.name_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When the user is logged in and queryGroup_yyc returns non-zero for
                            // the session user and this group id, the group chat opens; when it
                            // returns 0 or nobody is logged in, the group info screen opens. All
                            // three intents carry the same group extras and "isfrome" set to
                            // "more".
                            if (MChatApplication.getInstance().isLogin) {
                                if (GroupDBManager.getManager().queryGroup_yyc(UserSession.getInstance().userCustomerId, String.valueOf(bean.getGroupID())) == 0) {
                                    Intent intent = new Intent(SearchMoreStateActivity.this, GroupInfomationActivity.class);
                                    intent.putExtra("GroupID", bean.getGroupID() + "");
                                    intent.putExtra("GroupName", bean.getGroupName());
                                    intent.putExtra("GroupLogo", bean.getGroupLogo());
                                    intent.putExtra("GroupImageUrl", bean.getGroupImageUrl());
                                    intent.putExtra("GroupType", bean.getGroupType());
                                    intent.putExtra("IsGroupMember", bean.getIsGroupMember() + "");
                                    intent.putExtra("isfrome", "more");
                                    // String.valueOf turns the id into text so it can be compared
                                    // with the session's string id; UserType "1" is added only
                                    // when they match.
                                    String id = String.valueOf(bean.getUserCustomerId());
                                    if (id != null && id.equals(UserSession.getInstance().userCustomerId)) {
                                        intent.putExtra("UserType", "1");
                                    }
                                    SearchMoreStateActivity.this.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SearchMoreStateActivity.this, GroupMessageActivity.class);
                                    intent.putExtra("GroupID", bean.getGroupID() + "");
                                    intent.putExtra("GroupName", bean.getGroupName());
                                    intent.putExtra("GroupLogo", bean.getGroupLogo());
                                    intent.putExtra("GroupImageUrl", bean.getGroupImageUrl());
                                    intent.putExtra("GroupType", bean.getGroupType());
                                    intent.putExtra("IsGroupMember", bean.getIsGroupMember() + "");
                                    intent.putExtra("isfrome", "more");
                                    String id = String.valueOf(bean.getUserCustomerId());
                                    if (id != null && id.equals(UserSession.getInstance().userCustomerId)) {
                                        intent.putExtra("UserType", "1");
                                    }
                                    SearchMoreStateActivity.this.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(SearchMoreStateActivity.this, GroupInfomationActivity.class);
                                intent.putExtra("GroupID", bean.getGroupID() + "");
                                intent.putExtra("GroupName", bean.getGroupName());
                                intent.putExtra("GroupLogo", bean.getGroupLogo());
                                intent.putExtra("GroupImageUrl", bean.getGroupImageUrl());
                                intent.putExtra("GroupType", bean.getGroupType());
                                intent.putExtra("IsGroupMember", bean.getIsGroupMember() + "");
                                intent.putExtra("isfrome", "more");
                                String id = String.valueOf(bean.getUserCustomerId());
                                if (id != null && id.equals(UserSession.getInstance().userCustomerId)) {
                                    intent.putExtra("UserType", "1");
                                }
                                SearchMoreStateActivity.this.startActivity(intent);
                            }

                        }
                    });

                }
            };
        }else if (searchType.equals("PURCHASE")){//采购
            adapter = new CommonAdapter<Search_ALL_Bean.TypesBean.CaigouBean>(this, R.layout.person_purchase_layout, caigouList) {
                @Override
                protected void convert(ViewHolder2 holder, int position, final Search_ALL_Bean.TypesBean.CaigouBean s) {
                    final Search_ALL_Bean.TypesBean.CaigouBean bean = s;
                    // Purchase rows share the product layout but hide its price line, showing the
                    // industry as title and the purchase text as content.
                    holder.setVisibility(R.id.tv_money_lin, View.GONE);
                    holder.setImage(R.id.left_linear_img,bean.getImageUrl());
                    if (StringUtils.isNotEmpty(bean.getIndustry())) {
                        if (bean.getIndustry().contains(searchEdit.getText().toString())) {
                            holder.setText(R.id.cg_nameand_number, CommonUtils.highlight(0xff37b00d, bean.getIndustry(), searchEdit.getText().toString()));
                        } else {
                            holder.setText(R.id.cg_nameand_number, bean.getIndustry());
                        }
                    }
                    if (StringUtils.isNotEmpty(bean.getCaiGouInfo())) {
                        if (bean.getCaiGouInfo().contains(searchEdit.getText().toString())) {
                            holder.setText(R.id.cg_product_contact, CommonUtils.highlight(0xff37b00d, bean.getCaiGouInfo(), searchEdit.getText().toString()));
                        } else {
                            holder.setText(R.id.cg_product_contact, bean.getCaiGouInfo());
                        }
                    }
                    holder.setOnClickListener(R.id.person_purchase_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The detail screen receives both ids as strings under its own
                            // extra-key constants.
                            Intent intent = new Intent(SearchMoreStateActivity.this, PurchaseDetailsActivity.class);
                            intent.putExtra(PurchaseDetailsActivity.EXTRA_USER_CUSTOMER_ID, "" + bean.getUserCustomerId());
                            intent.putExtra(PurchaseDetailsActivity.EXTRA_PURCHASE_ID, "" + bean.getWoYaoCaiGouID());
                            SearchMoreStateActivity.this.startActivity(intent);
                        }
                    });

                }
            };
        }else if (searchType.equals("PRODUCT")){//产品
            adapter = new CommonAdapter<Search_ALL_Bean.TypesBean.ProductBean>(this, R.layout.person_purchase_layout, productList) {
                @Override
                protected void convert(ViewHolder2 holder, int position, final Search_ALL_Bean.TypesBean.ProductBean s) {
                    final Search_ALL_Bean.TypesBean.ProductBean bean = s;
                    // Product rows show the price line, filled by formatPrice from the three price
                    // values. The minimum-quantity line appears only when getPriceNum1 is
                    // non-zero; for example 50 with unit "箱" gives "50箱起批".
                    holder.setVisibility(R.id.tv_money_lin, View.VISIBLE);
                    holder.setImage(R.id.left_linear_img,bean.getProductImage());
                    holder.setText(R.id.tv_money, CommonUtils.formatPrice(bean.getPrice1(), bean.getPrice2(), bean.getPrice3()));
                    if (bean.getPriceNum1() != 0) {
                        holder.setVisibility(R.id.tv_mo, View.VISIBLE);
                        holder.setText(R.id.tv_mo, bean.getPriceNum1() + bean.getDanWei() + "起批");
                    } else {
                        holder.setVisibility(R.id.tv_mo, View.GONE);
                    }
                    if (StringUtils.isNotEmpty(bean.getProductName())) {
                        if (bean.getProductName().contains(searchEdit.getText().toString())) {
                            holder.setText(R.id.cg_nameand_number, CommonUtils.highlight(0xff37b00d, bean.getProductName(), searchEdit.getText().toString()));
                        } else {
                            holder.setText(R.id.cg_nameand_number, bean.getProductName());
                        }
                    }
                    // Col1 and Col2 are joined with ";" when Col2 is present, so "red" and "large"
                    // give "red;large"; whether highlighting is applied depends only on Col1
                    // containing the search text. With no Col1 the line is set empty.
                    if (StringUtils.isNotEmpty(bean.getCol1())) {
                        if (bean.getCol1().contains(searchEdit.getText().toString())) {
                            holder.setText(R.id.cg_product_contact, CommonUtils.highlight(0xff37b00d, bean.getCol1(), searchEdit.getText().toString()) + (StringUtils.isNotEmpty(bean.getCol2()) ? ";" + CommonUtils.highlight(0xff37b00d, bean.getCol2(), searchEdit.getText().toString()) : ""));
                        } else {
                            holder.setText(R.id.cg_product_contact, bean.getCol1() + (StringUtils.isNotEmpty(bean.getCol2()) ? ";" + bean.getCol2() : ""));
                        }
                    }else {
                        holder.setText(R.id.cg_product_contact,"");
                    }
                    holder.setOnClickListener(R.id.person_purchase_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SearchMoreStateActivity.this, ShowNetPagesActivity.class);
                            // The detail page URL carries ProductId and SoleAccountId with
                            // SoleUserId left empty, and isO2OBulk is set true for the web page
                            // screen.
                            intent.putExtra("url", ApiUrls.productDetailUrl + "ProductId=" + bean.getProductID() + "&SoleAccountId=" + bean.getAccountID() + "&SoleUserId=");
                            intent.putExtra("isO2OBulk", true);
                            intent.putExtra("productName", bean.getProductName());
                            intent.putExtra("AccountID", "" + bean.getAccountID());
                            intent.putExtra("ProductImage", bean.getProductImage());
                            intent.putExtra("ShangQingID", "" + bean.getProductID());
                            SearchMoreStateActivity.this.startActivity(intent);
                        }
                    });

                }
            };
        }else if (searchType.equals("DICVIEW")){//生意经
            // Post rows use the dynamic-view layout with the author's head image, name, ZhiYe,
            // update time, text and images.
            adapter = new CommonAdapter<Search_ALL_Bean.TypesBean.ShengyijingBean>(this, R.layout.item_new_dynamicview_layout, shengyijingList) {
                @Override
                protected void convert(final ViewHolder2 holder, final int position, final Search_ALL_Bean.TypesBean.ShengyijingBean s) {
                    final Search_ALL_Bean.TypesBean.ShengyijingBean bean = s;
                    // Up to three image URLs are collected, skipping empty ones, so photos holds 0
                    // to 3 entries.
                    final ArrayList<String> photos = new ArrayList<>();
                    if (StringUtils.isNotEmpty(bean.getImg1())) {
                        photos.add(bean.getImg1());
                    }
                    if (StringUtils.isNotEmpty(bean.getImg2())) {
                        photos.add(bean.getImg2());
                    }
                    if (StringUtils.isNotEmpty(bean.getImg3())) {
                        photos.add(bean.getImg3());
                    }
                    holder.setHeadImage(R.id.dongtai_headimg, bean.getHeadImg());
                    holder.setText(R.id.dongtai_name, bean.getNiName());
                    holder.setText(R.id.dongtai_dept,bean.getZhiYe());
                    holder.setText(R.id.dongtai_time, StringUtils.tranCommonTime(bean.getUpdateTime()));
                    if (StringUtils.isNotEmpty(bean.getTxtContent())) {
                        if (bean.getTxtContent().contains(searchEdit.getText().toString())) {
                            holder.setText(R.id.dongtai_content_p, CommonUtils.highlight(0xff37b00d, bean.getTxtContent(), searchEdit.getText().toString()));
                        } else {
                            holder.setText(R.id.dongtai_content_p, bean.getTxtContent());
                        }
                    }
                    //单张图片单独显示，多张图片用网格显示
                    if (photos != null && photos.size() > 0) {
                        // Exactly one image goes to the single-image view, and it is loaded only
                        // when it is an http or https URL; two or three go to the grid; none hides
                        // both. Both visibilities are set in every case so the row shows at most
                        // one of the two.
                        if (photos.size() == 1 && !photos.get(0).equals("")) {
                            holder.setVisibility(R.id.dongtai_single_img_layout, View.VISIBLE);
                            holder.setVisibility(R.id.dongtai_move_gridview, View.GONE);
                            if (photos.get(0).toString().contains("http://") || photos.get(0).toString().contains("https://")) {
                                holder.setImage(R.id.dongtai_single_img_iv, photos.get(0).toString());
                            }
                        } else {
                            holder.setVisibility(R.id.dongtai_single_img_layout, View.GONE);
                            holder.setVisibility(R.id.dongtai_move_gridview, View.VISIBLE);
                            holder.setGridImages(R.id.dongtai_move_gridview,photos);
                        }
                    } else {
                        holder.setVisibility(R.id.dongtai_single_img_layout, View.GONE);
                        holder.setVisibility(R.id.dongtai_move_gridview, View.GONE);
                    }
                    //点击动态跳转详情
                    holder.setOnClickListener(R.id.new_dynamic_layout, new View.OnClickListener() {//外部点击

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchMoreStateActivity.this, ZhaopianqiangMainActivity.class);
                            intent.putExtra("id", "" + bean.getXiangPianQiangID());
                            intent.putExtra("UserCustomerID", "" + bean.getUserCustomerId());
                            intent.putExtra("type", "moments");
                            SearchMoreStateActivity.this.startActivity(intent);
                        }
                    });

                    holder.setOnClickListener(R.id.dongtai_content_p, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchMoreStateActivity.this, ZhaopianqiangMainActivity.class);
                            intent.putExtra("id", "" + bean.getXiangPianQiangID());
                            intent.putExtra("UserCustomerID", "" + bean.getUserCustomerId());
                            intent.putExtra("type", "moments");
                            SearchMoreStateActivity.this.startActivity(intent);
                        }});
                    holder.setClickListenerWithPosition(R.id.dongtai_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchMoreStateActivity.this, ZhaopianqiangMainActivity.class);
                            intent.putExtra("id", "" + bean.getXiangPianQiangID());
                            intent.putExtra("UserCustomerID", "" + bean.getUserCustomerId());
                            intent.putExtra("type", "moments");
                            SearchMoreStateActivity.this.startActivity(intent);

                        }}, Integer.valueOf(position));
                    // The grid's item click ignores which image was tapped and opens the post
                    // detail like the other targets.
                    holder.setOnItemClickListener(R.id.dongtai_move_gridview, new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(SearchMoreStateActivity.this, ZhaopianqiangMainActivity.class);
                            intent.putExtra("id", "" + bean.getXiangPianQiangID());
                            intent.putExtra("UserCustomerID", "" + bean.getUserCustomerId());
                            intent.putExtra("type", "moments");
                            SearchMoreStateActivity.this.startActivity(intent);

                        }
                    }, Integer.valueOf(position), 1);

                }
            };
        }


        return adapter;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Enter and the keyboard search key are consumed here: the keyboard is hidden and, if the
        // box has text, a new search starts from page 1; returning true keeps these keys from
        // reaching the super class. All other keys go through normal dispatch and its result is
        // returned.
        boolean flag = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {//手机键盘回车按钮和搜索按钮
            CommonUtils.hideKeyboard(SearchMoreStateActivity.this, searchEdit);
            if (StringUtils.isNotEmpty(searchEdit.getText().toString())) {
                pageIndex = 1;
                search();
            }
        } else {
            //其他按键交由父类处理
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard tied to the search box and closes the screen.
        super.onBackPressed();
        CommonUtils.hideKeyboard(SearchMoreStateActivity.this, searchEdit);
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // txt_cancel_btn hides the keyboard and runs a fresh search from page 1 when the box has
        // text, while the back image hides the keyboard and closes the screen.
        switch (view.getId()) {
            case R.id.txt_cancel_btn:
                CommonUtils.hideKeyboard(SearchMoreStateActivity.this, searchEdit);
                if (StringUtils.isNotEmpty(searchEdit.getText().toString())) {
                    pageIndex = 1;
                    search();
                }
                break;
            case R.id.title_left_iv:
                CommonUtils.hideKeyboard(SearchMoreStateActivity.this, searchEdit);
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first search runs at once with the "key" text, so the screen opens on page 1;
        // initViews must come first because search reads searchType and the edit box. If the key
        // is empty, encodedKeyword stays empty and the request goes out with an empty keyWord.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_more_state_layout);
        initViews();
        search();

    }
}
