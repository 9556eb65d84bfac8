/*
 * Collects and submits a cargo-shipment form, in one of two modes. If the intent carries
 * fromFindShip with a DataBean, the departure port, date and transport type come from that
 * listing, and the destination is picked from grouped port data. Otherwise the start and end areas
 * come from a province/city picker and the type from a single-choice dialog. The send map is the
 * shared state: picker results (onActivityResult, onItemSelected) write ids into it, and
 * submitForm checks those keys, adds the typed fields, then posts the map. Port data is read from
 * a JSON file cache first and fetched from the network only when the cache is empty or fails.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.AreaSLBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.bean.response.LogisticsCompanyResponse;
import com.tornerio.bean.response.PortResponse;
import com.tornerio.cache.JsonFileCache;
import com.tornerio.dialog.SingleChoiceDialog;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.LogUtil;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.TypedStreamCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.DateTimePickerDialog;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZMSendOutGoodsActivity extends CommonBaseActivity implements View.OnClickListener, SingleChoiceDialog.OnItemSelectListener {
    private TextView startime_txt, endtime_txt, star_area_txt, province_area_txt, type_of_shipping_txt,
            tv_start_port, title;

    private EditText edit_goods, last_txt, maximum_amount_txt, content_person_txt, content_phone_txt, remarks_txt;
    private Button enter_btn;
    private ImageView imageView_back;
    private String end_shengName,end_shiName;
    private SingleChoiceDialog type_shipping_dialog;
    private String[] type_shipping;

    private Spanned default_string;
    private Spanned area_string;
    private Spanned edit_goods_string;
    private Spanned last_string;
    private Spanned maxi_string;
    private Spanned content_string;
    private Spanned phone_string;
    private Spanned remark_string;

    /**
     * Holds request parameters across the whole screen. Selections write keys as they happen and
     * submitForm reads them back to confirm each choice was made. Keys persist after a failed
     * validation, so a retry reuses earlier choices.
     */
    private Map<String, String> send = new HashMap<>();
    /**
     * Chooses between the listing-based mode and the free-entry mode; submitForm branches on this
     * flag alone.
     */
    private boolean fromFindShip;

    private LogisticsCompanyResponse.TypesBean.DataBean dataListBean;
    /**
     * Stays null until port data loads from the cache or the network; buildPortGroups reads it.
     */
    private List<PortResponse.TypesBean.DataBean> portList;
    /**
     * Previous port-picker choices, passed back to the picker so it can show them as selected.
     */
    private String selectedProvince;
    private String selectedCity;
    /**
     * Port groups handed to PortSelectListActivity. It starts empty, so tapping the destination in
     * port mode does nothing until buildPortGroups has run.
     */
    private ArrayList<PortSelectListActivity.PopClassBean> portListAll = new ArrayList<>();
    private LinearLayout ll_start_area;
    private RelativeLayout rl_start_port;

    private void initViews() {
        fromFindShip = getIntent().getBooleanExtra("fromFindShip", false);
        dataListBean = (LogisticsCompanyResponse.TypesBean.DataBean) getIntent().getSerializableExtra("dataListBean");
        title = (TextView) findViewById(R.id.back_name);
        startime_txt = (TextView) findViewById(R.id.startime_txt);
        endtime_txt = (TextView) findViewById(R.id.endtime_txt);
        star_area_txt = (TextView) findViewById(R.id.star_area_province);
        province_area_txt = (TextView) findViewById(R.id.end_area_province);
        type_of_shipping_txt = (TextView) findViewById(R.id.type_of_shipping_txt);
        edit_goods = (EditText) findViewById(R.id.edit_goods);
        last_txt = (EditText) findViewById(R.id.last_txt);
        maximum_amount_txt = (EditText) findViewById(R.id.maximum_amount_txt);
        content_person_txt = (EditText) findViewById(R.id.content_person_txt);
        content_phone_txt = (EditText) findViewById(R.id.content_phone_txt);
        remarks_txt = (EditText) findViewById(R.id.remarks_txt);
        enter_btn = (Button) findViewById(R.id.enter_btn);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);

        ll_start_area = (LinearLayout) findViewById(R.id.ll_start_area);
        rl_start_port = (RelativeLayout) findViewById(R.id.rl_start_port);
        tv_start_port = (TextView) findViewById(R.id.tv_start_port);

        setupShippingDialog();

        title.setText("发货");
        startime_txt.setHint(default_string);
        endtime_txt.setHint(default_string);
        star_area_txt.setHint(area_string);
        province_area_txt.setHint(area_string);
        type_of_shipping_txt.setHint(default_string);
        edit_goods.setHint(edit_goods_string);
        last_txt.setHint(last_string);
        maximum_amount_txt.setHint(maxi_string);
        content_person_txt.setHint(content_string);
        content_phone_txt.setHint(phone_string);
        remarks_txt.setHint(remark_string);
        enter_btn.setOnClickListener(this);
        imageView_back.setOnClickListener(this);
        // The start-area row is replaced by a fixed start port, and the start area and transport
        // type get no click listeners, so they cannot be changed in this mode.
        if(fromFindShip && dataListBean != null){
            ll_start_area.setVisibility(View.GONE);
            rl_start_port.setVisibility(View.VISIBLE);
            // Dashes are swapped for slashes so the Date(String) constructor can parse the
            // listing's date. If compareWithToday returns a positive value the listing's date is
            // shown (its first ten characters, the year-month-day part); otherwise today's date is
            // used.
            if(CommonUtils.compareWithToday(new Date(dataListBean.getShipDate().replace("-", "/").trim()))> 0){
                startime_txt.setText(dataListBean.getShipDate().substring(0,10));
            }else{
                startime_txt.setText(CommonUtils.getCurrentDate());
            }
            tv_start_port.setText(dataListBean.getShipPort());
            // An empty transport type on the listing defaults to "海运".
            type_of_shipping_txt.setText(TextUtils.isEmpty(dataListBean.getFType())?"海运":dataListBean.getFType());
            content_person_txt.setText(UserSession.getInstance().userName);
            content_phone_txt.setText(UserSession.getInstance().mobile);
        }else{
            startime_txt.setText(CommonUtils.getCurrentDate());
            star_area_txt.setOnClickListener(this);
            type_of_shipping_txt.setOnClickListener(this);
        }
        startime_txt.setOnClickListener(this);
        endtime_txt.setOnClickListener(this);
        province_area_txt.setOnClickListener(this);
    }

    /**
     * Reads the cached "PortData" file first. An empty cache or a read error both fall back to
     * fetchPortData.
     */
    private void loadPortData(){
        JsonFileCache.loadJson("PortData", new TypedCallback(PortResponse.class) {
            public void handleResponse(PortResponse response) {
                if(response == null || response.getTypes() == null || response.getTypes().getData() == null ||
                        response.getTypes().getData().size()<=0){
                    fetchPortData();
                }else {
                    portList = response.getTypes().getData();
                    buildPortGroups();
                }
            }

            @Override
            public void onError() {
                fetchPortData();
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((PortResponse) o);
            }
        });
    }

    /**
     * On a non-empty response it saves the raw JSON under the same "PortData" key that
     * loadPortData reads, so the next visit uses the cache. An empty response or a failure leaves
     * portList and the port groups as they were.
     */
    private void fetchPortData(){
        ApiClient.getInstance().getStreamRequest(ApiUrls.PORT_DATA_URL, new TypedStreamCallback<PortResponse>() {
            @Override
            public void onSuccess(PortResponse response, String jsonStr) {
                if(response == null || response.getTypes() == null || response.getTypes().getData() == null ||
                        response.getTypes().getData().size()<=0){
                    return;
                }
                JsonFileCache.saveJson(jsonStr, "PortData");
                portList = response.getTypes().getData();
                buildPortGroups();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Groups ports by parent id, keeping the order in which each parent first appears; each
     * group's key is the parent name and its list holds the child names. For example, entries
     * (1,A,x), (2,B,y), (1,A,z) give [A: x, z] and [B: y]. Each parent group rescans the whole
     * list.
     */
    private void buildPortGroups(){
        List<Integer> parentsList = new ArrayList<>();
        // A fresh list replaces the old one, so a later reload never appends duplicate groups.
        portListAll = new ArrayList<>();
        List<String> cnameList;
        for (PortResponse.TypesBean.DataBean dataBean : portList) {
            if(parentsList.contains(dataBean.getPid()))continue;
            parentsList.add(dataBean.getPid());
        }

        for (Integer integer : parentsList) {
            PortSelectListActivity.PopClassBean popClassBean = new PortSelectListActivity.PopClassBean();
            cnameList = new ArrayList<>();
            for (PortResponse.TypesBean.DataBean dataBean : portList) {
                if(dataBean.getPid() != integer)continue;
                cnameList.add(dataBean.getCname());
                // Every entry of a group sets the key; since all entries share the parent id, the
                // last one's parent name is what remains.
                popClassBean.key = dataBean.getPname();
            }
            popClassBean.list = cnameList;
            portListAll.add(popClassBean);
        }
    }

    /**
     * The "type_shipping" tag given here is the value onItemSelected checks before it applies a
     * choice.
     */
    private void setupShippingDialog(){
        type_shipping_dialog = new SingleChoiceDialog(this,
                "type_shipping");
        type_shipping_dialog.setOnItemSelectListener(this);
        // This applies to the activity's own window, not to the dialog.
        this.setFinishOnTouchOutside(true);
    }

    /**
     * Validation runs top to bottom and stops at the first failure with a toast. The date fields
     * are written into send before the later checks, so a failed attempt still updates them. In
     * port mode the start area comes from the listing; otherwise StartShipProvince and
     * StartShipCity must have been set by request 405. The destination keys must come from request
     * 406 or 32.
     */
    private void submitForm(){
        if(StringUtils.isEmpty(startime_txt.getText().toString())){
            Toast.makeText(this, "请选择起运时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if(isDateRangeInvalid()){
            Toast.makeText(this, "起运时间不能晚于运至时间", Toast.LENGTH_SHORT).show();
            return;
        }

        send.put("StartShipDate", startime_txt.getText().toString());
        send.put("EndShipDate", endtime_txt.getText().toString());
        if(fromFindShip){
            send.put("StartArea", dataListBean!= null?dataListBean.getShipPort():"");
        }else{
            if(StringUtils.isEmpty(send.get("StartShipProvince"))
                    || StringUtils.isEmpty(send.get("StartShipCity"))){
                Toast.makeText(this, "请选择起始地省市", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(StringUtils.isEmpty(send.get("EndShipProvince"))
                || StringUtils.isEmpty(send.get("EndShipCity"))){
            Toast.makeText(this, "请选择到达地省市", Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isEmpty(edit_goods.getText().toString())){
            Toast.makeText(this, "请输入货物品名", Toast.LENGTH_SHORT).show();
            return;
        }
        send.put("CargoName", edit_goods.getText().toString());

        if(StringUtils.isEmpty(last_txt.getText().toString())){
            Toast.makeText(this, "请输入最小量", Toast.LENGTH_SHORT).show();
            return;
        }
        send.put("CargoMinWeight", last_txt.getText().toString());

        // The maximum is optional, but when it is given it must not be below the minimum: min 10
        // with max 5 is rejected, while max 10 passes.
        if(StringUtils.isNotEmpty(maximum_amount_txt.getText().toString())
                && Double.valueOf(maximum_amount_txt.getText().toString()) <
                Double.valueOf(last_txt.getText().toString())){
            Toast.makeText(this, "最大量不能小于最小量", Toast.LENGTH_SHORT).show();
            return;
        }
        send.put("CargoMaxWeight", maximum_amount_txt.getText().toString());

        // In listing mode the transport type is taken from the pre-filled text; otherwise it must
        // have been chosen in the dialog, which writes ShipType.
        if(fromFindShip){
            send.put("ShipType", type_of_shipping_txt.getText().toString());
        }else{
            if(StringUtils.isEmpty(send.get("ShipType"))){
                Toast.makeText(this, "请选择运输方式", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        if(StringUtils.isEmpty(content_person_txt.getText().toString())){
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        send.put("LinkName", content_person_txt.getText().toString());

        if(StringUtils.isEmpty(content_phone_txt.getText().toString())){
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!CommonUtils.isMobileNumber(content_phone_txt.getText().toString())){
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        send.put("LinkMobile", content_phone_txt.getText().toString());

        send.put("Remark", remarks_txt.getText().toString());

        send.put("UserCustomerId", UserSession.getInstance().customerId);

        // Links the shipment to the listing it was started from whenever a listing was passed in,
        // whatever the mode flag says.
        if(dataListBean != null){
            send.put("FindShipID", dataListBean.getID()+"");
        }

        ApiClient.getInstance().postWithContext(ApiUrls.SEND_GOODS_URL, send, this, new TypedCallback(CommonResponse.class) {
            public void handleResponse(CommonResponse response) {
                // Success needs both IsSuccess and ReturnCode "1"; the screen closes only then, so
                // on failure the form stays filled for a retry.
                if (response != null && response.IsSuccess && response.ReturnCode.equals("1")) {
                    finish();
                    Toast.makeText(ZMSendOutGoodsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ZMSendOutGoodsActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(ZMSendOutGoodsActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((CommonResponse) o);
            }
        });
    }

    /**
     * Returns true only when the start date falls after the end date; both dates on the same day
     * pass. If either text fails to parse as yyyy-MM-dd (for example an empty arrival date), the
     * exception is caught and the method returns false, so validation continues.
     */
    private boolean isDateRangeInvalid(){
        boolean isInvalid = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try{
            long startTime = simpleDateFormat.parse(startime_txt.getText().toString()).getTime();
            long endTime = simpleDateFormat.parse(endtime_txt.getText().toString()).getTime();
            if(startTime > endTime){
                isInvalid = true;
            }
        }catch (ParseException e){
            e.printStackTrace();
        }

        return isInvalid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_btn:
                // Logged-out users are sent to login instead of submitting; the form stays as
                // filled.
                if (MChatApplication.getInstance().isLogin) {
                    submitForm();
                } else {
                    CommonUtils.goToLogin(this);
                }
                break;
            case R.id.imageView_back:
                finish();
                break;
            case R.id.startime_txt:
                // The picker is seeded with the field's current text and writes its result
                // straight into that TextView.
                new DateTimePickerDialog(this, startime_txt,
                        startime_txt.getText().toString(), 2)
                        .showPicker();
                break;
            case R.id.endtime_txt: {
                String endTime = endtime_txt.getText().toString();
                if (StringUtils.isNotEmpty(endTime)) {
                    long value = CommonUtils.compareWithToday(new Date(endTime.replace("-", "/").trim()));
                    if (value > 0) {
                        CommonUtils.getCurrentDate();
                    }
                }
                // the picker starts from the chosen arrival date, or from the departure date if none is set
                new DateTimePickerDialog(this, endtime_txt,
                        StringUtils.isNotEmpty(endtime_txt.getText().toString()) ? endtime_txt.getText().toString() : startime_txt.getText().toString(), 2)
                        .showPicker();
                break;
            }
            case R.id.end_area_province:
                // In listing mode, any type other than "汽运" picks from the grouped ports and
                // returns on request 32. Otherwise the area list returns on request 406.
                if(fromFindShip && dataListBean != null && !"汽运".equals(dataListBean.getFType())){
                    if (portListAll != null && portListAll.size()>0) {
                        Intent intent = new Intent(ZMSendOutGoodsActivity.this, PortSelectListActivity.class);
                        intent.putExtra("data", portListAll);
                        intent.putExtra("select_left", selectedProvince);
                        intent.putExtra("select_right", selectedCity);
                        CommonUtils.startForResult(ZMSendOutGoodsActivity.this, intent, 32);
                    }
                }else{
                    Intent toIntent = new Intent(ZMSendOutGoodsActivity.this,
                            AreaOrTypesSLListActivity.class);
                    CommonUtils.startForResult(ZMSendOutGoodsActivity.this, toIntent, 406);
                }
                break;
            case R.id.star_area_province:
                if (CommonUtils.isClickAllowed()) {
                    Intent intent = new Intent(ZMSendOutGoodsActivity.this,
                            AreaOrTypesSLListActivity.class);
                    // The start-area picker returns on request 405, which onActivityResult maps to
                    // the start keys.
                    startActivityForResult(intent, 405);
                }
                break;
            case R.id.type_of_shipping_txt:
                // 运输方式
                type_shipping = new String[]{"汽运", "江运", "海运", "河运"};
                type_shipping_dialog.setItems(type_shipping);
                type_shipping_dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(int position, String tag) {
        LogUtil.log("msg", ">>>>>>>>>>position===" + position);
        // Only selections from the dialog tagged "type_shipping" are applied; the chosen label is
        // both shown and stored as ShipType.
        if (tag.equals("type_shipping")) {
            type_of_shipping_txt.setText(type_shipping[position]);
            send.put("ShipType", type_shipping[position]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_senoutgoods_layout);
        // The hints must exist before initViews applies them; in the reverse order every hint
        // would be set to null.
        initHints();
        initViews();
        loadPortData();
    }

    private void initHints(){
        // Each hint is grey text made through an HTML font tag, so the EditTexts show coloured
        // placeholders without changing their style.
        default_string = Html
                .fromHtml("<font color='#CACACF'>---请选择---</font>");
        area_string = Html.fromHtml("<font color='#CACACF'>请选择省/市</font>");
        edit_goods_string = Html.fromHtml("<font color='#CACACF'>请输入货物品名</font>");
        last_string = Html.fromHtml("<font color='#CACACF'>最少量</font>");
        maxi_string = Html.fromHtml("<font color='#CACACF'>最多量</font>");
        content_string = Html.fromHtml("<font color='#CACACF'>请输入联系人</font>");
        phone_string = Html.fromHtml("<font color='#CACACF'>请输入手机号码</font>");
        remark_string = Html.fromHtml("<font color='#CACACF'>请输入备注信息</font>");
    }

    private List<AreaSLBean> province = new ArrayList<>();
    private List<AreaSLBean> city = new ArrayList<>();
    private List<AreaSLBean> area = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result returns no data, so the earlier selection is kept.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // The area picker returns ids and names. The ids go into send and the label reads
            // "province - city".
            case 405:
                String cityID = data.getStringExtra("cityID");
                String cityName = data.getStringExtra("cityName");
                String areaId = data.getStringExtra("areaId");
                String areaName = data.getStringExtra("areaName");
                send.put("StartShipCity", cityID);
                send.put("StartShipProvince", areaId);
                star_area_txt.setText(areaName + " - " + cityName);
                break;
            case 406:
                String cityID1 = data.getStringExtra("cityID");
                String cityName1 = data.getStringExtra("cityName");
                String areaId1 = data.getStringExtra("areaId");
                String areaName1 = data.getStringExtra("areaName");
                send.put("EndShipCity", cityID1);
                send.put("EndShipProvince", areaId1);
                province_area_txt.setText(areaName1 + " - "
                        + cityName1);
                // Listing mode also sends the arrival area, as the province and city names joined
                // with no separator.
                if(fromFindShip){
                    send.put("ArriveArea", areaName1 + cityName1);
                }
                break;
            // The port picker returns names, not ids, so here EndShipProvince and EndShipCity hold
            // names. They are also kept to preselect the picker next time.
            case 32:
                data.getIntExtra("left", 0);
                data.getIntExtra("right", 0);
                String leftText = data.getStringExtra("leftItem");
                String rightText = data.getStringExtra("rightItem");
                selectedProvince = leftText;
                selectedCity = rightText;
                send.put("EndShipCity", rightText);
                send.put("EndShipProvince", leftText);
                send.put("ArriveArea", rightText);
                province_area_txt.setText(leftText + "-" + rightText);
                break;
            default:
                break;
        }
    }
}
