/*
 * Shows a filter panel for either cargo listings or transport capacity, chosen by the
 * "isFromCargo" intent extra. Cargo mode shows the city and ship-type section and hides the port
 * field. Capacity mode shows the carriage-type radio row and a port or area field instead. Fields
 * are prefilled from a DataBean passed in the intent. The port list is read from a JSON file
 * cache, or fetched and cached when the cache is missing, and then grouped for the port picker. On
 * confirm the dates and tonnage are checked, a new DataBean is returned with result code 131, and
 * the activity finishes.
 */
package com.tornerio.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.response.LogisticsCompanyResponse;
import com.tornerio.bean.response.PortResponse;
import com.tornerio.cache.JsonFileCache;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.TypedStreamCallback;
import com.tornerio.view.DateTimePickerDialog;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FindShipFilterActivity extends CommonBaseActivity implements View.OnClickListener {

    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView mTvStartShipCity;
    private TextView mTvEndShipCity;
    private TextView mTvPort;
    private TextView tvShipType;
    private EditText etMinWeight;
    private EditText etMaxWeight;
    /**
     * Filter handed in under "dataListBean". It is only read in initView to prefill fields;
     * confirm builds a separate local bean.
     */
    private LogisticsCompanyResponse.TypesBean.DataBean bean;
    private boolean mIsCargo;
    /**
     * City ids are kept as strings. They are null when never set and "" after clearing, and
     * confirm turns both into 0.
     */
    private String mStartShipCityID;
    private String mEndShipCityID;
    /**
     * The order here is the dialog's item order, and the index the dialog returns is used directly
     * to look up the label.
     */
    private String[] shipTypes = new String[]{"汽运", "江运", "海运", "河运"};
    private RadioGroup mRgCarryType;
    private RadioButton mRbCar;
    private RadioButton mRbRiverBig;
    private RadioButton mRbSea;
    private RadioButton mRbRiverSmall;
    private List<PortResponse.TypesBean.DataBean> mPortData;
    private List<String> mPortNames = new ArrayList<>();
    /**
     * Starts empty and is refilled by buildPortClassList. While it is empty, openPortSelect does
     * not open the port picker.
     */
    private ArrayList<PortSelectListActivity.PopClassBean> popClassList = new ArrayList<>();
    /**
     * Group key and port name from the last port pick. They are sent back to the picker as the
     * preselection, and rightItem is the port sent on confirm.
     */
    private String leftItem;
    private String rightItem;
    /**
     * Set only in capacity mode, from the incoming bean or the radio listener. In cargo mode
     * confirm overrides it with the ship-type text.
     */
    private String mShipType;

    /**
     * 将用户选择的日期字符串Time转化为millisTime
     *
     * @param timeStr:选择的日期的字符串
     */
    private long ParseTimefromStr(String timeStr) {
        // Both empty input and a parse failure give 0. So an empty start date never blocks the
        // date check on confirm.
        long millisTime = 0;
        if (!TextUtils.isEmpty(timeStr)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                millisTime = dateFormat.parse(timeStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return millisTime;
    }

    private void initView() {
        // The mode flag is read first because the layout changes below depend on it.
        mIsCargo = getIntent().getBooleanExtra("isFromCargo", false);
        bean = (LogisticsCompanyResponse.TypesBean.DataBean) getIntent().getSerializableExtra("dataListBean");
        // A city id of 0 means unset and leaves mStartShipCityID or mEndShipCityID null.
        if (bean != null && bean.getStartShipCity() != 0) {
            mStartShipCityID = bean.getStartShipCity() + "";
        }
        if (bean != null && bean.getEndShipCity() != 0) {
            mEndShipCityID = bean.getEndShipCity() + "";
        }
        // In capacity mode the top transparent strip is set to 45dp and the carriage-type row is
        // shown.
        if (!mIsCargo) {
            View topTran = findViewById(R.id.view_top_tran);
            ViewGroup.LayoutParams layoutParams = topTran.getLayoutParams();
            layoutParams.height = CommonUtils.dpToPx(getApplicationContext(), 45);
            topTran.setLayoutParams(layoutParams);
            findViewById(R.id.ll_new_carriage_type).setVisibility(View.VISIBLE);//承运方式
        }
        findViewById(R.id.tv_enter).setOnClickListener(this);
        findViewById(R.id.rl_start_date).setOnClickListener(this);
        findViewById(R.id.rl_end_date).setOnClickListener(this);
        findViewById(R.id.tv_clear_all).setOnClickListener(this);
        findViewById(R.id.view_top_tran).setOnClickListener(this);
        findViewById(R.id.view_bottom_tran).setOnClickListener(this);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        etMinWeight = (EditText) findViewById(R.id.et_min_weight);//吨位下限
        etMaxWeight = (EditText) findViewById(R.id.et_max_weight);//吨位上限
        mTvStartShipCity = (TextView) findViewById(R.id.tv_start_ship_city);//始发城市
        mTvEndShipCity = (TextView) findViewById(R.id.tv_end_ship_city);//目的城市
        mTvPort = (TextView) findViewById(R.id.tv_port_name);//选择港口
        tvShipType = (TextView) findViewById(R.id.tv_ship_type);//船舶类型
        mRgCarryType = (RadioGroup) findViewById(R.id.rg_carriage_type);//承运方式
        mRbCar = (RadioButton) findViewById(R.id.rb_carriage_by_car);//汽车
        mRbRiverBig = (RadioButton) findViewById(R.id.rb_carriage_by_river_big);//江运
        mRbSea = (RadioButton) findViewById(R.id.rb_carriage_by_sea);//海运
        mRbRiverSmall = (RadioButton) findViewById(R.id.rb_carriage_by_river_small);//河运
        mTvStartShipCity.setOnClickListener(this);
        mTvEndShipCity.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        mTvPort.setOnClickListener(this);
        tvShipType.setOnClickListener(this);
        if (bean != null) {
            setTextIfNotEmpty(mTvPort, bean.getShipPort());
            // Seeding rightItem means confirming without reopening the port picker still sends the
            // incoming port.
            rightItem = bean.getShipPort();
            setTextIfNotEmpty(tvStartDate, bean.getStartShipDate());
            setTextIfNotEmpty(tvEndDate, bean.getEndShipDate());
            setTextIfNotEmpty(mTvStartShipCity, bean.getStartShipCityName());
            setTextIfNotEmpty(mTvEndShipCity, bean.getEndShipCityName());
            setTextIfNotEmpty(tvShipType, bean.getFType());
            // A weight of 0 counts as unset and leaves the field empty. This matches confirm,
            // which sends 0 for an empty field.
            if (bean.getCargoMinWeight() != 0)
                etMinWeight.setText(StringUtils.tranDouble(bean.getCargoMinWeight()));
            if (bean.getCargoMaxWeight() != 0)
                etMaxWeight.setText(StringUtils.tranDouble(bean.getCargoMaxWeight()));
        }
        LinearLayout llCargoPart = (LinearLayout) findViewById(R.id.ll_cargo_part);
        if (mIsCargo) {//显示货盘筛选部分
            llCargoPart.setVisibility(View.VISIBLE);
            mTvPort.setVisibility(View.GONE);
            findViewById(R.id.view_port_divide).setVisibility(View.GONE);
        } else {//运力筛选
            llCargoPart.setVisibility(View.GONE);
            mTvPort.setHint("地区");
            // setChecked runs before the listener is attached below, so mShipType is assigned here
            // directly rather than through the listener. The hint becomes "地区" for road transport
            // and "港口" for the other three types.
            if (bean != null && bean.getFType() != null) {
                mShipType = bean.getFType();
                mTvPort.setHint("港口");
                if ("汽运".equals(mShipType)) {
                    mTvPort.setHint("地区");
                    mRbCar.setChecked(true);
                } else if ("江运".equals(mShipType)) {
                    mRbRiverBig.setChecked(true);
                } else if ("海运".equals(mShipType)) {
                    mRbSea.setChecked(true);
                } else if ("河运".equals(mShipType)) {
                    mRbRiverSmall.setChecked(true);
                }
            }
            // Keeps mShipType and the port hint in step with the radio choice. Road transport uses
            // the area hint; any other checked id uses the port hint.
            mRgCarryType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_carriage_by_car) {
                        mTvPort.setHint("地区");
                        mShipType = "汽运";
                    } else {
                        if (checkedId == R.id.rb_carriage_by_river_big) {
                            mShipType = "江运";
                        } else if (checkedId == R.id.rb_carriage_by_sea) {
                            mShipType = "海运";
                        } else if (checkedId == R.id.rb_carriage_by_river_small) {
                            mShipType = "河运";
                        }
                        mTvPort.setHint("港口");
                    }
                }
            });
        }
    }

    private void showDatePicker(TextView tv) {
        // The target TextView is handed to the dialog. Confirm later reads the dates back from
        // tvStartDate and tvEndDate.
        new DateTimePickerDialog(this, tv, "", 2).show();
    }

    /**
     * Skipping null or empty values keeps the layout hint visible.
     */
    private void setTextIfNotEmpty(TextView tv, String string) {
        if (!TextUtils.isEmpty(string)) {
            tv.setText(string);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_ship_filter);
        initView();
        // The port list loads after the views exist. Until it arrives, tapping the port field does
        // nothing outside road mode.
        loadPortData();
    }

    private void loadPortData() {
        // Tries the cached copy first. A missing or empty cache, or a cache error, falls back to
        // the network request.
        JsonFileCache.loadJson("PortData", new TypedCallback(PortResponse.class) {
            public void handleResponse(PortResponse response) {
                // A cached response with no port entries counts as a miss, just like an error.
                if (response != null && response.getTypes() != null && response.getTypes().getData() != null && response.getTypes().getData().size() > 0) {
                    mPortData = response.getTypes().getData();
                    buildPortClassList();
                } else {
                    requestPortData();
                }
            }

            @Override
            public void onError() {
                requestPortData();
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((PortResponse) data);
            }
        });
    }

    private void requestPortData() {
        // The callback receives both the parsed object and the raw JSON. Only a non-empty response
        // is saved, under the same "PortData" key loadPortData reads. On failure nothing happens
        // and the picker stays unavailable.
        ApiClient.getInstance().getStreamRequest(ApiUrls.PORT_LIST, new TypedStreamCallback<PortResponse>() {
            @Override
            public void onSuccess(PortResponse data, String json) {
                if (data != null && data.getTypes() != null && data.getTypes().getData() != null && data.getTypes().getData().size() > 0) {
                    JsonFileCache.saveJson(json, "PortData");//保存港口类型
                    mPortData = data.getTypes().getData();
                    buildPortClassList();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void buildPortClassList() {
        // The first pass collects the distinct pid values in first-seen order. The second pass
        // gathers each pid's cname values, and the group key becomes the pname of the last
        // matching entry. For example, entries (1,A), (2,B), (1,C) give the groups 1:[A,C] and
        // 2:[B].
        List<Integer> idList = new ArrayList<>();
        // A new list is built instead of clearing the old one, so an intent already started with
        // the previous list is not changed.
        popClassList = new ArrayList<>();
        for (PortResponse.TypesBean.DataBean dataBean : mPortData) {
            if (!idList.contains(dataBean.getPid())) {
                idList.add(dataBean.getPid());
            }
        }
        for (Integer id : idList) {
            PortSelectListActivity.PopClassBean popClassBean = new PortSelectListActivity.PopClassBean();
            List<String> names = new ArrayList<>();
            for (PortResponse.TypesBean.DataBean dataBean : mPortData) {
                if (dataBean.getPid() == id) {
                    names.add(dataBean.getCname());
                    popClassBean.key = dataBean.getPname();
                }
            }
            popClassBean.list = names;
            popClassList.add(popClassBean);
        }
    }

    private void openPortSelect() {
        // Capacity mode with nothing checked gives -1, so it takes the port path as well. Only
        // capacity mode with road transport checked opens the area picker, using request code 16.
        if (mIsCargo || mRgCarryType.getCheckedRadioButtonId() != R.id.rb_carriage_by_car) {
            if (popClassList != null && popClassList.size() > 0) {
                Intent intent1 = new Intent(this, PortSelectListActivity.class);
                // The previous left and right picks are passed so the picker can show the current
                // selection.
                intent1.putExtra("data", popClassList);
                intent1.putExtra("select_left", leftItem);
                intent1.putExtra("select_right", rightItem);
                CommonUtils.startActivityForResultSafe(this, intent1, 32);
            }
        } else {
            Intent intent = new Intent(this, AreaOrTypesSLListActivity.class);
            CommonUtils.startActivityForResultSafe(FindShipFilterActivity.this, intent, 16);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 131 and 132 come from the start and end city pickers in onClick. The result code
        // is not checked; only a non-null data intent counts.
        if (requestCode == 131) {
            if (data != null) {
                mStartShipCityID = data.getStringExtra("cityID");
                mTvStartShipCity.setText(data.getStringExtra("cityName"));
            }
        } else if (requestCode == 132) {
            if (data != null) {
                mEndShipCityID = data.getStringExtra("cityID");
                mTvEndShipCity.setText(data.getStringExtra("cityName"));
            }
        }
        // Codes 16 and 32 are handled here, separately from the city branch above. A cancelled
        // picker that returns no data leaves the fields unchanged.
        if (data != null) {
            switch (requestCode) {
                case 16://汽运时返回选择的地区
                    String selectedAreaName = data.getStringExtra("cityName");
                    String selectedCityName = data.getStringExtra("areaName");
                    // The field text is the "areaName" extra followed directly by the "cityName"
                    // extra, with no separator.
                    mTvPort.setText(selectedCityName + selectedAreaName);
                    break;
                case 32:
                    // These locals shadow the fields. Copying them back means the next picker
                    // opens preselected and confirm sends this rightItem.
                    String leftItem = data.getStringExtra("leftItem");
                    String rightItem = data.getStringExtra("rightItem");
                    this.leftItem = leftItem;
                    this.rightItem = rightItem;
                    mTvPort.setText(leftItem + "-" + rightItem);
                    break;

            }
        }
    }

    private void showShipTypeDialog() {
        // Picking an item updates only the label text, not mShipType. Confirm reads this label in
        // cargo mode.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("请选择");
        builder.setItems(shipTypes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                tvShipType.setText(shipTypes[index]);
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();  //创建对话框
        // The window background is cleared so only the themed list content shows.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the transparent strips above or below the panel closes it without setting a
            // result.
            case R.id.view_top_tran:
            case R.id.view_bottom_tran:
                finish();
                break;
            case R.id.tv_start_ship_city://始发城市
                if (CommonUtils.canClick()) {
                    // Request codes 131 and 132 route the city result to the start or end field in
                    // onActivityResult.
                    startActivityForResult(new Intent(this, AreaOrTypesSLListActivity.class), 131);
                }
                break;
            case R.id.tv_end_ship_city://目的城市
                if (CommonUtils.canClick()) {
                    startActivityForResult(new Intent(this, AreaOrTypesSLListActivity.class), 132);
                }
                break;
            case R.id.tv_ship_type://船舶类型
                showShipTypeDialog();
                break;
            case R.id.tv_port_name://选择港口
                openPortSelect();
                break;
            case R.id.rl_start_date:   //开始日期
            case R.id.tv_start_date:   //开始日期
                showDatePicker(tvStartDate);
                break;
            case R.id.rl_end_date://结束日期
            case R.id.tv_end_date://结束日期
                showDatePicker(tvEndDate);
                break;
            case R.id.tv_clear_all:
                // Setting leftItem and rightItem to null reopens the port picker with no
                // preselection. Outside road mode it also makes confirm send a null port.
                tvStartDate.setText("");
                tvEndDate.setText("");
                etMinWeight.setText("");
                etMaxWeight.setText("");
                mTvPort.setText("");
                leftItem = null;
                rightItem = null;
                // City ids, city names and the ship type are cleared only in cargo mode. In
                // capacity mode the radio selection and mShipType remain.
                if (mIsCargo) {
                    mTvStartShipCity.setText("");
                    mTvEndShipCity.setText("");
                    mStartShipCityID = "";
                    mEndShipCityID = "";
                    tvShipType.setText("");
                }
                break;
            case R.id.tv_enter://确定
                // The order check runs only when the end date text is longer than four characters,
                // so an empty end date skips it. An empty start date parses to 0 and never fails
                // it.
                if (tvEndDate.getText().toString().length() > 4 && ParseTimefromStr(tvEndDate.getText().toString()) < ParseTimefromStr(tvStartDate.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Empty weight fields stay 0. initView treats 0 as unset when the panel is
                // reopened.
                double min = 0;
                double max = 0;
                try {
                if (!TextUtils.isEmpty(etMinWeight.getText().toString())) {
                    min = Double.parseDouble(etMinWeight.getText().toString());
                }
                if (!TextUtils.isEmpty(etMaxWeight.getText().toString())) {
                    max = Double.parseDouble(etMaxWeight.getText().toString());
                    // The min/max check runs only when a maximum is entered, so a minimum with an
                    // empty maximum passes with max 0. The break leaves the switch and keeps the
                    // panel open.
                    if (min > max) {
                        Toast.makeText(getApplicationContext(), "上限吨位不能小于下限吨位", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "请输入正确的吨位", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A fresh bean is built, so any field not set below keeps its default value rather
                // than the incoming one.
                LogisticsCompanyResponse.TypesBean.DataBean bean = new LogisticsCompanyResponse.TypesBean.DataBean();
                // For road transport the port text holds the chosen area. For every other case the
                // port is rightItem alone: the port picked, or else the one handed in.
                bean.setShipPort(mRgCarryType.getCheckedRadioButtonId() == R.id.rb_carriage_by_car ? mTvPort.getText().toString() : rightItem);
                bean.setStartShipDate(tvStartDate.getText().toString());
                bean.setEndShipDate(tvEndDate.getText().toString());
                // In capacity mode this is the radio-derived type. In cargo mode it is overwritten
                // by the label text further down.
                bean.setFType(mShipType);
                bean.setCargoMinWeight(min);
                bean.setCargoMaxWeight(max);
                // City names and ids are sent only in cargo mode; in capacity mode they stay at
                // the bean defaults.
                if (mIsCargo) {
                    bean.setStartShipCityName(mTvStartShipCity.getText().toString());//设置始发城市名称
                    // A null or "" id becomes 0. Otherwise the id string from the picker or the
                    // incoming bean is parsed as an int.
                    bean.setStartShipCity(TextUtils.isEmpty(mStartShipCityID) ? 0 : Integer.parseInt(mStartShipCityID));
                    bean.setEndShipCity(TextUtils.isEmpty(mEndShipCityID) ? 0 : Integer.parseInt(mEndShipCityID));
                    bean.setEndShipCityName(mTvEndShipCity.getText().toString());//设置目的城市名称
                    bean.setFType(tvShipType.getText().toString());//船舶类型
                }
                Intent result = new Intent();
                result.putExtra("dataListBean", bean);
                // 131 is passed as the result code, not RESULT_OK. The caller must compare against
                // this value to accept the filter.
                setResult(131, result);
                finish();
                break;
        }
    }
}
