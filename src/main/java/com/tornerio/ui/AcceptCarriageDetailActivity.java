/*
 * Shows one record as a list of rows, each with an icon, a label and a value. The record is a
 * carriage offer when the "from" extra is 1, and a cargo shipment for any other value; this choice
 * sets the title, the request URL and the rows built. onCreate binds views with ButterKnife, then
 * initViews reads the extras and creates the adapter over the details list, then loadDetail
 * fetches the record by its Id. loadDetail adds rows for the first data entry before attaching the
 * adapter. A missing or empty response, or a failed request, shows an inflated empty view with a
 * message instead. Tapping a value row styled BLUE opens the dialer with that number.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.bean.response.AcceptCarriageDetailResponse;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyTextView;
import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AcceptCarriageDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are valid from that call until
     * unbind in onDestroy.
     */
    @BindView(R.id.imageView_back)
    ImageView mIvBack;
    @BindView(R.id.tv_titleName)
    MyTextView mTvTitle;
    @BindView(R.id.rv_carriage_detail)
    RecyclerView mRvCarriageDetail;
    private LoadingDialog2 loadingDialog;
    /**
     * 1 selects the carriage detail. Any other value, including the default 0, selects the cargo
     * detail.
     */
    private int fromType;
    /**
     * The record id from the "Id" extra, appended as text to the detail URL.
     */
    private String carriageId;
    private BaseListAdapter adapter;
    /**
     * Rows shown by the adapter. They are added in the success callback, and onClick reads them by
     * position.
     */
    private List<CarriageDetailItem> details = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Message for the empty view. When it is empty, the connect-timeout text is shown instead.
     */
    private String errorMessage;
    /**
     * Stays true until the stub has been inflated, so the stub is inflated at most once.
     */
    private boolean emptyStubPending = true;
    private ViewStub emptyStub;
    private View emptyView;
    private TextView emptyTextView1;
    private TextView emptyTextView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_carriage_detail);
        // Binding must come before initViews, which uses the bound title, back icon and list.
        unbinder = ButterKnife.bind(this);
        initViews();
        // Must run after initViews, because it needs fromType, carriageId and the loading dialog
        // set there.
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in onCreate.
        unbinder.unbind();
    }

    private void initViews() {
        fromType = getIntent().getIntExtra("from", 0);
        carriageId = getIntent().getStringExtra("Id");
        if (fromType == 1) {
            mTvTitle.setText("承运详情");
        } else {
            mTvTitle.setText("发货详情");
        }
        emptyStub = (ViewStub) findViewById(R.id.custom_empty_layout);
        loadingDialog = new LoadingDialog2(this);
        mIvBack.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvCarriageDetail.setLayoutManager(layoutManager);

        // The adapter is created with the details list, but it is attached to the RecyclerView
        // only after the success callback has added the rows.
        adapter = new BaseListAdapter<CarriageDetailItem>(this,
                R.layout.item_carriage_detail, details) {
            @Override
            protected void convert(ViewHolder helper, int position, CarriageDetailItem item) {
                // Icon resource 0 means no icon, as on the remark row. An empty key hides the
                // label, as on the start and end area rows.
                if (item.getIconRes() == 0) {
                    helper.setVisibility(R.id.iv_icon, View.GONE);
                } else {
                    helper.setVisibility(R.id.iv_icon, View.VISIBLE);
                    helper.setImageResource(R.id.iv_icon, item.getIconRes());
                }
                if (TextUtils.isEmpty(item.getKey())) {
                    helper.setVisibility(R.id.tv_key, View.GONE);
                } else {
                    helper.setVisibility(R.id.tv_key, View.VISIBLE);
                    helper.setText(R.id.tv_key, item.getKey(), colorForType(item.getKeyStyle()));
                }
                helper.setText(R.id.tv_value, item.getValue(), colorForType(item.getValueStyle()));
                // Every value view gets this activity as its click listener, along with its row
                // position. onClick expects that position as the view's tag and acts only for BLUE
                // rows.
                helper.setOnClickListener(R.id.tv_value, AcceptCarriageDetailActivity.this, position);
                helper.setVisibility(R.id.view_divide, item.getShowDivider() ? View.VISIBLE : View.GONE);
            }
        };
    }


    /**
     * Inflates the stub on the first call and keeps the inflated view. Each call then sets the
     * first text line from errorMessage, or the timeout fallback, and hides the second line.
     */
    public void showEmptyView() {
        if (emptyStubPending) {
            // If the stub was not found, the flag stays true and no message is shown.
            if (emptyStub != null) {
                emptyView = emptyStub.inflate();
                emptyStubPending = false;
            }

        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyTextView1 = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            if (TextUtils.isEmpty(errorMessage)) {
                emptyTextView1.setText(R.string.connect_timeout_text);
            } else {
                emptyTextView1.setText(errorMessage);
            }
            emptyTextView2 = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptyTextView2.setVisibility(View.GONE);
        }

    }

    private void loadDetail() {
        String url;
        if (fromType == 1) {
            // The base URL is followed by "&Id=", so each base URL is expected to already contain
            // a query string.
            url = ApiUrls.acceptCarriageDetailUrl + "&Id=" + carriageId;
        } else {
            url = ApiUrls.sendCargoDetailUrl + "&Id=" + carriageId;
        }
        loadingDialog.show();
        ApiClient.getInstance().getRequest(url, new TypedCallback(AcceptCarriageDetailResponse.class) {
            @Override
            public void onSuccess(Object acceptCarriageDetailResponse) {
                handleResponse((AcceptCarriageDetailResponse) acceptCarriageDetailResponse);
            }

            public void handleResponse(AcceptCarriageDetailResponse response) {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                    // A missing level or an empty data list leads to the empty view. Otherwise
                    // only the first data entry is used, even when there are more.
                    if (response == null || response.getTypes() == null ||
                            response.getTypes().getData() == null ||
                            response.getTypes().getData().size() <= 0) {
                        showEmptyView();
                    } else {
                        AcceptCarriageDetailResponse.TypesBean.DataBean objectBean =
                                response.getTypes().getData().get(0);
                        // fromType 1 builds eight carriage rows: unit price, invoice, handling
                        // cost, other cost, total, then company, phone and contact. Any other
                        // value builds nine cargo rows. Rows that end a group carry showDivider
                        // true, and only the phone row gets BLUE so that onClick can dial it.
                        if (fromType == 1) {
                            details.add(new CarriageDetailItem(R.drawable.accept_carriage_detail_unit_price,
                                    "单价:", StringUtils.tranDouble(objectBean.getShipPrice()) + "元/吨", false,
                                    CarriageDetailItem.NORMAL, CarriageDetailItem.NORMAL));
                            details.add(new CarriageDetailItem(R.drawable.accept_carriage_detail_invoice,
                                    "是否开票:", objectBean.getIsInvoice(), false,
                                    CarriageDetailItem.NORMAL, CarriageDetailItem.NORMAL));
                            details.add(new CarriageDetailItem(R.drawable.accept_carriage_detail_load_cost,
                                    "装卸费:", StringUtils.tranDouble(objectBean.getHandCost()) + "元", false,
                                    CarriageDetailItem.NORMAL, CarriageDetailItem.NORMAL));
                            details.add(new CarriageDetailItem(R.drawable.accept_carriage_detail_other_cost,
                                    "其他费", StringUtils.tranDouble(objectBean.getOtherCost()) + "元", false,
                                    CarriageDetailItem.NORMAL, CarriageDetailItem.NORMAL));
                            details.add(new CarriageDetailItem(R.drawable.accept_carriage_detail_total_price,
                                    "总价:", StringUtils.tranDouble(objectBean.getTotalPrice()) + "元", true,
                                    CarriageDetailItem.NORMAL, CarriageDetailItem.NORMAL));
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_company_name,
                                    "公司:", objectBean.getCompanyName(), false,
                                    CarriageDetailItem.HIGHLIGHT, CarriageDetailItem.HIGHLIGHT));
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_phone,
                                    "电话:", formatPhone(objectBean.getTel()), false,
                                    CarriageDetailItem.HIGHLIGHT, CarriageDetailItem.BLUE));
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_person,
                                    "联系人:", objectBean.getContractName(), true,
                                    CarriageDetailItem.HIGHLIGHT, CarriageDetailItem.HIGHLIGHT));
                        } else {
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_item_name,
                                    "品名:", objectBean.getCargoName(), false,
                                    CarriageDetailItem.HIGHLIGHT, CarriageDetailItem.HIGHLIGHT));
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_weight,
                                    "重量:", StringUtils.tranDouble(objectBean.getCargoMinWeight()) + "吨", false,
                                    CarriageDetailItem.NORMAL, CarriageDetailItem.NORMAL));
                            // Shows only the start date when EndShipDate is empty. Otherwise the
                            // start and end dates are joined by " 至 ", each cut to yyyy-MM-dd by
                            // formatDate.
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_date,
                                    "起运日期:", formatDate(objectBean.getStartShipDate()) +
                                    (TextUtils.isEmpty(objectBean.getEndShipDate()) ? "" : " 至 " + formatDate(objectBean.getEndShipDate())), false,
                                    CarriageDetailItem.NORMAL, CarriageDetailItem.NORMAL));
                            details.add(new CarriageDetailItem(R.drawable.ship_start_location,
                                    "", objectBean.getShipStartArea(), false,
                                    CarriageDetailItem.NORMAL,
                                    CarriageDetailItem.NORMAL));
                            details.add(new CarriageDetailItem(R.drawable.ship_end_location,
                                    "", objectBean.getShipEndArea(), false,
                                    CarriageDetailItem.NORMAL,
                                    CarriageDetailItem.NORMAL));
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_carriage_type,
                                    "运输方式:", objectBean.getShipType(), true,
                                    CarriageDetailItem.NORMAL,
                                    CarriageDetailItem.NORMAL));
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_company_name,
                                    "公司:", objectBean.getCompanyName(), false,
                                    CarriageDetailItem.HIGHLIGHT, CarriageDetailItem.HIGHLIGHT));
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_phone,
                                    "电话:", formatPhone(objectBean.getLinkMobile()), false,
                                    CarriageDetailItem.HIGHLIGHT, CarriageDetailItem.BLUE));
                            details.add(new CarriageDetailItem(R.drawable.send_cargo_person,
                                    "联系人:", objectBean.getLinkName(), true,
                                    CarriageDetailItem.HIGHLIGHT, CarriageDetailItem.HIGHLIGHT));
                        }
                        // Added for both record types, with no icon (resource 0) and a value in
                        // the HIGHLIGHT style, which is black.
                        details.add(new CarriageDetailItem(0,
                                "备注:", objectBean.getRemark(), false,
                                CarriageDetailItem.NORMAL,
                                CarriageDetailItem.HIGHLIGHT));
                        // Attaching here means the list stays empty until data arrives.
                        mRvCarriageDetail.setAdapter(adapter);

                    }
                }
            }

            @Override
            public void onError() {
                // A failed request shows the empty view with the same message logic as an empty
                // response.
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                    showEmptyView();
                }
            }
        });
    }

    /**
     * An 11-character number is grouped 3-4-4, so "12345678901" becomes "123 4567 8901". Null or
     * any other length is returned unchanged. onClick removes the spaces again before dialing.
     */
    private String formatPhone(String phone) {
        if (phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
        } else {
            return phone;
        }
    }

    /**
     * HIGHLIGHT maps to black and BLUE to blue. NORMAL, and any unknown code through the shared
     * default case, maps to gray text.
     */
    private int colorForType(int type) {
        int colorRes;
        switch (type) {
            case CarriageDetailItem.HIGHLIGHT:
                colorRes = R.color.black;
                break;
            case CarriageDetailItem.NORMAL:
            default:
                colorRes = R.color.graytext;
                break;
            case CarriageDetailItem.BLUE:
                colorRes = R.color.blue;
                break;
        }
        return getResources().getColor(colorRes);
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" string to "yyyy-MM-dd". A null or empty input returns an
     * empty string, so a missing date shows as blank.
     */
    private String formatDate(String date) {
        String dateStr = "";
        if (!TextUtils.isEmpty(date)) {
            return StringUtils.tranDiffDateFormat(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
        return dateStr;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_value:
                // The position read from the tag indexes details directly, so details must stay in
                // step with the rows the adapter shows.
                int position = (int) view.getTag();
                CarriageDetailItem item = details.get(position);
                // Only BLUE rows dial, and the spaces added by formatPhone are stripped to form
                // the tel: URI.
                if (item.getValueStyle() == CarriageDetailItem.BLUE && item.getValue() != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + item.getValue().replaceAll(" ", "")));
                    // Starts the dialer only if some app can handle ACTION_DIAL, which avoids
                    // ActivityNotFoundException on devices without one.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * One display row: an optional icon (0 for none), an optional label (empty hides it), the
     * value text, whether a divider follows, and style codes for label and value that colorForType
     * turns into colors.
     */
    private class CarriageDetailItem {
        private int iconRes;
        private String key;
        private String value;
        private boolean showDivider;
        private int keyStyle;
        private int valueStyle;
        /**
         * Style codes that colorForType maps to black, gray and blue.
         */
        public static final int HIGHLIGHT = 0;
        public static final int NORMAL = 1;
        public static final int BLUE = 2;

        public CarriageDetailItem(int iconRes, String key, String value, boolean showDivider, int keyStyle, int valueStyle) {
            this.iconRes = iconRes;
            this.key = key;
            this.value = value;
            this.showDivider = showDivider;
            this.keyStyle = keyStyle;
            this.valueStyle = valueStyle;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public boolean getShowDivider() {
            return showDivider;
        }

        public int getKeyStyle() {
            return keyStyle;
        }

        public int getValueStyle() {
            return valueStyle;
        }
    }
}
