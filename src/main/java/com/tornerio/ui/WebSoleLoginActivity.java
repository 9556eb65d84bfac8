/*
 * Confirms a login from a scanned QR code, using the scanned text from the "Scan_result" extra and
 * an activity class name from the "from_where" extra. The login button takes the second
 * "&"-separated part of the scan, drops its first two characters, joins it with a fixed string and
 * memberId, and encodes the result with CryptoUtils. It then appends that code and memberId to the
 * scanned URL as c and i, and posts them. When the result state is 1, it opens the named activity
 * with CLEAR_TOP and finishes; both cancel buttons just finish.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.ScanLoginBean;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CryptoUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.HashMap;

public class WebSoleLoginActivity extends CommonBaseActivity implements View.OnClickListener {
	private TextView loginButton;
	private TextView cancelButton;
	private TextView loginCancelButton;
	private String scanResult;
	private String targetClassName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_sole_login);

		scanResult = getIntent().getStringExtra("Scan_result");
		targetClassName = getIntent().getStringExtra("from_where");
		initViews();
		bindClickListeners();
	}

	private void bindClickListeners() {

		loginButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		loginCancelButton.setOnClickListener(this);
	}

	private void initViews() {
		loginButton = (TextView) findViewById(R.id.tv_login);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		loginCancelButton = (TextView) findViewById(R.id.tv_login_cancel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_login:
				String realUrl = "";
				// Example: "a=1&s=abc" gives resultList[1] = "s=abc", and substring(2) gives
				// "abc".
				String[] resultList = scanResult.split("\\&");
				// With fewer than two parts, or a second part shorter than two characters, the tap
				// does nothing.
				if (resultList.length > 1 && resultList[1].length() >= 2) {
					// 处理加密的校验码
					String extractId = resultList[1].substring(2);
					String encodeStr = extractId + "YOUR_QR_LOGIN_SALT" + UserSession.getInstance().memberId;
					String encodedResult = CryptoUtils.encode(encodeStr);
					// 拼接URL
					realUrl = scanResult + "&i=" + UserSession.getInstance().memberId + "&c=" + encodedResult;

					AppLogger.debug("dev", "ScanLogin Url = " + realUrl);


					HashMap<String,String> paramsMap = new HashMap<String,String>();
					paramsMap.put("i", UserSession.getInstance().memberId);
					paramsMap.put("c", encodedResult);

					ApiClient.getInstance().postWithContext(realUrl, paramsMap,this,new TypedCallback<ScanLoginBean>(){

						@Override
						public void onError() {
							Toast.makeText(WebSoleLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ScanLoginBean result) {
							// Only state 1 counts as success; any other state shows the failure
							// toast and the screen stays open.
							if(result.getState() == 1){
								Toast.makeText(WebSoleLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent();
								intent.setClassName(WebSoleLoginActivity.this, targetClassName);
								// CLEAR_TOP brings an existing instance of the target to the front
								// and closes the activities above it in the task.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}else{
								Toast.makeText(WebSoleLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
							}

						}
					});



				}
				break;
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.tv_login_cancel:
				finish();
				break;
		}

	}
}
