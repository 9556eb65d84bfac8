/*
 * Loads and shows the company profile for the account ID passed in the "Aid" intent extra.
 * initViews binds the text views and immediately issues one GET request, with a loading dialog
 * shown until the callback arrives. On success the first returned record fills the fields. On
 * error the dialog is closed and a network-error toast appears.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.CompanyInfoMation;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.TypedCallback;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

import java.util.List;

public class MyCompanyInfoActivity extends CommonBaseActivity implements View.OnClickListener{

	private TextView titleBarText;
	private ImageView titleBarLift;
	/**
	 * 公司名称
	 */
	private TextView companyName;
	/**
	 * 所属行业
	 */
	private TextView industryName;
	/**
	 * 主营产品
	 */
	private TextView product_keywords_name;
	/**
	 * 注册时间
	 */
	private TextView create_time;
	/**
	 * 简介
	 */
	private TextView create_introduce;
	/**
	 * 地址
	 */
	private TextView companyAddress;
	/**
	 * 账户ID
	 */
	private String AID;
	//加载弹窗
    private LoadingDialog2 loading;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_companyinfo_layout);
		initViews();
	}

	private void initViews() {
		
		loading = new LoadingDialog2(this);
		
		// The account ID is read once and used only to build the request URL.
		AID = getIntent().getStringExtra("Aid");
		
		titleBarText = (TextView)findViewById(R.id.back_name);
		titleBarText.setText("公司信息");
		titleBarLift = (ImageView)findViewById(R.id.imageView_back);
		titleBarLift.setOnClickListener(this);
		companyName = (TextView)findViewById(R.id.companyName);
		create_time = (TextView)findViewById(R.id.create_time);
		industryName = (TextView)findViewById(R.id.industry_name);
		product_keywords_name = (TextView)findViewById(R.id.product_keywords_name);
		companyAddress = (TextView)findViewById(R.id.companyAddress);
		create_introduce = (TextView)findViewById(R.id.create_introduce);
		
		companyInfomationRequest();
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageView_back:
			finish();
			break;
		}
	}
	
	//公司信息请求
    private void companyInfomationRequest(){
    	loading.show();
    	// The ID is appended straight onto ApiUrls.companyInfoUrl as "AccountID=" plus the value,
    	// with no separator or encoding added here.
    	String urlstr = ApiUrls.companyInfoUrl + "AccountID="+AID;
		AppLogger.info("msg", ">>>>>>urlstr===" + urlstr );
		
		ApiClient.getInstance().getRequest(urlstr, new TypedCallback<List<CompanyInfoMation>>() {
			// Only the first record is used. A null or empty list leaves every field at its layout
			// default.
			public void onSuccess(List<CompanyInfoMation> userInfo) {
				if(loading!=null && loading.isShowing()){
					loading.dismiss();
				}
				if(userInfo != null && userInfo.size()>0){
					
					companyName.setText(userInfo.get(0).getCompanyName());// 公司名称
					create_time.setText(userInfo.get(0).getCreateTime());// 创建时间
					// An empty industry value is shown as "无".
					industryName.setText(StringUtils.isNotEmpty(userInfo.get(0).getCompanyType())? userInfo.get(0).getCompanyType():"无");// 行业信息
					// The three product strings are joined with no separator, so "A", "B" and "C"
					// display as "ABC".
					product_keywords_name.setText(userInfo.get(0).getMainProduct()+userInfo.get(0).getMainProduct2()+userInfo.get(0).getMainProduct3());// 主营产品
					companyAddress.setText(userInfo.get(0).getCompanyAddress());// 公司地址
					create_introduce.setText(userInfo.get(0).getCompanyDesc());// 公司简介

				}
			}
			
			@Override
			public void onError() {
				// The loading dialog is closed on both outcomes so it never stays on screen after
				// the request ends.
				if(loading!=null && loading.isShowing()){
					loading.dismiss();
				}
				Toast.makeText(MyCompanyInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
    }
	
	
	
	
}
