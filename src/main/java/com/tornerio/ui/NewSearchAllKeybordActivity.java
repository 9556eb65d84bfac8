/*
 * Runs a keyword search across five result tabs and keeps a history of search terms. A search
 * starts from the Enter or Search key, the cancel-labelled button or a tapped history row. Each of
 * these stores the term in keyword, saves it to the history preference and calls setupPager.
 * MyPagerAdapter builds one result fragment per tab from an API method URL and a type tag, and
 * hands each fragment the URL-encoded keyword. The static fragment subclasses supply only the row
 * adapter: they fill in fields, highlight the term and start the matching detail screen on a
 * click. History is a comma-separated string in SoumaiConfig under "all_search_history", and a
 * footer row under the history list clears it after confirmation.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.SearchHistoryAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.CommonListBean;
import com.tornerio.bean.CommonTypeBean;
import com.tornerio.bean.search.CaigouBean;
import com.tornerio.bean.search.ProductBean;
import com.tornerio.bean.search.RenmaiBean;
import com.tornerio.bean.search.ShengyijingBean;
import com.tornerio.bean.search.ShengyiquanBean;
import com.tornerio.dialog.ConfirmDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.fragment.SearchMoreBaseFragment;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.SoumaiConfig;
import com.tornerio.utils.UserSession;
import com.tornerio.view.CategoryTabStripTwo;
import com.tornerio.view.MyTextView;
import com.example.ui.R;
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
 * Implements ConfirmDialog.DialogClickListener so that onLeftClick and onRightClick receive the
 * buttons of the clear-history dialog that the footer row opens.
 */
