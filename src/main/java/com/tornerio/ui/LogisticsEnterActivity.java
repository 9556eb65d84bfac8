/*
 * Shows a carrier registration form whose carriage-type radio group switches between a truck
 * section and a vessel section, prefilled with the contact details from the user session. Port
 * choices come from the JSON file cache, with a network fetch that refills the cache when the
 * cached data is missing or empty. The port list is grouped by pid into PopClassBean entries for
 * the port picker. Place pickers report back through onActivityResult with request codes 16 and
 * 32. Submitting runs a click throttle, a login check and validateForm before submitForm posts the
 * fields.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tornerio.bean.response.CommonResponse;
import com.tornerio.bean.response.PortResponse;
import com.tornerio.bean.response.PortResponse.TypesBean.DataBean;
import com.tornerio.cache.JsonFileCache;
import com.tornerio.ui.PortSelectListActivity.PopClassBean;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.TypedStreamCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.DateTimePickerDialog;
import com.tornerio.view.MyTextView;
import com.tornerio.view.ToastUtils;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 物流入驻
 */
public class LogisticsEnterActivity extends CommonBaseActivity implements View.OnClickListener {

    @BindView(R.id.imageView_back)
    ImageView mIvBack;
    @BindView(R.id.textView_title)
    MyTextView mTvTitle;
    @BindView(R.id.rg_carriage_type)
    RadioGroup mRgCarriageType;

    @BindView(R.id.ll_car_carriage)
    LinearLayout mLlCarCarriage;
    @BindView(R.id.et_car_type)
    EditText mEtCarType;
    @BindView(R.id.et_car_load_weight)
    EditText mEtCarLoadWeight;
    @BindView(R.id.et_car_number)
    EditText mEtCarNumber;
    @BindView(R.id.tv_empty_car_date)
    TextView mTvEmptyCarDate;
    @BindView(R.id.tv_empty_car_place)
    TextView mTvEmptyCarPlace;

