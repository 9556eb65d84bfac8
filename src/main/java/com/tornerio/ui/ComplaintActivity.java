/*
 * Complaint screen for one item, identified by the InfoType and InfoID extras. The user checks
 * reasons from a fixed list and may add a memo. Submitting joins the checked reason texts with
 * commas and posts them with the memo and user ID to the complaint endpoint. The screen closes on
 * any server reply but stays open after a network error.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.UserCustomerListView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintActivity extends CommonBaseActivity implements View.OnClickListener,
				AdapterView.OnItemClickListener {
	
	/**
	 * Read from the launching Intent's "InfoType" and "InfoID" extras and sent unchanged in the
	 * post.
	 */
	private String infoType;
	private String infoId;
	private UserCustomerListView listView;
	private CommonAdapter<ComplaintReason> adapter;
	private EditText memoInput;
	private LoadingDialog2 loadingDialog;
	
	private List<ComplaintReason> reasons = new ArrayList<ComplaintReason>();
	
	private void initView(){
		infoType = getIntent().getStringExtra("InfoType");
		infoId = getIntent().getStringExtra("InfoID");
		
		findViewById(R.id.title_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.title_mid_tv)).setText("举报投诉");
		memoInput = (EditText) findViewById(R.id.et_input_complaint);
		Button btn = (Button)findViewById(R.id.enterbt);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		loadingDialog = new LoadingDialog2(this);
		listView = (UserCustomerListView) findViewById(R.id.lv_complaint);

		// The list order sets the list positions, so onItemClick's position indexes straight into
		// this list.
		reasons.add(new ComplaintReason(0, "低俗色情"));
		reasons.add(new ComplaintReason(1, "与事实不符"));
		reasons.add(new ComplaintReason(2, "标题党"));
		reasons.add(new ComplaintReason(3, "老旧重复内容"));
		reasons.add(new ComplaintReason(4, "有错别字"));
		reasons.add(new ComplaintReason(5, "内容排版错误"));
		reasons.add(new ComplaintReason(6, "其他"));

		adapter = new CommonAdapter<ComplaintReason>(this, R.layout.item_complaint, reasons) {
			@Override
			protected void convert(ViewHolder2 vh, int position, ComplaintReason complaintReason) {
				vh.setText(R.id.tv_content, complaintReason.getText());
				vh.setChecked(R.id.cb_complaint, complaintReason.isChecked());
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * One checkable reason; its checked flag is the only selection state and is read both by the
	 * adapter and by the submit handler.
	 */
	private class ComplaintReason{
		private int code;
		private String text;
		private boolean checked;
		
		public ComplaintReason(int code, String text){
			this.code = code;
			this.text = text;
		}
		
		public void setChecked(boolean val){
			checked = val;
		}
		
		public boolean isChecked(){
			return checked;
		}
		
		public String getText(){
			return text;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.enterbt:
				CommonUtils.hideSoftInput(ComplaintActivity.this, memoInput);
				StringBuilder sb = new StringBuilder();
				// Collects checked texts in list order, each followed by a comma, so an empty
				// result means nothing was checked.
				for(int i = 0; i < reasons.size(); i++){
					if(reasons.get(i).isChecked()){
						sb.append(reasons.get(i).getText()).append(",");
					}
				}
				String reason = sb.toString();

				if(TextUtils.isEmpty(reason)){
					Toast.makeText(getApplicationContext(), "请选择举报原因", Toast.LENGTH_SHORT).show();
					return;
				}

				AppLogger.error("applog", "reason:" + reason);

				loadingDialog.show();
				// Strips the final comma, e.g. "A,B," becomes "A,B".
				if(reason.endsWith(",")){
					reason = reason.substring(0, reason.length() - 1);
				}
				Map<String, String> params = new HashMap<>();
				params.put("Method", "AddComplain");
				params.put("InfoType", infoType);
				params.put("InfoID", infoId);
				params.put("Reason", reason);
				params.put("Memo", memoInput.getText().toString());
				params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
				ApiClient.getInstance().postWithContext(ApiUrls.ADD_COMPLAINT_URL, params, getApplicationContext(), new TypedCallback<CommonResponse>() {
					@Override
					public void onSuccess(CommonResponse commonResponse) {
						// Skips UI work if the screen is already closing.
						if(isFinishing() == false){
							loadingDialog.dismiss();
							if(commonResponse != null && "1".equals(commonResponse.ReturnCode)){
								Toast.makeText(getApplicationContext(), "举报成功", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(getApplicationContext(), "举报失败", Toast.LENGTH_SHORT).show();
							}
							// Closes after either toast, so a rejected complaint also leaves the
							// screen.
							finish();
						}
					}

					@Override
					public void onError() {
						if(isFinishing() == false){
							loadingDialog.dismiss();
							Toast.makeText(getApplicationContext(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
						}
					}
				});
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flips the tapped reason and redraws the list so its checkbox matches the model.
		reasons.get(position).setChecked(!reasons.get(position).isChecked());
		AppLogger.error("applog", "position:" + position + "," + reasons.get(position).isChecked());
		adapter.notifyDataSetChanged();
	}
	
}
