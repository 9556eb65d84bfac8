/*
 * Hosts two template pages, shop and mobile shop, in a ViewPager linked to a TabLayout, with a
 * filter button in the title bar. Both page fragments get the same handler, and message 9999 with
 * a page number in arg1 shows or hides that button. The industry list is fetched once in onCreate
 * and handed to ShopTemplateFilterPopup whenever the filter is tapped. applyFilter stores the
 * chosen level and industry in the popup's static fields and re-filters only the shop template
 * page.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.MyFragmentPagerAdapter;
import com.tornerio.bean.BigIndustryResponseBean;
import com.tornerio.popup.ShopTemplateFilterPopup;
import com.tornerio.ui.fragment.MobileShopTemplateSettingsFragment;
import com.tornerio.ui.fragment.ShopTemplateSettingsFragment;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyTextView;
import com.tornerio.view.TabLayout;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 官网主界面-模板设置
 */
public class ShopSettingActivity extends CommonBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null until that call
     * returns.
     */
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;

    @BindView(R.id.back_name)
    MyTextView backName;

    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private MyFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;

    //商铺模板设置
    private ShopTemplateSettingsFragment shopTemplateFragment;
    //移动设备模板设置
    private MobileShopTemplateSettingsFragment mobileTemplateFragment;

    //行业
    private List<BigIndustryResponseBean> industries = new ArrayList<>();

    /**
     * Created with the activity on the main thread; initPages gives it to both fragments.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9999:
                    // arg1 holds the page number; updateFilterVisibility acts only on 1 and 2.
                    int position = msg.arg1;
                    updateFilterVisibility(position);
                    break;
            }
        }
    };

    /**
     * 加载行业
     */
    private void loadIndustries() {
        // The body is requested as a raw String and parsed by hand below.
        ApiClient.getInstance().getRequest(ApiUrls.bigIndustryUrl, new TypedCallback(String.class) {
            public void handleIndustries(String result) {
                try {
                    // Expects a JSON array of objects; optString gives an empty string for any
                    // missing key.
                    JSONArray data_json = new JSONArray(result.toString());
                    for (int i = 0, len = data_json.length(); i < len; i++) {
                        JSONObject object = (JSONObject) data_json.get(i);
                        BigIndustryResponseBean bean = new BigIndustryResponseBean();
                        bean.setBigIndustryId(object.optString("BigIndustryId"));
                        bean.setBigIndustryName(object.optString("BigIndustryName"));
                        bean.setIsHaveSubIndustry(object.optString("IsHaveSubIndustry"));
                        industries.add(bean);
                    }

                    // Added after parsing and inserted at index 0, so "全部" with id "0" always
                    // comes first; for a reply of three industries the list ends with four
                    // entries.
                    BigIndustryResponseBean allIndustry = new BigIndustryResponseBean();
                    allIndustry.setBigIndustryName("全部");
                    allIndustry.setBigIndustryId("0");
                    industries.add(0, allIndustry);


                    Log.i("Draco", "行业获取===========" + industries.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(Object o) {
                handleIndustries((String) o);
            }
        });
    }

    public void initPages() {
        backName.setText("商铺设置");
        titleRightTv.setText("筛选");

        String[] titles = {"商铺模板设置", "移动商铺模板设置"};

        // Both pages share one handler, so either can send 9999.
        shopTemplateFragment = ShopTemplateSettingsFragment.newInstance(handler);
        mobileTemplateFragment = MobileShopTemplateSettingsFragment.newInstance(handler);

        fragments = new ArrayList<>();
        fragments.add(shopTemplateFragment);
        fragments.add(mobileTemplateFragment);

        pagerAdapter = new MyFragmentPagerAdapter<>(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);

        //将TabLayout和ViewPager关联起来
        mTabLayout.setupWithViewPager(mViewPager);
        // Opens on the first tab.
        mViewPager.setCurrentItem(0);
    }

    @OnClick({R.id.imageView_back, R.id.title_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back://返回
                finish();
                break;
            case R.id.title_right_tv://筛选

                Log.i("Draco", "筛选==========");
                ShopTemplateFilterPopup shopTemplateFilterPopup;
                // A new popup is built on each tap from the current industries list, which may
                // still be empty if loading has not finished.
                shopTemplateFilterPopup = new ShopTemplateFilterPopup(ShopSettingActivity.this, industries);
                shopTemplateFilterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                shopTemplateFilterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                shopTemplateFilterPopup.showAsDropDown(mTabLayout);
                break;
        }
    }

    /**
     * Any position other than 1 or 2 leaves the button as it is.
     */
    public void updateFilterVisibility(int position) {
        if (position == 1) {
            titleRightTv.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            titleRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * 筛选
     */
    public void applyFilter(String level, int levelId, String industry, int industryId) {
        Log.i("Draco", "筛选============模板===" + levelId + "=====行业id===" + industryId);
        // Static fields, so the last selection is still there the next time a popup is built.
        ShopTemplateFilterPopup.selectedLevel = level;
        ShopTemplateFilterPopup.selectedLevelIndex = levelId;
        ShopTemplateFilterPopup.selectedIndustry = industry;
        ShopTemplateFilterPopup.selectedIndustryId = industryId;
        // The first argument is always 1, and the mobile page is not filtered here.
        shopTemplateFragment.filterTemplates(1, levelId, industryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopsetting_activity_layout);
        ButterKnife.bind(this);
        initPages();
        // Runs after initPages, so the pages are shown before the industries arrive.
        loadIndustries();
    }

}