public class NewSearchAllKeybordActivity extends CommonBaseActivity implements
        ConfirmDialog.DialogClickListener {

    //------------控件---初始化数据
    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;

    @BindView(R.id.search_top_edit)
    EditText searchTopEdit;

    @BindView(R.id.txt_cancel_btn)
    MyTextView txtCancelBtn;

    @BindView(R.id.tabs)
    CategoryTabStripTwo tabs;

    @BindView(R.id.category_layout)
    RelativeLayout categoryLayout;

    @BindView(R.id.ll_content_layout)
    LinearLayout ll_content_layout;

    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Holds the history list; it is shown only when saved history exists at startup, and
     * addSearchHistory and onLeftClick hide it.
     */
    @BindView(R.id.search_by_keywords_history_layout)
    RelativeLayout searchByKeywordsHistoryLayout;

    @BindView(R.id.search_by_keywords_history_listview)
    ListView searchByKeywordsHistoryListview;
    /**
     * Inflated in initView and added to the history list as its last row; tapping it opens the
     * clear-history dialog instead of running a search.
     */
    private View footerView;
    /**
     * Created anew on each footer tap; onLeftClick and onRightClick dismiss whichever instance was
     * created last.
     */
    private ConfirmDialog confirmDialog;
    private SearchHistoryAdapter searchHistoryAdapter;

    private LoadingDialog2 loadingDialog;
    private MyPagerAdapter pagerAdapter;
    private String lastKeyword = "";
    /**
     * Page titles read by MyPagerAdapter.getPageTitle; setupPager appends five titles in tab order
     * each time it runs.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Current search term, shared with MyPagerAdapter, which encodes it for every fragment it
     * creates or re-attaches; it starts empty, so the pager built in onCreate carries an empty
     * term.
     */
    private String keyword = "";
    /**
     * Newest-first copy of the saved history, backing searchHistoryAdapter; it is filled once in
     * initView, so searches made later in this screen are saved but not added to it.
     */
    private ArrayList<String> searchHistoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_searchall_key_layout);
        // Binding must come before initView, because initView reads the bound views and would
        // otherwise hit null fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        loadingDialog = new LoadingDialog2(this);
        // Results stay hidden until a non-empty keyword is searched; the pager exists before then
        // but is not visible.
        ll_content_layout.setVisibility(View.GONE);

        searchByKeywordsHistoryLayout = (RelativeLayout) findViewById(R.id.search_by_keywords_history_layout);
        searchByKeywordsHistoryListview = (ListView) findViewById(R.id.search_by_keywords_history_listview);

        // The adapter position includes the footer, so a position equal to the adapter's count
        // means the footer row was tapped.
        searchByKeywordsHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // the footer row sits right after the last history entry
                if (position == searchHistoryAdapter.getCount()) {
                    confirmDialog = new ConfirmDialog(NewSearchAllKeybordActivity.this);
                    confirmDialog.setOnDialogClickListener(NewSearchAllKeybordActivity.this);
                    confirmDialog.setTitle(R.string.point_out);
                    confirmDialog.setMessage(getString(R.string.clear_search_keyword_history));
                    confirmDialog.setButtonText(getString(R.string.confirm), getString(R.string.cannal));
                    confirmDialog.show();
                } else {
                    // A history tap runs the same steps as a typed search: hide the keyboard, save
                    // the term, put it in the edit box with the cursor at its end, then rebuild
                    // the pager if the term is not empty.
                    keyword = (String) parent.getItemAtPosition(position);
                    CommonUtils.hideKeyboard(NewSearchAllKeybordActivity.this, searchTopEdit);
                    // Saving moves the term to the end of the stored string. For example, stored
                    // "a,b,c" and tapping "b" gives "a,c,b".
                    addSearchHistory(keyword, "");
                    searchTopEdit.setText(keyword);
                    searchTopEdit.setSelection(keyword.length());
                    if (StringUtils.isNotEmpty(keyword)) {
                        ll_content_layout.setVisibility(View.VISIBLE);
                        setupPager();
                    }
                }
            }
        });

        // Inflated with a null parent, so the root layout params in the footer XML are not applied
        // by the inflater.
        footerView = LayoutInflater.from(this).inflate(R.layout.search_key_words_history_bottom_layout, null);

        // Entries are read from a single comma-joined preference. Empty pieces are skipped, which
        // covers the trailing comma that an empty saved term leaves.
        String history = SoumaiConfig.getInstance().getString("all_search_history", "");
        if (!StringUtils.isEmpty(history)) {
            String[] historys = history.split(",");
            if (historys.length > 0) {
                searchByKeywordsHistoryLayout.setVisibility(View.VISIBLE);
                for (String history_item : historys) {
                    if (!StringUtils.isEmpty(history_item)) {
                        // addSearchHistory appends the newest term at the end of the string, so
                        // inserting at index 0 reverses the order. Stored "a,c,b" becomes the list
                        // [b, c, a], newest on top.
                        searchHistoryList.add(0, history_item);
                    }
                }
            }
        }

        searchHistoryAdapter = new SearchHistoryAdapter(this, searchHistoryList, false, false);
        // The footer is added before setAdapter, which older platform versions require for header
        // and footer rows.
        searchByKeywordsHistoryListview.addFooterView(footerView);
        searchByKeywordsHistoryListview.setAdapter(searchHistoryAdapter);

        // Builds the tabs once at startup with the empty keyword, so the tab strip and pager are
        // already wired when the first search makes them visible.
        setupPager();
    }

    /**
     * The first call creates the adapter and binds the tab strip to the pager. Later calls only
     * notify the existing adapter, which re-instantiates every page through getItemPosition and
     * instantiateItem so each one picks up the new keyword.
     */
    private void setupPager() {

        tabTitles.add(getString(R.string.merchandise));
        tabTitles.add(getString(R.string.dynamic_business));
        tabTitles.add(getString(R.string.procurementc));
        tabTitles.add(getString(R.string.contact));
        tabTitles.add(getString(R.string.business_circle));


        // notifyDataSetChanged only refreshes the fragments because getItemPosition returns
        // POSITION_NONE. With the default return value the existing pages would stay as they were,
        // still holding the old term.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        } else {
            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            // The tab strip is bound only once, on the call that creates the adapter, and it reads
            // its titles from the adapter's getPageTitle.
            if (tabs != null) {
                tabs.setViewPager(pager);
            }
        }
    }

    /**
     * Result tab for products. Its row adapter shows the image, price, title and company, and
     * opens the product web page when the row is tapped.
     */
    public static class ProductFragment extends SearchMoreBaseFragment<CommonListBean<CommonTypeBean<ProductBean>>> {
        String searchKey;

        @Override
        public CommonAdapter createAdapter(List beanList, String searchKey, final String keyWord) {
            this.searchKey = searchKey;
            // Each item in beanList is cast to ProductBean, so the list handed in must hold only
            // that type.
            return new CommonAdapter(getContext(), R.layout.person_purchase_layout, beanList) {
                @Override
                protected void convert(ViewHolder2 holder, final int position, Object item) {
                    final ProductBean productBean = (ProductBean) item;
                    holder.setVisibility(R.id.ll_divide_line, View.VISIBLE);
                    holder.setVisibility(R.id.tv_money_lin, View.VISIBLE);
                    holder.setImageUrl(R.id.left_linear_img, productBean.getImageUrl());
                    holder.setText(R.id.tv_money, productBean.getPrice());
                    // The title is highlighted only when it contains the keyWord argument exactly,
                    // which is a case-sensitive substring check; otherwise it is shown plain. An
                    // empty title leaves the field as it is.
                    if (StringUtils.isNotEmpty(productBean.getTitle())) {
                        if (productBean.getTitle().contains(keyWord)) {
                            holder.setText(R.id.cg_nameand_number, CommonUtils.highlightText(0xFF37B00D, productBean.getTitle(), keyWord));
                        } else {
                            holder.setText(R.id.cg_nameand_number, productBean.getTitle());
                        }
                    }

                    // The badge image is hidden only when the flag is exactly "0"; any other value
                    // shows it.
                    if (!productBean.getIsVIP().equals("0")) {
                        holder.setVisibility(R.id.left_title_img, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.left_title_img, View.GONE);
                    }

                    // Unlike the title, an empty company name clears the field, so a reused row
                    // does not keep the previous company.
                    if (StringUtils.isNotEmpty(productBean.getCompanyName())) {
                        if (productBean.getCompanyName().contains(keyWord)) {
                            holder.setText(R.id.cg_product_contact, CommonUtils.highlightText(0xFF37B00D, productBean.getCompanyName(), keyWord));
                        } else {
                            holder.setText(R.id.cg_product_contact, productBean.getCompanyName());
                        }
                    } else {
                        holder.setText(R.id.cg_product_contact, "");
                    }

                    holder.setOnClickListener(R.id.person_purchase_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ProductFragment.this.getContext(), ShowNetPagesActivity.class);
                            // The detail page URL is the product URL plus "?" and the current user
                            // parameters. The numeric ID is passed as a string by concatenating it
                            // with an empty string.
                            intent.putExtra("url", productBean.getUrl() + "?" + CommonUtils.getUserParams());
                            intent.putExtra("productName", productBean.getTitle());
                            intent.putExtra("ProductImage", productBean.getImageUrl());
                            intent.putExtra("ShangQingID", "" + productBean.getID());
                            ProductFragment.this.startActivity(intent);
                        }
                    });
                }
            };
        }
    }

    /**
     * Result tab for business dynamics. Each row shows the poster's avatar, name, job, a relative
     * time, highlighted text and up to three images, and every clickable part opens the same
     * moments screen.
     */
    public static class ShengYiJingFragment extends SearchMoreBaseFragment<CommonListBean<CommonTypeBean<ShengyijingBean>>> {
        String searchKey;

        @Override
        public CommonAdapter createAdapter(List beanList, String searchKey, final String keyWord) {
            this.searchKey = searchKey;
            return new CommonAdapter(getContext(), R.layout.item_new_dynamicview_layout, beanList) {
                @Override
                protected void convert(ViewHolder2 holder, final int position, Object item) {
                    holder.setVisibility(R.id.ll_divide_line, View.VISIBLE);
                    final ShengyijingBean shengyijingBean = (ShengyijingBean) item;
                    // Only non-empty image URLs are collected, so the list has 0 to 3 entries.
                    final ArrayList<String> img = new ArrayList<String>();
                    if (StringUtils.isNotEmpty(shengyijingBean.getImg1())) {
                        img.add(shengyijingBean.getImg1());
                    }
                    if (StringUtils.isNotEmpty(shengyijingBean.getImg2())) {
                        img.add(shengyijingBean.getImg2());
                    }
                    if (StringUtils.isNotEmpty(shengyijingBean.getImg3())) {
                        img.add(shengyijingBean.getImg3());
                    }

                    holder.setHeadImage(R.id.dongtai_headimg, shengyijingBean.getHeadImg());
                    holder.setText(R.id.dongtai_name, shengyijingBean.getNiName());
                    holder.setText(R.id.dongtai_dept, shengyijingBean.getZhiYe());
                    holder.setText(R.id.dongtai_time, StringUtils.tranCommonTime(shengyijingBean.getUpdateTime()));
                    if (StringUtils.isNotEmpty(shengyijingBean.getTxtContent())) {
                        if (shengyijingBean.getTxtContent().contains(keyWord)) {
                            holder.setText(R.id.dongtai_content_p, CommonUtils.highlightText(0xFF37B00D, shengyijingBean.getTxtContent(), keyWord));
                        } else {
                            holder.setText(R.id.dongtai_content_p, shengyijingBean.getTxtContent());
                        }
                    }
                    if (img != null && img.size() > 0) {
                        // Exactly one image uses the single-image layout and hides the grid; two
                        // or three images use the grid; none hides both.
                        if (img.size() == 1 && !img.get(0).equals("")) {
                            holder.setVisibility(R.id.dongtai_single_img_layout, View.VISIBLE);
                            holder.setVisibility(R.id.dongtai_move_gridview, View.GONE);
                            // The single image is loaded only for absolute http or https URLs; any
                            // other value leaves the image view unset but visible.
                            if (img.get(0).toString().contains("http://") || img.get(0).toString().contains("https://")) {
                                holder.setImageUrl(R.id.dongtai_single_img_iv, img.get(0).toString());
                            }

                        } else {
                            holder.setVisibility(R.id.dongtai_single_img_layout, View.GONE);
                            holder.setVisibility(R.id.dongtai_move_gridview, View.VISIBLE);
                            holder.setGridImages(R.id.dongtai_move_gridview, img);
                        }
                    } else {
                        holder.setVisibility(R.id.dongtai_single_img_layout, View.GONE);
                        holder.setVisibility(R.id.dongtai_move_gridview, View.GONE);
                    }

                    // The whole row, the content text, the content container and each grid cell
                    // all start ZhaopianqiangMainActivity with the same id, UserCustomerID and
                    // type "moments". A change to the extras has to be made in all four listeners.
                    holder.setOnClickListener(R.id.new_dynamic_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShengYiJingFragment.this.getContext(), ZhaopianqiangMainActivity.class);
                            intent.putExtra("id", "" + shengyijingBean.getXiangPianQiangID());
                            intent.putExtra("UserCustomerID", "" + shengyijingBean.getUserCustomerId());
                            intent.putExtra("type", "moments");
                            ShengYiJingFragment.this.startActivity(intent);
                        }
                    });

                    holder.setOnClickListener(R.id.dongtai_content_p, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShengYiJingFragment.this.getContext(), ZhaopianqiangMainActivity.class);
                            intent.putExtra("id", "" + shengyijingBean.getXiangPianQiangID());
                            intent.putExtra("UserCustomerID", "" + shengyijingBean.getUserCustomerId());
                            intent.putExtra("type", "moments");
                            ShengYiJingFragment.this.startActivity(intent);
                        }
                    });


                    holder.setClickListenerWithPosition(R.id.dongtai_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShengYiJingFragment.this.getContext(), ZhaopianqiangMainActivity.class);
                            intent.putExtra("id", "" + shengyijingBean.getXiangPianQiangID());
                            intent.putExtra("UserCustomerID", "" + shengyijingBean.getUserCustomerId());
                            intent.putExtra("type", "moments");
                            ShengYiJingFragment.this.startActivity(intent);
                        }
                    }, Integer.valueOf(position));

                    // A tap on any grid cell opens the post itself, not the tapped image; the
                    // cell's own position is ignored.
                    holder.setOnItemClickListener(R.id.dongtai_move_gridview, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ShengYiJingFragment.this.getContext(), ZhaopianqiangMainActivity.class);
                            intent.putExtra("id", "" + shengyijingBean.getXiangPianQiangID());
                            intent.putExtra("UserCustomerID", "" + shengyijingBean.getUserCustomerId());
                            intent.putExtra("type", "moments");
                            ShengYiJingFragment.this.startActivity(intent);
                        }
                    }, Integer.valueOf(position), 1);
                }


            };
        }


    }

    /**
     * Result tab for purchase requests. It reuses the product row layout, shows the industry in
     * the title slot and the purchase text in the second line, and opens PurchaseDetailsActivity
     * on tap.
     */
    public static class CaiGouFragment extends SearchMoreBaseFragment<CommonListBean<CommonTypeBean<CaigouBean>>> {
        String searchKey;

        @Override
        public CommonAdapter createAdapter(List beanList, String searchKey, final String keyWord) {
            this.searchKey = searchKey;
            return new CommonAdapter(getContext(), R.layout.person_purchase_layout, beanList) {
                @Override
                protected void convert(ViewHolder2 holder, final int position, Object item) {
                    final CaigouBean caigouBean = (CaigouBean) item;
                    // The price row that ProductFragment shows is hidden here, because both tabs
                    // share the same row layout.
                    holder.setVisibility(R.id.tv_money_lin, View.GONE);
                    holder.setVisibility(R.id.ll_divide_line, View.VISIBLE);

                    holder.setImageUrl(R.id.left_linear_img, caigouBean.getImageUrl());
                    // Industry and purchase text are each highlighted only when they contain the
                    // keyWord argument. An empty value leaves its field as it is.
                    if (StringUtils.isNotEmpty(caigouBean.getIndustry())) {
                        if (caigouBean.getIndustry().contains(keyWord)) {
                            holder.setText(R.id.cg_nameand_number, CommonUtils.highlightText(0xFF37B00D, caigouBean.getIndustry(), keyWord));
                        } else {
                            holder.setText(R.id.cg_nameand_number, caigouBean.getIndustry());
                        }
                    }
                    if (StringUtils.isNotEmpty(caigouBean.getCaiGouInfo())) {
                        if (caigouBean.getCaiGouInfo().contains(keyWord)) {
                            holder.setText(R.id.cg_product_contact, CommonUtils.highlightText(0xFF37B00D, caigouBean.getCaiGouInfo(), keyWord));
                        } else {
                            holder.setText(R.id.cg_product_contact, caigouBean.getCaiGouInfo());
                        }
                    }

                    holder.setOnClickListener(R.id.person_purchase_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CaiGouFragment.this.getContext(), PurchaseDetailsActivity.class);
                            // The extra keys are taken from PurchaseDetailsActivity's own
                            // constants, so the two screens stay in step if the key names change.
                            intent.putExtra(PurchaseDetailsActivity.EXTRA_USER_CUSTOMER_ID, "" + caigouBean.getUserCustomerId());
                            intent.putExtra(PurchaseDetailsActivity.EXTRA_PURCHASE_ID, "" + caigouBean.getWoYaoCaiGouID());
                            CaiGouFragment.this.startActivity(intent);
                        }
                    });
                }
            };
        }
    }

    /**
     * Result tab for contacts. Each row shows the name, company and avatar and opens the person's
     * profile page when tapped.
     */
    public static class MoreFragment extends SearchMoreBaseFragment<CommonListBean<CommonTypeBean<RenmaiBean>>> {
        String searchKey;

        @Override
        public CommonAdapter createAdapter(List beanList, String searchKey, final String keyWord) {
            this.searchKey = searchKey;
            return new CommonAdapter(getContext(), R.layout.person_contact_layout, beanList) {
                @Override
                protected void convert(ViewHolder2 holder, final int position, Object item) {

                    holder.setVisibility(R.id.ll_divide_line, View.VISIBLE);
                    final RenmaiBean renmaiBean = (RenmaiBean) item;
                    // The display name prefers NiName and falls back to UserCustomerName when
                    // NiName is empty. The same choice is made again for the othersName extra in
                    // the click handler below.
                    if (StringUtils.isNotEmpty(renmaiBean.getNiName())) {
                        if (renmaiBean.getNiName().contains(keyWord)) {
                            holder.setText(R.id.tv_user_name, CommonUtils.highlightText(0xFF37B00D, renmaiBean.getNiName(), keyWord));
                        } else {
                            holder.setText(R.id.tv_user_name, renmaiBean.getNiName());
                        }
                    } else {
                        if (renmaiBean.getUserCustomerName().contains(keyWord)) {
                            holder.setText(R.id.tv_user_name, CommonUtils.highlightText(0xFF37B00D, renmaiBean.getUserCustomerName(), keyWord));
                        } else {
                            holder.setText(R.id.tv_user_name, renmaiBean.getUserCustomerName());
                        }
                    }
                    if (StringUtils.isNotEmpty(renmaiBean.getCompanyName())) {
                        if (renmaiBean.getCompanyName().contains(keyWord)) {
                            holder.setText(R.id.tv_user_company, CommonUtils.highlightText(0xFF37B00D, renmaiBean.getCompanyName(), keyWord));
                        } else {
                            holder.setText(R.id.tv_user_company, renmaiBean.getCompanyName());
                        }
                    } else {
                        // Both branches set the company field, so an empty company name also
                        // clears the field on a reused row.
                        holder.setText(R.id.tv_user_company, renmaiBean.getCompanyName());
                    }
                    holder.setHeadImage(R.id.heard_user_headimg, renmaiBean.getHeadImg());
                    holder.setOnClickListener(R.id.persion_contact_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MoreFragment.this.getContext(), PersonanInformationActivity.class);
                            intent.putExtra("othersId", "" + renmaiBean.getUserCustomerId());
                            if (StringUtils.isNotEmpty(renmaiBean.getNiName())) {
                                intent.putExtra("othersName", renmaiBean.getNiName());
                            } else {
                                intent.putExtra("othersName", renmaiBean.getUserCustomerName());
                            }
                            // The profile screen is given empty strings for the background,
                            // account and logo extras, so only the id, name, avatar and company
                            // carry real data.
                            intent.putExtra("BgImgUrl", "");
                            intent.putExtra("HeadImg", renmaiBean.getHeadImg());
                            intent.putExtra("AccountName", "");
                            intent.putExtra("AccountID", "");
                            intent.putExtra("Company", renmaiBean.getCompanyName());
                            intent.putExtra("CompanyLogoUrl", "");
                            intent.putExtra("UserCustomerId", "" + renmaiBean.getUserCustomerId());
                            MoreFragment.this.startActivity(intent);
                        }
                    });
                }
            };
        }
    }

    /**
     * Result tab for business circles, meaning groups. Each row shows the group name and logo, and
     * a tap opens either the group's chat or its information page.
     */
    public static class GroupFragment extends SearchMoreBaseFragment<CommonListBean<CommonTypeBean<ShengyiquanBean>>> {
        String searchKey;

        @Override
        public CommonAdapter createAdapter(List beanList, String searchKey, final String keyWord) {
            this.searchKey = searchKey;
            return new CommonAdapter(getContext(), R.layout.contact_item, beanList) {
                @Override
                protected void convert(ViewHolder2 holder, final int position, Object item) {
                    // The contact_item layout also serves sorted contact lists; its sort-key
                    // header is hidden because results here are not grouped.
                    holder.setVisibility(R.id.sort_key_layout, View.GONE);
                    holder.setVisibility(R.id.ll_divide_line, View.VISIBLE);
                    final ShengyiquanBean shengyiquanBean = (ShengyiquanBean) item;
                    if (StringUtils.isNotEmpty(shengyiquanBean.getGroupName())) {
                        if (shengyiquanBean.getGroupName().contains(keyWord)) {
                            holder.setText(R.id.name, CommonUtils.highlightText(0xFF37B00D, shengyiquanBean.getGroupName(), keyWord));
                        } else {
                            holder.setText(R.id.name, shengyiquanBean.getGroupName());
                        }
                    }
                    holder.setHeadImage(R.id.head_img, shengyiquanBean.getGroupLogo());

                    holder.setOnClickListener(R.id.name_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-in user whose local group table returns 0 for this group,
                            // and any user who is not logged in, goes to GroupInfomationActivity.
                            // A logged-in user with any other result goes straight to
                            // GroupMessageActivity.
                            if (MChatApplication.getInstance().isLogin) {
                                // Looks up the group for the current session user in the local
                                // group database and returns an int; only the value 0 is treated
                                // specially.
                                int in_group = GroupDBManager.getManager().queryGroup_yyc(UserSession.getInstance().userCustomerId, String.valueOf(shengyiquanBean.getGroupID()));
                                if (in_group == 0) {
                                    Intent intent = new Intent(GroupFragment.this.getContext(), GroupInfomationActivity.class);
                                    intent.putExtra("GroupID", "" + shengyiquanBean.getGroupID());
                                    intent.putExtra("GroupName", shengyiquanBean.getGroupName());
                                    intent.putExtra("GroupLogo", shengyiquanBean.getGroupLogo());
                                    intent.putExtra("GroupImageUrl", shengyiquanBean.getGroupImageUrl());
                                    intent.putExtra("GroupType", shengyiquanBean.getGroupType());
                                    intent.putExtra("IsGroupMember", "" + shengyiquanBean.getIsGroupMember());
                                    intent.putExtra("isfrome", "more");
                                    String str = String.valueOf(shengyiquanBean.getUserCustomerId());
                                    // UserType "1" is added only when the group's UserCustomerId,
                                    // converted to a string, equals the session user's id. The
                                    // information and message screens get the same extras
                                    // otherwise.
                                    if (str != null && str.equals(UserSession.getInstance().userCustomerId)) {
                                        intent.putExtra("UserType", "1");
                                    }
                                    GroupFragment.this.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(GroupFragment.this.getContext(), GroupMessageActivity.class);
                                    intent.putExtra("GroupID", "" + shengyiquanBean.getGroupID());
                                    intent.putExtra("GroupName", shengyiquanBean.getGroupName());
                                    intent.putExtra("GroupLogo", shengyiquanBean.getGroupLogo());
                                    intent.putExtra("GroupImageUrl", shengyiquanBean.getGroupImageUrl());
                                    intent.putExtra("GroupType", shengyiquanBean.getGroupType());
                                    intent.putExtra("IsGroupMember", "" + shengyiquanBean.getIsGroupMember());
                                    intent.putExtra("isfrome", "more");
                                    String str = String.valueOf(shengyiquanBean.getUserCustomerId());
                                    if (str != null && str.equals(UserSession.getInstance().userCustomerId)) {
                                        intent.putExtra("UserType", "1");
                                    }
                                    GroupFragment.this.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(GroupFragment.this.getContext(), GroupInfomationActivity.class);
                                intent.putExtra("GroupID", "" + shengyiquanBean.getGroupID());
                                intent.putExtra("GroupName", shengyiquanBean.getGroupName());
                                intent.putExtra("GroupLogo", shengyiquanBean.getGroupLogo());
                                intent.putExtra("GroupImageUrl", shengyiquanBean.getGroupImageUrl());
                                intent.putExtra("GroupType", shengyiquanBean.getGroupType());
                                intent.putExtra("IsGroupMember", "" + shengyiquanBean.getIsGroupMember());
                                intent.putExtra("isfrome", "more");
                                String str = String.valueOf(shengyiquanBean.getUserCustomerId());
                                if (str != null && str.equals(UserSession.getInstance().userCustomerId)) {
                                    intent.putExtra("UserType", "1");
                                }
                                GroupFragment.this.startActivity(intent);
                            }
                        }
                    });

                }
            };
        }
    }

    /**
     * A non-static inner class, so it can read the activity's keyword and tabTitles. It serves
     * five fixed pages, and each page is a different SearchMoreBaseFragment subclass.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is fixed at five to match the five branches in getItem and the first five
            // entries in tabTitles.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Only indices 0 to 4 are read, and the first setupPager call filled exactly those.
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // If encoding throws, keywords stays empty and the fragment receives an empty term.
            // For example, "a b" encodes to "a+b".
            String keywords = "";
            try {
                keywords = URLEncoder.encode(keyword, "Utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Fragment fragment = null;

            // Page order must match the order of the titles in setupPager: products, dynamics,
            // purchases, contacts, circles. The second argument to configure is the type tag for
            // each tab.
            if (position == 0) {

                // The product, contact and circle searches add the session user id to the query;
                // the dynamics and purchase searches do not.
                String url = ApiUrls.baseUrl + "Method=GetSearchProduct" + "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
                SearchMoreBaseFragment productFragment = new ProductFragment();
                productFragment.configure(url, "PRODUCT");
                productFragment.setKeyWord(keywords);
                fragment = productFragment;
            } else if (position == 1) {

                String url = ApiUrls.baseUrl + "Method=SearchSYJ";
                SearchMoreBaseFragment dynamicFragment = new ShengYiJingFragment();
                dynamicFragment.configure(url, "DICVIEW");
                dynamicFragment.setKeyWord(keywords);
                fragment = dynamicFragment;

            } else if (position == 2) {
                String url = ApiUrls.baseUrl + "Method=SearchCaiGou";
                SearchMoreBaseFragment caiGouFragment = new CaiGouFragment();
                caiGouFragment.configure(url, "PURCHASE");
                caiGouFragment.setKeyWord(keywords);
                fragment = caiGouFragment;
            } else if (position == 3) {
                String url = ApiUrls.baseUrl + "Method=SearchRenMai&UserCustomerId=" + UserSession.getInstance().userCustomerId + "";
                SearchMoreBaseFragment userFragment = new MoreFragment();
                userFragment.configure(url, "CONTACT");
                userFragment.setKeyWord(keywords);
                fragment = userFragment;
            } else if (position == 4) {
                String url = ApiUrls.baseUrl + "Method=SearchSYQ" + "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
                SearchMoreBaseFragment groupFragment = new GroupFragment();
                groupFragment.configure(url, "GROUP");
                groupFragment.setKeyWord(keywords);
                fragment = groupFragment;
            }

            // Positions outside 0 to 4 return null, which the fixed count of five keeps from
            // happening.
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            AppLogger.debug("SearchPager", "getItemPosition: ");

            // Marks every page as changed, so notifyDataSetChanged in setupPager makes the pager
            // remove and re-instantiate all of them, which runs instantiateItem again.
            return POSITION_NONE;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // FragmentPagerAdapter reuses a fragment found by its tag in the FragmentManager and
            // calls getItem only when none exists. This override is therefore the place where a
            // reused fragment gets the new keyword.
            SearchMoreBaseFragment fragment = (SearchMoreBaseFragment) super.instantiateItem(container, position);

            // This runs on every (re)attach and after getItem, so the fragment takes the current
            // keyword, URL-encoded as getItem gives it.
            fragment.setKeyWord(StringUtils.encode(keyword));
            String fm = fragment.getTag();


            return fragment;
        }
    }


    /**
     * The confirm button of the clear-history dialog wipes the stored string and the in-memory
     * list, then hides the history panel.
     */
    @Override
    public void onLeftClick() {
        SoumaiConfig.getInstance().putString("all_search_history", "");
        searchHistoryList.clear();
        searchHistoryAdapter.notifyDataSetChanged();
        searchByKeywordsHistoryLayout.setVisibility(View.GONE);
        confirmDialog.dismiss();
    }

    /**
     * The cancel button only closes the dialog and leaves the history as it is.
     */
    @Override
    public void onRightClick() {
        confirmDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Both the back arrow and the cancel-labelled button are bound here through ButterKnife. The
     * back arrow closes the screen, and the cancel-labelled button runs a search with the edit box
     * text.
     */
    @OnClick({R.id.title_left_iv, R.id.txt_cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.title_left_iv:
                finish();
                break;

            case R.id.txt_cancel_btn:
                CommonUtils.hideKeyboard(NewSearchAllKeybordActivity.this, searchTopEdit);
                keyword = searchTopEdit.getText().toString();
                // History is written before the empty check, so an empty box saves an empty entry.
                // It is stored as a trailing comma, for example "a,b,", and skipped when the
                // history is read.
                addSearchHistory(keyword, "");
                if (StringUtils.isNotEmpty(keyword)) {
                    ll_content_layout.setVisibility(View.VISIBLE);
                    setupPager();
                }
                break;

        }
    }


    /**
     * Rewrites the stored history with productSearchName removed from its old place and appended
     * at the end, so each term appears once and the newest is last. productSearchClassID is not
     * used.
     */
    public void addSearchHistory(String productSearchName, String productSearchClassID) {

        // Hiding the panel here clears the history list off the screen on every search, whichever
        // way the search was started.
        searchByKeywordsHistoryLayout.setVisibility(View.GONE);
        StringBuilder sb_history = new StringBuilder();
        String history = SoumaiConfig.getInstance().getString("all_search_history", "");
        if (!StringUtils.isEmpty(history)) {
            // The stored string is split on commas, and split drops trailing empty pieces. A
            // keyword that itself contains a comma is saved as it is and reads back as separate
            // entries.
            String[] historys = history.split(",");

            if (historys.length > 0) {
                for (String ii : historys) {
                    // Every stored entry equal to the new term is skipped, including repeats. For
                    // example, "a,b,a" plus "a" becomes "b,a".
                    if (!productSearchName.equals(ii)) {
                        sb_history.append(ii + ",");
                    }
                }
            }
        }
        // With no saved history the result is just the term itself, with no comma.
        sb_history.append(productSearchName);
        SoumaiConfig.getInstance().putString("all_search_history", sb_history.toString());
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // 监听虚拟键盘search事件
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            // The Enter and Search keys are consumed here and never reach the edit box or super.
            // An empty box only hides the keyboard, and this path, unlike the button, saves
            // nothing to history.
            CommonUtils.hideKeyboard(NewSearchAllKeybordActivity.this, searchTopEdit);
            keyword = searchTopEdit.getText().toString();
            if (StringUtils.isNotEmpty(keyword)) {
                ll_content_layout.setVisibility(View.VISIBLE);
                addSearchHistory(keyword, "");
                setupPager();

            }
            // Returning true marks the key as handled; every other key goes through normal
            // dispatch below.
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Only passes the call on to the superclass; Enter and Search are already consumed earlier in
     * dispatchKeyEvent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }
}
