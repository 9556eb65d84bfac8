/*
 * Shows a product's keyword top-placement renewal screen and submits a renewal request. onCreate
 * binds the views and reads the product id from the intent. loadRenewInfo then fetches the image,
 * keyword, search counts, balance and per-duration prices, which handleRenewInfo checks and
 * bindTypes writes into fields and views. Duration and platform taps update the shared days,
 * currentPrice and platform fields and their highlights. submitTopRenew sends those fields with
 * the typed keyword, and a successful reply calls loadRenewInfo again to refresh the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.bean.product.NewTopRenewBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewProductATopRenewActivity extends CommonBaseActivity {

    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.back_name)
    MyTextView backName;
    @BindView(R.id.iv_left_renew)
    SoleImageView ivLeftRenew;
    @BindView(R.id.tv_renew0)
    MyTextView tvRenew0;
    @BindView(R.id.tv_renew1)
    MyTextView tvRenew1;
    @BindView(R.id.tv_renew2)
    MyTextView tvRenew2;
    @BindView(R.id.tv_atop_keyboad)
    EditText tvAtopKeyboad;
    @BindView(R.id.tv_atop_keyboad_time)
    MyTextView tvAtopKeyboadTime;
    @BindView(R.id.tv_atop_keyboad_time1)
    MyTextView tvAtopKeyboadTime1;
    @BindView(R.id.tv_atop_keyboad_time2)
    MyTextView tvAtopKeyboadTime2;
    @BindView(R.id.tv_atop_keyboad_time3)
    MyTextView tvAtopKeyboadTime3;
    @BindView(R.id.tv_atop_keyboad_platform)
    MyTextView tvAtopKeyboadPlatform;
    @BindView(R.id.tv_atop_keyboad_platform1)
    MyTextView tvAtopKeyboadPlatform1;
    @BindView(R.id.tv_bottom_allmoney)
    MyTextView tvBottomAllmoney;
    @BindView(R.id.tv_bottom_money)
    MyTextView tvBottomMoney;
    @BindView(R.id.tv_bottom_to_top)
    MyTextView tvBottomToTop;

    /**
     * Filled from the "pId" intent extra in initData and used in both the load and the submit URL;
     * it is an empty string until then.
     */
    private String productId;

    /**
     * Amount shown in the total, kept in step with the selected duration; bindTypes sets it to the
     * 30-day price to match the default days of "30".
     */
    private String currentPrice;
    /**
     * Per-duration prices as strings taken from the server's price JSON; they stay empty until
     * bindTypes runs, so picking a duration before data arrives shows an empty amount.
     */
    private String price30;
    private String price90;
    private String price180;
    private String price360;
    /**
     * Platform codes sent as Pingtai: "1", "2", "1,2", or empty when none is selected. It starts
     * as "1" to match platform1Selected being set true in initData.
     */
    private String platform;
    /**
     * Duration in days sent as Day; selectDuration changes it together with currentPrice.
     */
    private String days;

    private ArrayList<NewTopRenewBean.TypesBean.ListBean> typeList;

    /**
     * Toggle state of the two platform buttons; updatePlatformSelection derives platform from both
     * flags.
     */
    private boolean platform1Selected;
    private boolean platform2Selected;

    public NewProductATopRenewActivity() {
        productId = "";
        currentPrice = "";
        price30 = "";
        price90 = "";
        price180 = "";
        price360 = "";
        platform = "1";
        days = "30";

        typeList = new ArrayList<>();
    }

    private void loadRenewInfo() {
        // The query carries the product id plus the common parameters, and the parsed bean goes to
        // handleRenewInfo; an error callback leaves the screen unchanged.
        String url = ApiUrls.BASE_URL + "GetYiYuanZhiDingByProductID" + CommonUtils.getCommonParams() + "&ProductID=" + productId;
        ApiClient.getInstance().getRequest(url, new TypedCallback<NewTopRenewBean>() {
            @Override
            public void onSuccess(NewTopRenewBean responseData) {
                handleRenewInfo(responseData);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void handleRenewInfo(NewTopRenewBean bean) {
        // Binds only when the bean is non-null, reports success and has a non-empty type list; any
        // other reply is dropped without feedback.
        if (bean != null) {
            if (bean.isIsSuccess()) {
                if (bean.getTypes() != null) {
                    if (bean.getTypes().getList() != null && bean.getTypes().getList().size() > 0) {
                        bindTypes(bean.getTypes());
                    }
                }
            }

        }
    }

    private void bindTypes(NewTopRenewBean.TypesBean typesBean) {
        // Only the first list entry supplies the image and the keyword.
        NewTopRenewBean.TypesBean.ListBean typeBean = typesBean.getList().get(0);
        try {

            // Counts and prices arrive as JSON text and both are parsed before any view is
            // touched, so a malformed string jumps to the catch and leaves every view as it was.
            JSONObject countObject = new JSONObject(typesBean.getCounts());
            JSONObject priceObject = new JSONObject(typesBean.getPrices());

            ivLeftRenew.setImageUrl(typeBean.getProductImage());
            tvAtopKeyboad.setText(typeBean.getProductKey());

            // Html.fromHtml renders the font tag, so the balance appears in orange after the
            // label.
            String accountMoney = "当前账户余额 <font color=\"#FF6600\">"+ typesBean.getAccountMoney() +" 元</font>";
            tvBottomAllmoney.setText(Html.fromHtml(accountMoney));

            // optString returns an empty string for a missing key, so an absent count shows as a
            // blank number instead of throwing.
            tvRenew0.setText("昨日被搜索约"+ countObject.optString("todaycount") +"次");
            tvRenew1.setText("累计搜索约"+ countObject.optString("sumcount") +"次");
            tvRenew2.setText("昨日接到询盘"+ countObject.optString("xunCount") +"个");

            // Price keys are the day counts. The 30-day price becomes the current price and the
            // total is drawn right away, because 30 days is the default choice.
            price30 = priceObject.optString("30");
            currentPrice = price30;
            updateTotalMoney();

            price90 = priceObject.optString("90");
            price180 = priceObject.optString("180");
            price360 = priceObject.optString("360");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //选择时间
    private void selectDuration(String index) {

        // Indexes "1" to "4" map to 30, 90, 180 and 360 days and to the buttons tvAtopKeyboadTime
        // through tvAtopKeyboadTime3. Each branch highlights its own button and resets the other
        // three, so exactly one looks selected. Any other index changes nothing. This method only
        // sets currentPrice, so callers must call updateTotalMoney afterwards, as OnClick does.
        if (index.equals("1")) {
            currentPrice = price30;
            days = "30";

            tvAtopKeyboadTime.setBackgroundResource(R.drawable.selected_img);
            tvAtopKeyboadTime.setTextColor(ContextCompat.getColor(this, R.color.redline));

            tvAtopKeyboadTime1.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime1.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));

            tvAtopKeyboadTime2.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime2.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));

            tvAtopKeyboadTime3.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime3.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));
        }
        if (index.equals("2")) {
            currentPrice = price90;
            days = "90";

            tvAtopKeyboadTime1.setBackgroundResource(R.drawable.selected_img);
            tvAtopKeyboadTime1.setTextColor(ContextCompat.getColor(this, R.color.redline));

            tvAtopKeyboadTime.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));

            tvAtopKeyboadTime2.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime2.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));

            tvAtopKeyboadTime3.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime3.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));
        }
        if (index.equals("3")) {
            currentPrice = price180;
            days = "180";

            tvAtopKeyboadTime2.setBackgroundResource(R.drawable.selected_img);
            tvAtopKeyboadTime2.setTextColor(ContextCompat.getColor(this, R.color.redline));

            tvAtopKeyboadTime1.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime1.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));

            tvAtopKeyboadTime.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));

            tvAtopKeyboadTime3.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime3.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));
        }
        if (index.equals("4")) {
            currentPrice = price360;
            days = "360";

            tvAtopKeyboadTime3.setBackgroundResource(R.drawable.selected_img);
            tvAtopKeyboadTime3.setTextColor(ContextCompat.getColor(this, R.color.redline));

            tvAtopKeyboadTime1.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime1.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));

            tvAtopKeyboadTime2.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime2.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));

            tvAtopKeyboadTime.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
            tvAtopKeyboadTime.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));
        }
    }


    private void updateTotalMoney() {
        // Reads currentPrice at call time, so it must run after that field changes, and shows the
        // amount in orange inside the payment label.
        String fPrice = "您总共需要支付 <font color=\"#FF6600\">"+ currentPrice +" 元</font>";
        tvBottomMoney.setText(Html.fromHtml(fPrice));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newproductatop_renew_layout);
        ButterKnife.bind(this);

        // initData must run before loadRenewInfo because the request URL uses the productId read
        // from the intent.
        initData();
        loadRenewInfo();
    }

    private void initData() {
        backName.setText(getString(R.string.top_renew));
        // If the extra is absent, productId becomes null and is concatenated into the URLs as
        // "null".
        productId = getIntent().getStringExtra("pId");

        // Matches the constructor's default platform of "1".
        platform1Selected = true;
    }


    private void submitTopRenew() {
        // An empty platform means both platform toggles are off; the user gets a toast and no
        // request is sent.
        if (StringUtils.isEmpty(platform)) {
            Toast.makeText(this, getString(R.string.select_top_renew), Toast.LENGTH_SHORT).show();
        } else {
            // Sends days and platform as they stand now, and the keyword as typed in the edit
            // field, URL-encoded.
            final String url = ApiUrls.BASE_URL + "YiYuanZhiDing&ProductID=" + productId + "&Day=" + days + CommonUtils.getCommonParams() +
                    "&Pingtai=" + platform + "&KeyName=" + java.net.URLEncoder.encode(tvAtopKeyboad.getText().toString());

            ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse responseData) {
                    handleResponse(responseData);
                }

                @Override
                public void onError() {

                }
            });

        }
    }


    private void handleResponse(CommonResponse response) {
        if (response != null) {
            // The server message is shown for every non-null reply, whether it succeeded or not.
            // Only IsSuccess together with ReturnCode "1" reloads the info, so the balance and
            // counts reflect the renewal.
            Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
            if (response.IsSuccess && response.ReturnCode.equals("1")) {
                loadRenewInfo();
            }
        }
    }


    /**
     * ButterKnife routes clicks on all eight listed ids to this method, and the view id decides
     * the action.
     */
    @OnClick({R.id.imageView_back, R.id.tv_bottom_to_top, R.id.tv_atop_keyboad_time, R.id.tv_atop_keyboad_time1,
            R.id.tv_atop_keyboad_time2, R.id.tv_atop_keyboad_time3, R.id.tv_atop_keyboad_platform,
            R.id.tv_atop_keyboad_platform1})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_bottom_to_top:
                submitTopRenew();
                break;
            case R.id.tv_atop_keyboad_time:
                // Each duration tap updates the selection fields first, then redraws the total
                // from the new currentPrice.
                selectDuration("1");
                updateTotalMoney();
                break;
            case R.id.tv_atop_keyboad_time1:
                selectDuration("2");
                updateTotalMoney();
                break;
            case R.id.tv_atop_keyboad_time2:
                selectDuration("3");
                updateTotalMoney();
                break;
            case R.id.tv_atop_keyboad_time3:
                selectDuration("4");
                updateTotalMoney();
                break;
            case R.id.tv_atop_keyboad_platform:
                // Each platform tap flips only its own flag. The shared platform string and both
                // button styles are then recomputed from the two flags.
                if (!platform1Selected) {
                    platform1Selected = true;
                } else {
                    platform1Selected = false;
                }
                updatePlatformSelection();
                break;
            case R.id.tv_atop_keyboad_platform1:
                if (!platform2Selected) {
                    platform2Selected = true;
                } else {
                    platform2Selected = false;
                }
                updatePlatformSelection();
                break;
            default:
                break;
        }
    }

    private void updatePlatformSelection() {
        // Example: with both flags true the result is "1,2"; with only the first it is "1"; with
        // neither it is "", which submitTopRenew rejects.
        if (platform1Selected && platform2Selected) {
            platform = "1,2";

            tvAtopKeyboadPlatform.setBackgroundResource(R.drawable.selected_img2);
            tvAtopKeyboadPlatform.setTextColor(ContextCompat.getColor(this, R.color.redline));

            tvAtopKeyboadPlatform1.setBackgroundResource(R.drawable.selected_img2);
            tvAtopKeyboadPlatform1.setTextColor(ContextCompat.getColor(this, R.color.redline));
        } else {
            if (platform1Selected) {
                platform = "1";
                tvAtopKeyboadPlatform.setBackgroundResource(R.drawable.selected_img2);
                tvAtopKeyboadPlatform.setTextColor(ContextCompat.getColor(this, R.color.redline));
            } else {
                platform = "";
                tvAtopKeyboadPlatform.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
                tvAtopKeyboadPlatform.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));
            }

            // Runs after the first check, so when only platform 2 is on it replaces the empty
            // string set just above with "2".
            if (platform2Selected) {
                platform = "2";
                tvAtopKeyboadPlatform1.setBackgroundResource(R.drawable.selected_img2);
                tvAtopKeyboadPlatform1.setTextColor(ContextCompat.getColor(this, R.color.redline));
            } else {
                tvAtopKeyboadPlatform1.setBackgroundResource(R.drawable.corners_new_gray_line_bg);
                tvAtopKeyboadPlatform1.setTextColor(ContextCompat.getColor(this, R.color.item_title_bg));
            }
        }
    }
}
