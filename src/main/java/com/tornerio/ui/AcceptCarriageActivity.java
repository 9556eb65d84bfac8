/*
 * Collects a carrier's offer for one shipping request and posts it to the server as form fields.
 * initViews reads the request id and ship type from the launching intent. It shows the ship
 * section only when that type equals one of three localized ship-type names. Tapping the invoice
 * field opens a small dropdown whose two options write the answer back into that field. Tapping
 * submit while the network is connected runs submitOrder, which validates the fields in order and
 * posts them behind a loading dialog. It closes the screen when the server returns code "1".
 */
package com.tornerio.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.LoadingDialog;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 承运信息提交
 */
public class AcceptCarriageActivity extends CommonBaseActivity implements View.OnClickListener {

    private TextView tvIsInvoice,tvSubmit;
    private EditText etUnitPrice,etHandCost,etOtherCost,etTotalPrice,etRemark;
    private EditText etShipName,etMaxWeight;
    private int entrustId;//需求信息id
    /**
     * Ship type from the launching intent. It decides whether the ship section is visible and is
     * posted as ShipType, and it is null when the extra is absent.
     */
    private String shipType;
    /**
     * Filled in initViews with three localized ship-type names, and used only to test shipType by
     * string equality.
     */
    private List<String> shipTypeList= new ArrayList<>();

    /**
     * Built on the first tap of the invoice field and reused afterwards. The yes/no cases in
     * onClick dismiss it, and those options can only be tapped once it exists.
     */
    private PopupWindow invoicePopup;
    //创建等待框
    private LoadingDialog loadingDialog;

