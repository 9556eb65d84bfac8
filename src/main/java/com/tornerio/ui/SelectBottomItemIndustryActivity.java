/*
 * Shows an industry landing screen with an auto-scrolling ad pager and dot indicators, up to four
 * sub-category tiles, a hot-brand grid and a hot-product grid. onCreate reads the industry id,
 * name and coordinates from the launching intent and binds the views. loadIndustryData then draws
 * any response cached in the application-wide store and always asks the server for a fresh one. A
 * response for the current industry is cached, and showIndustryData renders it only when its
 * string form differs from what is already shown. Choosing another industry returns through
 * onActivityResult, which changes industryId and runs the same load again.
 */
package com.tornerio.ui;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.SelectBottonItemIndustryViewPagerAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.SelectBottomItemIndustryBean;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.login.LoginNewActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.LocationHelper;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyTextView;
import com.tornerio.view.MyViewPager;
import com.tornerio.view.NoScrollGridView;
import com.tornerio.view.SoleImageView;
import com.tornerio.view.TitleAnimScrollView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectBottomItemIndustryActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Set while the activity is being constructed, so it can be handed to field initializers such
     * as locationHelper below.
     */
    private Context context=this;
    private CommonAdapter brandAdapter;
    private CommonAdapter productAdapter;
    private ImageView backButton;
    private MyTextView titleText;
    private TitleAnimScrollView scrollView;
    private View titleBar;
    private RelativeLayout optionLayout;
    private LoadingDialog2 loadingDialog;
    /**
     * Holds -1 when the launching intent has no "id" extra. In that case requestIndexPage sends an
     * empty BigIndustryId parameter.
     */
    private int industryId;
    private String industryName;
    private double longitude;
    private double latitude;
    private NoScrollGridView brandGridView;
    private LocationManager locationManager;
    private SelectBottomItemIndustryBean industryData;
    private ImageView selectIndustryButton;
    /**
     * Static and public, so every instance of this screen shares it. showIndustryData replaces the
     * reference instead of refilling it, and onClick reads tiles 0–3 from it.
     */
    public static List<SelectBottomItemIndustryBean.TypesBean.IndustryBean> industryList = new ArrayList<SelectBottomItemIndustryBean.TypesBean.IndustryBean>();

    private MyViewPager adPager;
    private List<SelectBottomItemIndustryBean.TypesBean.AdsBean> adList = new ArrayList<SelectBottomItemIndustryBean.TypesBean.AdsBean>();
    private SelectBottonItemIndustryViewPagerAdapter adPagerAdapter;
    private AutoScrollHandler autoScroller;
    /**
     * Rebuilt by buildIndicators on each ad render, so its length always equals adList's size at
     * that moment.
     */
    private ImageView[] indicatorDots;
    private LinearLayout indicatorContainer;
    private LinearLayout industryLayout;
    private RelativeLayout firstLayout, secondLayout, thirdLayout, fourthLayout, hotProductLayout, hotBrandLayout;
    private TextView firstText, secondText, thirdText, fourthText, brandLineText;
    private SoleImageView firstIcon, secondIcon, thirdIcon, fourthIcon;
    private RelativeLayout adContainer;

    private NoScrollGridView industryGridView;
    private View adBackground;
    private MyTextView adTitleText;
    private List<SelectBottomItemIndustryBean.TypesBean.BrandBean> brandList = new ArrayList<SelectBottomItemIndustryBean.TypesBean.BrandBean>();
    private List<SelectBottomItemIndustryBean.TypesBean.DatalistBean> productList = new ArrayList<>();

    private LocationHelper locationHelper = new LocationHelper(context);


    /**
     * A double with no fractional part gives 0 for % 1. For example, 12.0 returns "12" and 12.5
     * returns "12.5".
     */
    private static String formatPrice(double fPrice) {
        // whole prices are shown without a decimal part
        if (fPrice % 1 == 0) {
            return (int) fPrice + "";
        } else {
            return fPrice + "";
        }
    }

    /**
     * The cache key is the industry id as a string. Cached data is drawn at once with no dialog.
     * Without a cache, the loading dialog stays up until requestIndexPage's callback dismisses it.
     */
    private  void loadIndustryData() {
        if (MChatApplication.getInstance().getContantData(String.valueOf(industryId)) != null) {
            industryData = (SelectBottomItemIndustryBean) MChatApplication.getInstance().getContantData(String.valueOf(industryId));
            showIndustryData();
        } else {
            loadingDialog.show();
        }
        // Sent even when cached data was shown, so a stale cache is replaced once the response
        // differs.
        requestIndexPage();
    }

    /**
     * Gives the selected drawable to the dot at adIndex and the plain drawable to all others. The
     * index must be below indicatorDots.length for any dot to light up.
     */
    private void highlightIndicator(int adIndex) {
        for (int i = 0; i < indicatorDots.length; i++) {
            if (adIndex != i) {
                indicatorDots[i].setBackgroundResource(R.drawable.icon_222);
            } else {
                indicatorDots[adIndex].setBackgroundResource(R.drawable.icon_221);
            }
        }
    }

    /**
     * Treats non-positive prices as missing and shows either a min–max range or one price.
     * Examples: (0, 15, 30) gives "￥15 - ￥30"; (10, 20, 30) gives "￥10 - ￥30"; (0, 20, 20) gives
     * "￥20"; (0, 0, 25) gives "￥25"; (5, 5, 5) gives "￥5".
     */
    private static String formatPriceRange(double price1, double price2, double price3) {
        List<Double> priceList = new ArrayList<Double>();
        priceList.add(price1);
        priceList.add(price2);
        priceList.add(price3);
        // After sorting ascending, index 0 is the smallest, index 2 the largest and index 1 the
        // middle price.
        Collections.sort(priceList);

        double maxPrice = priceList.get(2);
        double minPrice = priceList.get(0);

        // The middle price is positive whenever the minimum is, so this holds when at least two
        // prices are positive and they are not all equal.
        if ((minPrice > 0 || priceList.get(1) > 0) && maxPrice != minPrice) {
            // Exactly one price is non-positive here, so the range starts at the middle price
            // instead of the minimum.
            if (minPrice <= 0 && priceList.get(1) > 0) {
                if (maxPrice == priceList.get(1)) {
                    return "￥" + formatPrice(maxPrice);
                } else {
                    return "￥" + formatPrice(priceList.get(1)) + " - ￥"
                            + formatPrice(maxPrice);
                }
            } else {
                return "￥" + formatPrice(minPrice) + " - ￥"
                        + formatPrice(maxPrice);
            }
        } else {
            // Reached when fewer than two prices are positive or all three are equal; only the
            // largest is shown.
            return "￥" + formatPrice(maxPrice);
        }
    }
    /**
     * Renders industryData only when the response reports success and carries types. Ads, tiles,
     * brands and products are all refreshed inside the ads-not-null branch, so a response without
     * an ads list changes nothing on screen.
     */
    private  void showIndustryData() {
        if (industryData != null && industryData.isIsSuccess() && industryData.getTypes() != null) {
            if (industryData.getTypes().getAds() != null) {
                // The ads, brands and products are cleared and refilled in place because their
                // adapters were built over these same list instances. Assigning new lists here
                // would leave the adapters showing the old ones.
                adList.clear();
                adList.addAll(industryData.getTypes().getAds());
                // The tiles have no adapter, so the list reference is swapped rather than
                // refilled.
                industryList = industryData.getTypes().getIndustry();
                brandList.clear();
                brandList.addAll(industryData.getTypes().getBrand());
                productList.clear();
                productList.addAll(industryData.getTypes().getDatalist());
                Log.i("Kestrel","热门产品============"+productList.toString());
                // Runs before the tiles and grids are filled, so the ad pager and its dots are
                // rebuilt on every render.
                updateAdVisibility();
                // The title falls back to the first product's category name only when the
                // launching intent or a later selection gave no name.
                if (TextUtils.isEmpty(industryName)) {
                    if (productList != null && productList.size() > 0&&productList.get(0)!=null) {
                        titleText.setText(productList.get(0).getO2OBigCategroyName());
                    }
                }

                // The brand header, divider and grid are shown or hidden together, based on
                // whether any brands came back.
                if (brandList.size() > 0) {
                    brandLineText.setVisibility(View.VISIBLE);
                    hotBrandLayout.setVisibility(View.VISIBLE);
                    brandGridView.setVisibility(View.VISIBLE);
                } else {
                    brandLineText.setVisibility(View.GONE);
                    hotBrandLayout.setVisibility(View.GONE);
                    brandGridView.setVisibility(View.GONE);
                }
                if (industryList.size() > 0) {
                    // All tiles are reset to visible first, because an earlier render with fewer
                    // sub-categories may have hidden some of them.
                    industryLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.VISIBLE);
                    thirdLayout.setVisibility(View.VISIBLE);
                    fourthLayout.setVisibility(View.VISIBLE);
                    if (industryList.size() == 1) {
                        firstIcon.setImageUrl(industryList.get(0).getIconImageUrl());
                        firstText.setText(industryList.get(0).getO2OSmallCategroyName());
                        // INVISIBLE keeps the hidden tiles' space, so the tiles that remain keep
                        // their positions.
                        secondLayout.setVisibility(View.INVISIBLE);
                        thirdLayout.setVisibility(View.INVISIBLE);
                        fourthLayout.setVisibility(View.INVISIBLE);
                    } else if (industryList.size() == 2) {
                        firstIcon.setImageUrl(industryList.get(0).getIconImageUrl());
                        secondIcon.setImageUrl(industryList.get(1).getIconImageUrl());
                        firstText.setText(industryList.get(0).getO2OSmallCategroyName());
                        secondText.setText(industryList.get(1).getO2OSmallCategroyName());
                        thirdLayout.setVisibility(View.INVISIBLE);
                        fourthLayout.setVisibility(View.INVISIBLE);
                    } else if (industryList.size() == 3) {
                        firstIcon.setImageUrl(industryList.get(0).getIconImageUrl());
                        secondIcon.setImageUrl(industryList.get(1).getIconImageUrl());
                        thirdIcon.setImageUrl(industryList.get(2).getIconImageUrl());
                        firstText.setText(industryList.get(0).getO2OSmallCategroyName());
                        secondText.setText(industryList.get(1).getO2OSmallCategroyName());
                        thirdText.setText(industryList.get(2).getO2OSmallCategroyName());
                        fourthLayout.setVisibility(View.INVISIBLE);
                    } else if (industryList.size() > 3) {
                        firstIcon.setImageUrl(industryList.get(0).getIconImageUrl());
                        secondIcon.setImageUrl(industryList.get(1).getIconImageUrl());
                        thirdIcon.setImageUrl(industryList.get(2).getIconImageUrl());
                        fourthIcon.setImageUrl(industryList.get(3).getIconImageUrl());
                        firstText.setText(industryList.get(0).getO2OSmallCategroyName());
                        secondText.setText(industryList.get(1).getO2OSmallCategroyName());
                        thirdText.setText(industryList.get(2).getO2OSmallCategroyName());
                        fourthText.setText(industryList.get(3).getO2OSmallCategroyName());
                    }
                } else {
                    industryLayout.setVisibility(View.GONE);
                }
                // Each adapter is created once on the first render, over the list fields. Later
                // renders only notify it, which works because the lists are refilled in place.
                if (brandAdapter == null) {
                    brandAdapter = new CommonAdapter<SelectBottomItemIndustryBean.TypesBean.BrandBean>(context, R.layout.item_gv_hot_brand, brandList) {
                        @Override
                        protected void convert(ViewHolder2 viewHolder, int position, SelectBottomItemIndustryBean.TypesBean.BrandBean brandBean) {
                            // Any exception while loading a brand logo is printed and the cell is
                            // left as it was.
                            try {
                                viewHolder.setImageUrl(R.id.iv_logo_brand, brandBean.getBrandlogo());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    brandGridView.setAdapter(brandAdapter);
                } else {
                    brandAdapter.notifyDataSetChanged();
                }
               if (productAdapter == null) {
                    productAdapter = new CommonAdapter<SelectBottomItemIndustryBean.TypesBean.DatalistBean>(context, R.layout.item_sgv_hot_brand, productList) {
                        @Override
                        protected void convert(ViewHolder2 viewHolder, int position, SelectBottomItemIndustryBean.TypesBean.DatalistBean datalistBean) {
                            viewHolder.setImageUrl(R.id.iv_sign, CommonUtils.formatImageUrl(datalistBean.getProductImage()));
                            viewHolder.setText(R.id.tv_describe, (CharSequence) datalistBean.getProductName());
                            viewHolder.setText(R.id.tv_material, (CharSequence) datalistBean.getCol1());
                            viewHolder.setText(R.id.tv_dress, (CharSequence) datalistBean.getCol2());
                            // Uses the three-price range format; for example, prices 0, 15 and 30
                            // show "￥15 - ￥30".
                            viewHolder.setText(R.id.tv_money, (CharSequence) formatPriceRange(datalistBean.getPrice1(), datalistBean.getPrice2(), datalistBean.getPrice3()));
                            // The quantity label appears only when priceNum1 is non-zero. Its text
                            // is the count, then the unit, then a fixed suffix.
                            if (datalistBean.getPriceNum1() != 0) {
                                viewHolder.setVisibility(R.id.tv_mo, View.VISIBLE);
                                viewHolder.setText(R.id.tv_mo, (CharSequence) (datalistBean.getPriceNum1() + datalistBean.getDanWei() + "起批"));
                            } else {
                                viewHolder.setVisibility(R.id.tv_mo, View.GONE);
                            }
                            // A place name that is null or made only of spaces is replaced by a
                            // fixed placeholder text.
                            if (datalistBean.getT_Name() != null && datalistBean.getT_Name().replace(" ", "").length() > 0) {
                                viewHolder.setText(R.id.tv_place, (CharSequence) datalistBean.getT_Name());
                            } else {
                                viewHolder.setText(R.id.tv_place, (CharSequence) "未知位置");
                            }
                        }
                    };
                    industryGridView.setAdapter(productAdapter);
                } else {
                   Log.i("Kestrel","刷新==============");
                    // On a refresh, the page scrolls back to the top before the product grid
                    // redraws.
                    scrollView.fullScroll(scrollView.FOCUS_UP);
                    productAdapter.notifyDataSetChanged();
                }
            }

        }
    }
   /**
    * Location listening is restarted on each request. The coordinates sent are the fields taken
    * from the intent; this method does not update them.
    */
   private void requestIndexPage() {
        locationHelper.startListening(locationManager);
        String urlStr = ApiUrls.industryIndexUrl + "method=GetIndexPage&BigIndustryId=" + ((industryId != -1) ? industryId : "")
                + "&lot=" + longitude + "&lat=" + latitude
                + "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
        // Captures the id at request time. If the user switches industry before the reply arrives,
        // the older reply can be recognised and dropped.
        final int requestedIndustryId = industryId;
        ApiClient.getInstance().getRequest(urlStr, new TypedCallback<SelectBottomItemIndustryBean>() {
            @Override
            public void onSuccess(SelectBottomItemIndustryBean result) {
                onIndexPageLoaded(result);
            }

            public void onIndexPageLoaded(SelectBottomItemIndustryBean industryBean) {
                // A response for an industry other than the current one is ignored.
                if (requestedIndustryId != industryId) {
                    return;
                }
                // The dialog is dismissed on every current-industry response, whether or not the data
                // changed.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A reply is cached and drawn only if it is non-null and either nothing is shown
                // yet or its toString differs from the current data. An identical reply causes no
                // redraw and no cache write.
                if (industryBean != null && (industryData == null || !industryBean.toString().equals(industryData.toString()))) {
                    MChatApplication.getInstance().putContantData(String.valueOf(industryId), industryBean);
                    industryData = industryBean;
                    showIndustryData();
                }
            }

            @Override
            public void onError() {
                // The dialog is dismissed only for the industry being shown, but the retry toast
                // appears for any failed request.
                if (requestedIndustryId == industryId && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, R.string.connect_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run before loadIndustryData, because showIndustryData writes to every view looked up
     * here; onCreate keeps that order. It also wires the four tiles and the hot-product header to
     * onClick.
     */
    private void bindViews() {
        adContainer = (RelativeLayout) findViewById(R.id.rl_vp);
        adBackground = findViewById(R.id.v_bg);
        adPager = (MyViewPager) findViewById(R.id.viewpager);
        adTitleText = (MyTextView) findViewById(R.id.tv_ad_titile);
        indicatorContainer = (LinearLayout) findViewById(R.id.ll);
        industryLayout = (LinearLayout) findViewById(R.id.ll_rl);
        firstLayout = (RelativeLayout) findViewById(R.id.rl_first);
        secondLayout = (RelativeLayout) findViewById(R.id.rl_second);
        thirdLayout = (RelativeLayout) findViewById(R.id.rl_third);
        fourthLayout = (RelativeLayout) findViewById(R.id.rl_fourth);
        hotBrandLayout = (RelativeLayout) findViewById(R.id.rl_hot_brand);
        hotProductLayout = (RelativeLayout) findViewById(R.id.rl_hot_pro);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        fourthLayout.setOnClickListener(this);
        hotProductLayout.setOnClickListener(this);
        brandLineText = (TextView) findViewById(R.id.tv_brand_line);
        firstText = (TextView) findViewById(R.id.tv_first);
        secondText = (TextView) findViewById(R.id.tv_second);
        thirdText = (TextView) findViewById(R.id.tv_third);
        fourthText = (TextView) findViewById(R.id.tv_fourth);
        brandGridView = (NoScrollGridView) findViewById(R.id.gv_hot_brand);
        firstIcon = (SoleImageView) findViewById(R.id.riv_first);
        secondIcon = (SoleImageView) findViewById(R.id.riv_second);
        thirdIcon = (SoleImageView) findViewById(R.id.riv_third);
        fourthIcon = (SoleImageView) findViewById(R.id.riv_fourth);
        industryGridView=(NoScrollGridView)findViewById(R.id.lv_select_bottom_item_industry);
    }

    private  void setListeners() {
        // Attached after the first render in onCreate, so the initial dot state comes from
        // updateAdVisibility and not from this listener.
        adPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (adList.size() > 1) {
                    // The modulo maps any pager position onto a dot; with three ads, position 4
                    // lights dot 1. No dots are shown for a single ad, so nothing is highlighted
                    // then.
                    highlightIndicator(position % adList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        industryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped index i reads productList directly, so the list must still match what
                // the grid shows. The detail URL carries ProductId and AccountID, with SoleUserId
                // left empty.
                Intent intent=new Intent(context, ShowNetPagesActivity.class);
                intent.putExtra("url", ApiUrls.productDetailUrl+"ProductId="
                        + productList.get(i).getProductID()+"&SoleAccountId="
                        + productList.get(i).getAccountID()+"&SoleUserId=");
                intent.putExtra("isO2OBulk", true);
                intent.putExtra("productName",productList.get(i).getProductName());
                intent.putExtra("AccountID", productList.get(i).getAccountID()+"");
                intent.putExtra("ProductImage",productList.get(i).getProductImage());
                intent.putExtra("ShangQingID", productList.get(i).getProductID()+"");
                startActivity(intent);
                AppLogger.info("msg",">>>>>>>>>>>shangQingID==="+productList.get(i).getProductID());

            }
        });

        // Opens the brand's hot-product screen with the brand name, an empty brandID, flag 1 for
        // fromGvHotBrand, and the current industry and coordinates.
        brandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, HotProductActivity.class);
                intent.putExtra("BigIndustryId", industryId);
                intent.putExtra("brandName", brandList.get(position).getBrandname());
                intent.putExtra("brandID", "");
                intent.putExtra("fromGvHotBrand", 1);
                intent.putExtra("lot", longitude);
                intent.putExtra("lat", latitude);
                startActivity(intent);
            }
        });

    }
    /**
     * Order matters here. setupAdPager creates autoScroller before start() is called, and
     * buildIndicators fills indicatorDots before highlightIndicator(0) walks it. With no ads, the
     * placeholder background is shown instead of the pager.
     */
    private  void updateAdVisibility() {
        if (adList.size() > 0) {
            adBackground.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            setupAdPager();
            buildIndicators();
            highlightIndicator(0);
            autoScroller.start();
        } else {
            adBackground.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }
    }
    private  void buildIndicators() {
        indicatorContainer.removeAllViews();
        // The array is filled for any ad count, even one. This lets highlightIndicator run safely
        // when only a single ad exists.
        indicatorDots = new ImageView[adList.size()];
        for (int i = 0; i < adList.size(); i++) {
            ImageView dotImageView = new ImageView(context);
            // Each dot is 12dp square with a 5dp left margin, converted to pixels for this
            // screen's density.
            LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(this, 12), CommonUtils.dip2px(this, 12));
            dotLayoutParams.leftMargin = CommonUtils.dip2px(this, 5);
            indicatorDots[i] = dotImageView;
            if (i == 0) {
                indicatorDots[i].setBackgroundResource(R.drawable.icon_221);
            } else {
                indicatorDots[i].setBackgroundResource(R.drawable.icon_222);
            }
            // Dots are added to the layout only when there is more than one ad, so a single ad
            // shows no indicator row.
            if (adList.size() > 1) {
                indicatorContainer.addView(indicatorDots[i], dotLayoutParams);
            }
        }
    }

    /**
     * The scroller is created before the pager adapter because the adapter receives it. The
     * adapter is built once over adList, and later calls only notify it.
     */
    private  void setupAdPager() {
        if (autoScroller == null) {
            autoScroller = new AutoScrollHandler();
        }
        if (adPagerAdapter == null) {
            adPagerAdapter = new SelectBottonItemIndustryViewPagerAdapter(context, adList, autoScroller);
            adPager.setAdapter(adPagerAdapter);
        } else {
            adPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A Handler that posts itself as its own Runnable, advancing the ad pager every 2000 ms until
     * stop() is called.
     */
    public class AutoScrollHandler extends Handler implements Runnable {

        public void start() {
            // Clearing pending posts first means repeated start() calls, one per render, leave a
            // single loop running instead of several.
            stop();
            postDelayed(this, 2000);
        }

        public void stop() {
            // A null token removes every pending callback and message on this handler, including
            // the self-posted Runnable.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Advances one page and wraps to the first; with 3 pages and current page 2, (2 + 1) %
            // 3 moves to page 0. An empty adapter skips the move but still reschedules.
            if (adPager.getAdapter().getCount() != 0) {
                adPager.setCurrentItem((adPager.getCurrentItem() + 1) % adPager.getAdapter().getCount());
            }
            postDelayed(this, 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1004:
                String id = data.getStringExtra("categroyFirstId");
                String name = data.getStringExtra("categroyFirstName");
                Log.i("Kestrel","找产品选择行业返回==========="+"id===="
                        +id+"======name====="+name);
                // An empty id leaves the current industry, title and lists unchanged.
                if (!StringUtils.isEmpty(id)) {
                    industryId = Integer.parseInt(id);
                    industryName = name;
                    titleText.setText(name);
                    // Products are cleared before the reload. loadIndustryData then redraws from
                    // the cache or waits for the server behind the loading dialog.
                    productList.clear();
                    loadIndustryData();
                }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.rl_first:
                intent.setClass(context, OnlineShopListActivity.class);
                intent.putExtra("BigIndustryId", industryId);
                intent.putExtra("SmallIndustryId", industryList.get(0).getO2OSmallCategroyId());
                intent.putExtra("O2OSmallCategroyName", industryList.get(0).getO2OSmallCategroyName());
                intent.putExtra("HaveSmall", industryList.get(0).getHaveSmall());
                intent.putExtra("lot", longitude);
                intent.putExtra("lat", latitude);
                startActivity(intent);
                break;
            case R.id.rl_second:
                intent.setClass(context, OnlineShopListActivity.class);
                intent.putExtra("BigIndustryId", industryId);
                intent.putExtra("SmallIndustryId", industryList.get(1).getO2OSmallCategroyId());
                intent.putExtra("O2OSmallCategroyName", industryList.get(1).getO2OSmallCategroyName());
                intent.putExtra("HaveSmall", industryList.get(1).getHaveSmall());
                intent.putExtra("lot", longitude);
                intent.putExtra("lat", latitude);
                startActivity(intent);
                break;
            case R.id.rl_third:
                intent.setClass(context, OnlineShopListActivity.class);
                intent.putExtra("BigIndustryId", industryId);
                intent.putExtra("SmallIndustryId", industryList.get(2).getO2OSmallCategroyId());
                intent.putExtra("O2OSmallCategroyName", industryList.get(2).getO2OSmallCategroyName());
                intent.putExtra("HaveSmall", industryList.get(2).getHaveSmall());
                intent.putExtra("lot", longitude);
                intent.putExtra("lat", latitude);
                startActivity(intent);
                break;
            case R.id.rl_fourth:
                intent.setClass(context, OnlineShopListActivity.class);
                intent.putExtra("BigIndustryId", industryId);
                intent.putExtra("SmallIndustryId", industryList.get(3).getO2OSmallCategroyId());
                intent.putExtra("O2OSmallCategroyName", industryList.get(3).getO2OSmallCategroyName());
                intent.putExtra("HaveSmall", industryList.get(3).getHaveSmall());
                intent.putExtra("lot", longitude);
                intent.putExtra("lat", latitude);
                startActivity(intent);
                break;
            // Logged-in users go to the shopping cart page built from their customer id. Others
            // are sent to login with NotGoMain set.
            case R.id.rl_opthion:
                if (MChatApplication.getInstance().isLogin) {
                    Intent intent1=new Intent(this, ChamberAlertH5Activity.class);
                    intent1.putExtra("title", getResources().getString(R.string.shopping_car_title));
                    intent1.putExtra("url", ApiUrls.shoppingCartUrl+"MyUserCustomerId="+ UserSession.getInstance().userCustomerId);
                    startActivity(intent1);

                } else {
                    Intent intent1 = new Intent(this, LoginNewActivity.class);
                    intent1.putExtra("NotGoMain", true);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_hot_pro:
                // Gated by CommonUtils.canClick() so repeated taps open a single screen.
                // SmallIndustryId -1 with an empty name asks for the whole industry, tagged with
                // from = 32.
                if (CommonUtils.canClick()) {
                    intent = new Intent(context, OnlineShopListActivity.class);
                    intent.putExtra("BigIndustryId", industryId);
                    intent.putExtra("SmallIndustryId",-1 );
                    intent.putExtra("O2OSmallCategroyName","");
                    intent.putExtra("lot", longitude);
                    intent.putExtra("lat", latitude);
                    intent.putExtra("from", 32);
                    startActivity(intent);
                }
                break;
            case R.id.iv_selected_industry:
                Intent intent1 = new Intent(context, SelectIndustryActivity.class);
                intent1.putExtra("industry_selection", "industry_selection");
                intent1.putExtra("categroyFirstName", industryName);
                intent1.putExtra("categroyFirstId", String.valueOf(industryId));
                // Request code 0 is passed, but onActivityResult acts on the result code 1004 that
                // the selection screen returns.
                startActivityForResult(intent1, 0);
                break;
        }

    }

    /**
     * The loading dialog and location manager are created before loadIndustryData, which may show
     * the dialog and start location listening. Missing intent extras default to id -1 and
     * coordinates 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog2(context);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        setContentView(R.layout.onlinemall_layout);
        backButton = (ImageView) findViewById(R.id.title_left_iv);
        optionLayout = (RelativeLayout) findViewById(R.id.rl_opthion);
        scrollView = (TitleAnimScrollView) findViewById(R.id.sv_select_bottom_item_industry);
        titleBar = findViewById(R.id.select_bottom_item_industry_title);
        // Passes the title bar to the scroll view, which is given it as the view to animate while
        // scrolling.
        scrollView.setBgView(titleBar);
        titleText = (MyTextView) findViewById(R.id.title_mid_tv);
        industryId = getIntent().getIntExtra("id", -1);
        industryName = getIntent().getStringExtra("name");
        titleText.setText(industryName);
        longitude = getIntent().getDoubleExtra("lot", 0);
        latitude = getIntent().getDoubleExtra("lat", 0);
        selectIndustryButton=(ImageView)findViewById(R.id.iv_selected_industry);
        selectIndustryButton.setVisibility(View.VISIBLE);
        selectIndustryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        optionLayout.setVisibility(View.VISIBLE);
        optionLayout.setOnClickListener(this);
        bindViews();
        loadIndustryData();
        setListeners();

    }

    /**
     * Stops the self-posting ad loop and location listening so neither keeps running for a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoScroller != null) {
            autoScroller.stop();
        }
        locationHelper.stopListening(locationManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, under the same page name.
        MobclickAgent.onPageEnd("SelectBottomItemIndustryActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is moved to the title bar, and the product grid is made non-focusable, before
        // scrolling to the top. This keeps the screen starting at the header when it resumes.
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();
        industryGridView.setFocusable(false);
        industryGridView.setFocusableInTouchMode(false);
        industryGridView.requestFocus();
        scrollView.fullScroll(scrollView.FOCUS_UP);
        MobclickAgent.onPageStart("SelectBottomItemIndustryActivity");
    }
}