    @BindView(R.id.ll_other_carriage)
    LinearLayout mLlOtherCarriage;
    @BindView(R.id.et_ship_type)
    EditText mEtShipType;
    @BindView(R.id.et_ship_load_weight)
    EditText mEtShipLoadWeight;
    @BindView(R.id.et_ship_length)
    EditText mEtShipLength;
    @BindView(R.id.et_ship_width)
    EditText mEtShipWidth;
    @BindView(R.id.tv_empty_ship_date)
    TextView mTvEmptyShipDate;
    @BindView(R.id.tv_empty_ship_place)
    TextView mTvEmptyShipPlace;

    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_contact_person)
    EditText mEtContactPerson;
    @BindView(R.id.et_contact_phone)
    EditText mEtContactPhone;

    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private List<DataBean> ports;
    private ArrayList<PopClassBean> portClasses = new ArrayList<>();
    private String selectedLeftPort;
    private String selectedRightPort;

    /**
     * Kept from onCreate so onDestroy can release the ButterKnife bindings made there.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_enter);
        // Binding must happen right after setContentView and before initViews, which uses every
        // bound view.
        unbinder = ButterKnife.bind(this);

        initViews();
        loadPortData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void loadPortData() {
        // The cache is read first; a failed read or an empty port list both fall through to
        // fetchPortData, so an empty cached list never blocks a refetch.
        JsonFileCache.loadJson("PortData", new TypedCallback<PortResponse>() {
            @Override
            public void onSuccess(PortResponse response) {
                if (response != null && response.getTypes() != null &&
                        response.getTypes().getData() != null && response.getTypes().getData().size() > 0) {
                    ports = response.getTypes().getData();// 港口数据
                    // Port groups are rebuilt right away, so the vessel place picker can open only
                    // after this or the network path succeeds.
                    buildPortClasses();
                } else {
                    fetchPortData();
                }
            }

            @Override
            public void onError() {
                fetchPortData();
            }
        });
    }

    private void initViews() {
        mTvTitle.setText("物流入驻");

        // Fields are filled only with non-empty session values, so an empty field keeps its hint,
        // which warnIfEmpty shows as its error text.
        if (!TextUtils.isEmpty(UserSession.getInstance().companyName)) {
            mEtCompanyName.setText(UserSession.getInstance().companyName);
        }
        if (!TextUtils.isEmpty(UserSession.getInstance().userName)) {
            mEtContactPerson.setText(UserSession.getInstance().userName);
        }
        if (!TextUtils.isEmpty(UserSession.getInstance().phone)) {
            mEtContactPhone.setText(UserSession.getInstance().phone);
        }

        mRgCarriageType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the truck button shows the truck section; the river, sea and small-river
                // buttons all share the vessel section.
                if (checkedId == R.id.rb_carriage_by_car) {
                    mLlCarCarriage.setVisibility(View.VISIBLE);
                    mLlOtherCarriage.setVisibility(View.GONE);
                } else {
                    mLlCarCarriage.setVisibility(View.GONE);
                    mLlOtherCarriage.setVisibility(View.VISIBLE);
                }
            }
        });
        mIvBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvEmptyCarDate.setOnClickListener(this);
        mTvEmptyCarPlace.setOnClickListener(this);
        mTvEmptyShipDate.setOnClickListener(this);
        mTvEmptyShipPlace.setOnClickListener(this);
    }

    /**
     * 入驻
     */
    private void submitForm() {
        showProgressDialog("正在提交中...");
        // Text fields (type, names, place) pass through StringUtils.encode, while numbers, plate,
        // dates, phone and the customer id are sent as typed.
        HashMap<String, String> params = new HashMap<>();
        String type = getCarriageType();
        params.put("action", "Logistics");
        params.put("FType", StringUtils.encode(type));
        // The truck branch sends the plate number as ShipNo; the other branch sends length and
        // width instead and no plate.
        if ("汽运".equals(type)) {
            params.put("ShipName", StringUtils.encode(mEtCarType.getText().toString()));
            params.put("OverLoad", mEtCarLoadWeight.getText().toString());
            params.put("ShipNo", mEtCarNumber.getText().toString());
            params.put("ShipDate", mTvEmptyCarDate.getText().toString());
            params.put("ShipPort", StringUtils.encode(mTvEmptyCarPlace.getText().toString()));
        } else {
            params.put("ShipName", StringUtils.encode(mEtShipType.getText().toString()));
            params.put("OverLoad", mEtShipLoadWeight.getText().toString());
            params.put("ShipDate", mTvEmptyShipDate.getText().toString());
            // Only the right-hand item chosen in the port picker is sent, not the combined
            // "left-right" text shown in the field.
            params.put("ShipPort", StringUtils.encode(selectedRightPort));
            params.put("ShipLen", mEtShipLength.getText().toString());
            params.put("ShipWidth", mEtShipWidth.getText().toString());
        }
        params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
        params.put("CompanyName", StringUtils.encode(mEtCompanyName.getText().toString()));
        params.put("contractName", StringUtils.encode(mEtContactPerson.getText().toString()));
        params.put("Tel", mEtContactPhone.getText().toString());
        params.put("Remark", "");

        ApiClient.getInstance().postWithContext(ApiUrls.LOGISTICS_ENTER_URL, params, getApplicationContext(), new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // Skipping work once the activity is finishing avoids touching the dialog or
                // toasting for a screen that is going away.
                if (isFinishing()) return;
                hideProgressDialog();
                // A ReturnCode of "1" counts as success: the server message is shown and the
                // screen closes; any other code or a null response shows the generic failure
                // toast.
                if (response != null && "1".equals(response.ReturnCode)) {
                    ToastUtils.show(response.Message);
                    finish();
                } else {
                    ToastUtils.show("入驻失败");
                }
            }

            @Override
            public void onError() {
                if (isFinishing()) return;
                hideProgressDialog();
                ToastUtils.show("入驻失败");
            }
        });
    }

    /**
     * Maps the checked radio button to the label sent as FType, for example the sea button gives
     * "海运". With nothing checked, getCheckedRadioButtonId returns -1 and the default gives the
     * truck label.
     */
    private String getCarriageType() {
        String type;
        switch (mRgCarriageType.getCheckedRadioButtonId()) {
            case R.id.rb_carriage_by_car:
                type = "汽运";
                break;
            case R.id.rb_carriage_by_river_big:
                type = "江运";
                break;
            case R.id.rb_carriage_by_sea:
                type = "海运";
                break;
            case R.id.rb_carriage_by_river_small:
                type = "河运";
                break;
            default:
                type = "汽运";
                break;
        }
        return type;
    }

    private void showPicker(TextView target) {
        // The dialog gets the field to fill as target, so one helper serves both the truck date
        // and the vessel date.
        DateTimePickerDialog pf = new DateTimePickerDialog(LogisticsEnterActivity.this, target, "", 2);
        pf.show();
    }

    /**
     * 获取港口数据
     */
    private void fetchPortData() {
        ApiClient.getInstance().getStreamRequest(ApiUrls.PORT_DATA_URL, new TypedStreamCallback<PortResponse>() {
            @Override
            public void onSuccess(PortResponse response, String json) {
                if (response != null && response.getTypes() != null &&
                        response.getTypes().getData() != null && response.getTypes().getData().size() > 0) {
                    // The raw JSON is cached under the same "PortData" key loadPortData reads, and
                    // only when the port list is non-empty.
                    JsonFileCache.saveJson(json, "PortData");
                    ports = response.getTypes().getData();// 港口数据
                    buildPortClasses();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private boolean validateForm() {
        boolean flag = true;
        int type = mRgCarriageType.getCheckedRadioButtonId();
        if (type == R.id.rb_carriage_by_car) {
            // The || chain stops at the first empty field, so only one toast appears, for the
            // earliest empty field in form order.
            if (warnIfEmpty(mEtCarType) || warnIfEmpty(mEtCarLoadWeight) || warnIfEmpty(mEtCarNumber) ||
                    warnIfEmpty(mTvEmptyCarDate) || warnIfEmpty(mTvEmptyCarPlace))
                return false;
        } else {
            if (warnIfEmpty(mEtShipType) || warnIfEmpty(mEtShipLoadWeight) || warnIfEmpty(mEtShipLength) ||
                    warnIfEmpty(mEtShipWidth) || warnIfEmpty(mTvEmptyShipDate) || warnIfEmpty(mTvEmptyShipPlace))
                return false;
        }
        // Contact fields are checked for both carriage types, and the phone format is checked only
        // after all fields are non-empty.
        if (warnIfEmpty(mEtCompanyName) || warnIfEmpty(mEtContactPerson) || warnIfEmpty(mEtContactPhone))
            return false;
        if (!CommonUtils.isMobileNumber(mEtContactPhone.getText().toString())) {
            ToastUtils.showToast(LogisticsEnterActivity.this, "请输入有效的手机号码", 2000);
            flag = false;
        }
        return flag;
    }

    /**
     * Returns true when the field is empty, and shows that field's hint as the message. Every
     * field passed here needs a hint set.
     */
    private boolean warnIfEmpty(TextView text) {
        boolean flag = false;
        if (TextUtils.isEmpty(text.getText().toString())) {
            ToastUtils.showToast(LogisticsEnterActivity.this, text.getHint().toString(), 2000);
            flag = true;
        }
        return flag;
    }

    /**
     * Groups ports by pid, keeping the order in which pids first appear. For example (1,A,x),
     * (2,B,y), (1,A,z) as (pid, pname, cname) give [{A: [x, z]}, {B: [y]}].
     */
    private void buildPortClasses() {
        List<Integer> pids = new ArrayList<>();
        // A fresh list replaces the old one, so running this again after a later fetch does not
        // duplicate groups.
        portClasses = new ArrayList<PopClassBean>();
        PopClassBean bean;
        List<String> details;
        for (DataBean port : ports) {
            if (!pids.contains(port.getPid())) {
                pids.add(port.getPid());
            }
        }
        for (Integer pid : pids) {
            bean = new PopClassBean();
            details = new ArrayList<String>();
            for (DataBean port : ports) {
                if (port.getPid() == pid) {
                    details.add(port.getCname());
                    // Each group's key is the pname of its last matching port, which assumes every
                    // port under one pid carries the same pname.
                    bean.key = port.getPname();
                }
            }
            bean.list = details;
            portClasses.add(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with no data are ignored; resultCode itself is never checked.
        if (intent == null)
            return;
        switch (requestCode) {
            // 回传地区信息
            case 16:
                String cityName = intent.getStringExtra("cityName");
                String areaName = intent.getStringExtra("areaName");
                // The place text is the area name followed by the city name, with no separator.
                mTvEmptyCarPlace.setText(areaName + cityName);
                break;
            // 回传港口信息
            case 32:
                // Both selections are kept so the next picker launch can preselect them and
                // submitForm can send the right-hand item.
                selectedLeftPort = intent.getStringExtra("leftItem");
                selectedRightPort = intent.getStringExtra("rightItem");
                mTvEmptyShipPlace.setText(selectedLeftPort + "-" + selectedRightPort);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_empty_car_date:
                // Date pickers and submit are throttled by isClickAllowed; the place pickers and
                // back button are not.
                if (CommonUtils.isClickAllowed())
                    showPicker(mTvEmptyCarDate);
                break;
            case R.id.tv_empty_ship_date:
                if (CommonUtils.isClickAllowed())
                   showPicker(mTvEmptyShipDate);
                break;
            case R.id.tv_empty_car_place:
                CommonUtils.startForResult(this, new Intent(this, AreaOrTypesSLListActivity.class), 16);
                break;
            case R.id.tv_empty_ship_place:
                // The port picker opens only once buildPortClasses has filled portClasses; until
                // then the tap does nothing.
                if (portClasses != null && portClasses.size() > 0) {
                    Intent intent = new Intent(LogisticsEnterActivity.this, PortSelectListActivity.class);
                    intent.putExtra("data", portClasses);
                    intent.putExtra("select_left", selectedLeftPort);
                    intent.putExtra("select_right", selectedRightPort);
                    CommonUtils.startForResult(this, intent, 32);
                }
                break;
            case R.id.btn_submit:
                if (CommonUtils.isClickAllowed()) {
                    // A logged-out user is sent to login and the form is neither validated nor
                    // submitted.
                    if (!MChatApplication.getInstance().isLogin) {
                        CommonUtils.goLogin(this);
                    } else if (validateForm()) {
                        submitForm();
                    }
                }
                break;
        }
    }
}