    private void initViews(){

        // Defaults to 0 when the intent has no id, and is posted as EntrustLogisticID in decimal
        // text.
        entrustId=getIntent().getIntExtra("id",0);
        shipType=getIntent().getStringExtra("shipType");
        findViewById(R.id.title_left_iv).setOnClickListener(this);
        TextView titleTv=(TextView)findViewById(R.id.title_mid_tv);

        tvIsInvoice=(TextView)findViewById(R.id.tv_is_invoice);
        tvSubmit=(TextView)findViewById(R.id.tv_submit);


        tvIsInvoice.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        titleTv.setText(R.string.I_need_ship);
        etShipName=(EditText)findViewById(R.id.et_ship_name);
        etMaxWeight=(EditText)findViewById(R.id.et_max_weight);
        etUnitPrice=(EditText)findViewById(R.id.et_unit_price);
        etHandCost=(EditText)findViewById(R.id.et_hand_cost);
        etOtherCost=(EditText)findViewById(R.id.et_other_cost);
        etTotalPrice=(EditText)findViewById(R.id.et_total_price);
        etRemark=(EditText)findViewById(R.id.et_remark);

        loadingDialog=new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.submitting));
        // Cancelable, so the user can close the dialog while the request runs. The callbacks below
        // still call dismiss when they finish.
        loadingDialog.setCancelable(true);

        shipTypeList.add(getString(R.string.ocean_ship));
        shipTypeList.add(getString(R.string.big_river_ship));
        shipTypeList.add(getString(R.string.small_river_ship));
        // contains compares with equals, so the section shows only when the intent's text exactly
        // matches one of the names in the current locale. Null or any other value sets GONE, which
        // also removes the section from the layout.
        if(shipType!=null&&shipTypeList.contains(shipType)){
            findViewById(R.id.ll_ship_part).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.ll_ship_part).setVisibility(View.GONE);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_carriage);
        initViews();
    }

    protected void onPause() {
        super.onPause();
        // Page end and session pause are reported under the same page name that onResume starts,
        // so every visit is counted as one paired span.
        MobclickAgent.onPageEnd("AcceptCarriageActivity");
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AcceptCarriageActivity");
        MobclickAgent.onResume(this);
    }

    private void showInvoicePopup() {
        // Later taps reuse the popup built below, together with its listeners.
        if(invoicePopup!=null)
        {
            invoicePopup.showAsDropDown(tvIsInvoice);
        }else
        {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View mView = mLayoutInflater.inflate(R.layout.popwindow_is_invoice, null);
            mView.findViewById(R.id.tv_invoice_yes).setOnClickListener(this);
            mView.findViewById(R.id.tv_invoice_no).setOnClickListener(this);
            //通过View 和宽·高，创建一个PopUpWindow ,最后面的true表示可以点击外部区域退出此界面
            invoicePopup= new PopupWindow(mView, CommonUtils.dp2px(getApplicationContext(),80), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // An empty BitmapDrawable gives the popup a background without drawing anything behind
            // its own layout.
            invoicePopup.setBackgroundDrawable(new BitmapDrawable());
            //如果希望点击外面的区域，能够使PopUpWindow消失，这一句一定要加上。
            invoicePopup.setOutsideTouchable(true);
            invoicePopup.showAsDropDown(tvIsInvoice);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_is_invoice:
                showInvoicePopup();
                break;
            case R.id.tv_submit:
                // Without a connection the tap does nothing and shows no message.
                if(CommonUtils.isNetworkConnected())
                    submitOrder();
                break;
            case R.id.title_left_iv:
                finish();
                break;
           // Both popup options share this listener. The chosen text becomes the visible answer
           // and, later, the IsInvoice value that is posted.
           case R.id.tv_invoice_yes:
                tvIsInvoice.setText(R.string.yes);
                invoicePopup.dismiss();
                break;
            case R.id.tv_invoice_no:
                tvIsInvoice.setText(R.string.no);
                invoicePopup.dismiss();
                break;
        }
    }

    /**
     * The checks run in order and only the first failure is reported: unit price empty, invoice
     * not chosen, total empty, then unit price or total equal to "0". The zero tests compare text,
     * so "0.0" or "00" passes them. The request is sent only when every check passes.
     */
    private void submitOrder(){
        if(TextUtils.isEmpty(etUnitPrice.getText().toString()))//单价不能为空
        {
            Toast.makeText(getApplicationContext(),R.string.please_input_price,Toast.LENGTH_SHORT).show();
        }
        else if("".equals(tvIsInvoice.getText().toString())){
            Toast.makeText(getApplicationContext(),R.string.please_choose_invoice,Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(etTotalPrice.getText().toString()))//总计不能为空
        {
            Toast.makeText(getApplicationContext(),R.string.please_input_total_price,Toast.LENGTH_SHORT).show();
        }
        else if("0".equals(etUnitPrice.getText().toString())){
            Toast.makeText(getApplicationContext(),R.string.price_can_not_zero,Toast.LENGTH_SHORT).show();

        }
        else if("0".equals(etTotalPrice.getText().toString()))//总计不能为零
        {
            Toast.makeText(getApplicationContext(),R.string.total_price_can_not_zero,Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Every value is sent as the raw text of its field. Ship name, handling cost, other
            // cost and remark are not checked above and may be empty strings.
            Map<String,String> params=new HashMap<>();
            params.put("ShipName",etShipName.getText().toString());
            params.put("ShipPrice",etUnitPrice.getText().toString());
            params.put("IsInvoice",tvIsInvoice.getText().toString());
            params.put("HandCost",etHandCost.getText().toString());
            params.put("OtherCost",etOtherCost.getText().toString());
            params.put("TotalPrice",etTotalPrice.getText().toString());
            params.put("Remark",etRemark.getText().toString());
            params.put("UserCustomerId", UserSession.getInstance().customerId);
            params.put("EntrustLogisticID",entrustId+"");
            params.put("ShipType",shipType);
            // Shown before posting. Whichever callback runs dismisses it, unless the activity is
            // already finishing.
            loadingDialog.show();
            // The TypedCallback is given CommonResponse.class, and the cast in onSuccess relies on
            // that type.
            ApiClient.getInstance().postWithContext(ApiUrls.submitAcceptCarriageUrl, params, this, new TypedCallback(CommonResponse.class) {
                @Override
                public void onSuccess(Object response) {
                    handleResponse((CommonResponse) response);
                }

                public void handleResponse(CommonResponse response) {
                    // Skips all UI work when the user has already left the screen, so the activity
                    // is not finished a second time.
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                        // Only return code "1" counts as success. A null response or any other
                        // code shows the failure toast and leaves the form filled so the user can
                        // retry.
                        if (response != null && "1".equals(response.ReturnCode)) {
                            Toast.makeText(getApplicationContext(),R.string.submit_success,Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else {
                            Toast.makeText(getApplicationContext(),R.string.submit_fail,Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError() {
                    // An error only closes the dialog. No message is shown and the entered values
                    // stay in place.
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }

    }
}
