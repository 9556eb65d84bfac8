/*
 * Shows the logistics track for one order. The order id is read from the intent and loading starts
 * by posting message 40001 to a Handler. The handler builds the query URL and calls loadLogistics,
 * which fetches a list of logistics entries. On success, the first entry supplies the carrier
 * name, the waybill number and the status label. All entries are appended to the list behind the
 * ListView's adapter. On failure, or on message 11001, the loading dialog is dismissed and a
 * timeout toast appears.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.response.LogisticsResponse;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.service.AppService;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.NoScrollListView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情界面
 *
 */
public class DeliveryDetailsActivity extends CommonBaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView companyNameText, waybillNumberText, statusText;
	private NoScrollListView logisticsListView;
	private CommonAdapter logisticsAdapter;
	/**
	 * This same instance is handed to the adapter in initViews. Results are appended to it, never
	 * assigned over it, so notifyDataSetChanged sees the new rows.
	 */
	private ArrayList<LogisticsResponse> logisticsList = new ArrayList<>();
	// service of app
	private AppService appService;
	private LoadingDialog2 loadingDialog;
	// 订单号
	private String orderId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_details_layout);
		// 初始化控件
		initViews();
		appService = AppService.getInstance();
		orderId = getIntent().getStringExtra("delivery_orderId");
		loadingDialog = new LoadingDialog2(this);
		// The fetch is started by a message rather than a direct call. The dialog is shown here,
		// and both result paths dismiss it.
		handler.sendEmptyMessage(40001);
		loadingDialog.show();
	}

	private void loadLogistics(String url){
	    ApiClient.getInstance().getRequest(url, new TypedCallback<List<LogisticsResponse>>() {

            @Override
            public void onSuccess(List<LogisticsResponse> data) {

                handleLogistics(data);
            }

            @Override
            public void onError() {

                handleLogisticsError();
            }

            // An empty or null result only dismisses the dialog, so the header fields and list
            // stay blank.
            private void handleLogistics(List<LogisticsResponse> data) {
                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The cast assumes the callback delivers an ArrayList.
                ArrayList<LogisticsResponse> list = (ArrayList<LogisticsResponse>) data;
                if(list != null && list.size() > 0) {
                    // The header fields come from the first entry only. Later entries feed only
                    // the list rows.
                    AppLogger.error("Zhangsan","返回物流详情信息"+list.get(0));
                    // 公司名字
                    companyNameText.setText(list.get(0).getLogisticsCom());
                    // 运单号
                    waybillNumberText.setText(list.get(0).getLogisticsNO());
                    // 物流状态
                    statusText.setText(statusToText(Integer.parseInt(list.get(0).getStatus())));
                    logisticsList.addAll(list);
                    logisticsAdapter.notifyDataSetChanged();
                }
            }

            private void handleLogisticsError() {
                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(DeliveryDetailsActivity.this,R.string.connect_timeout_text,Toast.LENGTH_SHORT).show();
            }
        });
    }

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch(msg.what) {
				case 40001:
                    // With an orderId of "123", the URL is logisticsUrl followed by "OrderID=123".
                    String url = ApiUrls.logisticsUrl + "OrderID=" + orderId;
					loadLogistics(url);
					break;
				// Does the same as the network-error path: dismiss the dialog and show the timeout
				// toast.
				case 11001:
					if(loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}					
					Toast.makeText(DeliveryDetailsActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Status codes 0 to 3 each map to one of four labels. Any other code returns an empty string,
	 * which blanks the status view.
	 */
	public String statusToText(int status){
		String text = "";
		switch(status){
			case 0:
				text = "正在派送";
				break;
			case 1:
				text = "已揽收";
				break;
			case 2:
				text = "疑难包裹";
				break;
			case 3:
				text = "已签收";
				break;

			default:
				break;
		}
		return text;
	}

	// 初始化控件
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.imageView_back);
		backButton.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.back_name);
		title.setText(getResources().getString(R.string.wl_detail));
		companyNameText = (TextView) findViewById(R.id.delivery_details_layout_name);
		waybillNumberText = (TextView) findViewById(R.id.delivery_details_layout_waybill_number);
		statusText = (TextView) findViewById(R.id.delivery_details_layout_logistics_status);
		logisticsListView = (NoScrollListView) findViewById(R.id.delivery_details_layout_listview);
		logisticsAdapter = new CommonAdapter<LogisticsResponse>(this,R.layout.delivery_details_layout_item,logisticsList) {
		    @Override
            protected void convert(ViewHolder2 holder, int position, LogisticsResponse item) {
			    holder.setText(R.id.delivery_details_layout_item_logisticsInfo,(CharSequence) item.getLogisticsInfo());
			    holder.setText(R.id.delivery_details_layout_item_time,(CharSequence) item.getNodeTime());
			    // Both dots are set on every bind because row views are recycled. Row 0 gets the
			    // big dot and every other row gets the small one.
			    if( position == 0 ){
                    holder.setVisibility(R.id.delivery_detail_layout_right_bigdot,View.VISIBLE);
                    holder.setVisibility(R.id.delivery_detail_layout_right_smalldot,View.GONE);
                }else {
                    holder.setVisibility(R.id.delivery_detail_layout_right_bigdot,View.GONE);
                    holder.setVisibility(R.id.delivery_detail_layout_right_smalldot,View.VISIBLE);
                }
            }
        };
		logisticsListView.setAdapter(logisticsAdapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.imageView_back:
				finish();
				break;
		}
	}

}
