/*
 * Lets the user pick a three-level industry (big, mid, small) for a product, either from a list
 * passed in by the caller or from a keyword search against the server. initViews reads the intent:
 * a non-empty "mlist" is shown directly; otherwise a "keysearch" keyword starts startSearch, which
 * shows the loading dialog and fills the list through requestProducts. Tapping a row copies its
 * six industry fields into this activity and marks the row selected. The enter button then either
 * forwards those fields, the passed attribute maps and the groups to ProductAttributesActivity, or
 * posts the fields through submitIndustry and postIndustry. On success, postIndustry copies them
 * into UserSession and the stored current user.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tornerio.adapter.ProductAdapter;
import com.tornerio.bean.ProductIndustry;
import com.tornerio.bean.response.ChamberCommerceRow;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.AppState;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.SerializableMap;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.bean.UserDetail;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.farsunset.ichat.util.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductActivity extends CommonBaseActivity implements View.OnClickListener {
	private TextView titleMidTv;
	private ImageView backIv;
	private TextView searchBtn;
	private EditText searchEdit;
	private String keyword;
	private com.tornerio.dialog.LoadingDialog2 loadingDialog;
	private ArrayList<ProductIndustry> industryList;
	private ListView resultListView;
	private ProductAdapter adapter;
	/**
	 * The six industry fields stay null until a row is tapped, and the enter button checks
	 * bigIndustryId to tell whether a choice exists.
	 */
	private String midIndustryId; // 二级行业ID
	private String midIndustryName; // 二级行业名称
	private String smallIndustryId; // 三级行业ID
	private String smallIndustryName;// 三级行业名称
	private String bigIndustryId; // 一级行业ID
	private String bigIndustryName; // 一级行业名称
	private ArrayList<ProductIndustry> productIndustries;
	/**
	 * attrMap picks the enter path: if it is present with a non-null inner map, the attributes
	 * screen opens; otherwise the industry is saved directly. attrMap1 and groups are only passed
	 * along.
	 */
	private SerializableMap attrMap;
	private SerializableMap attrMap1;
	private ArrayList<ChamberCommerceRow> groups;
	private Button enterButton;

	{
		// Gives the list a non-null starting value, but initViews replaces it with whatever
		// "mlist" holds, which may be null.
		industryList = new ArrayList<>();
	}

	/**
	 * The dialog is shown before the request so that both the response and the error paths in
	 * requestProducts can dismiss it.
	 */
	private void startSearch() {
		loadingDialog.show();
		requestProducts();

	}

	private void postIndustry(Map<String, String> params, String url) {
		ApiClient.getInstance().postWithContext(url, params, this,
				new TypedCallback(String.class) {
					public void handleResponse(String message) {
						// The server signals success with the body "1"; any other body counts as
						// failure, and the screen stays open.
						if ("1".equals(message)) {
							Toast.makeText(SearchProductActivity.this, "修改成功",
									Toast.LENGTH_SHORT).show();
							UserSession.getInstance().bigIndustryId = bigIndustryId;
							UserSession.getInstance().bigIndustryName = bigIndustryName;
							UserSession.getInstance().midIndustryId = midIndustryId;
							UserSession.getInstance().midIndustryName = midIndustryName;
							UserSession.getInstance().smallIndustryId = smallIndustryId;
							UserSession.getInstance().smallIndustryName = smallIndustryName;
							// The locally stored current user is updated and inserted again so the
							// new industry is stored beyond the session object; if no user is
							// stored, only UserSession changes.
							UserDetail userDetail = UserDetailDBManager
									.getManager().getCurrentUser();
							if (userDetail != null) {
								userDetail.BigIndustryId = bigIndustryId;
								userDetail.BigIndustryName = bigIndustryName;
								userDetail.MidIndustryId = midIndustryId;
								userDetail.MidIndustryName = midIndustryName;
								userDetail.SmallIndustryId = smallIndustryId;
								userDetail.SmallIndustryName = smallIndustryName;
								UserDetailDBManager.getManager().insert(
										userDetail);
							}

							// The screen closes only after both the session and the stored user
							// hold the new values.
							finish();
						} else {
							Toast.makeText(SearchProductActivity.this, "修改失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError() {

					}

					@Override
					public void onSuccess(Object result) {
						// The callback was built for String results, so the cast expects a string
						// body.
						handleResponse((String) result);
					}
				});

	}

	private void initViews() {
		Intent intent = getIntent();
		keyword = intent.getStringExtra("keysearch");
		Bundle myBundle = intent.getExtras();
		// "mlist", "map", "map1" and "Groups" may each be absent, which leaves the matching field
		// null.
		industryList = (ArrayList<ProductIndustry>) myBundle.get("mlist");
		attrMap = (SerializableMap) myBundle.get("map");
		attrMap1 = (SerializableMap) myBundle.get("map1");
		groups = (ArrayList<ChamberCommerceRow>) myBundle.get("Groups");
		titleMidTv = (TextView) findViewById(R.id.title_mid_tv);
		titleMidTv.setText(getResources().getString(R.string.product_title));
		backIv = (ImageView) findViewById(R.id.title_left_iv);
		backIv.setOnClickListener(this);
		enterButton = (Button) findViewById(R.id.enterbt);
		enterButton.setVisibility(View.VISIBLE);
		enterButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.productSearchText);
		searchBtn = (TextView) findViewById(R.id.ProductSearchBtn);
		searchBtn.setOnClickListener(this);
		loadingDialog = new com.tornerio.dialog.LoadingDialog2(this);
		resultListView = (ListView) findViewById(R.id.my_search_listview);
		// A passed list takes priority over the keyword, so when both are present no request is
		// made.
		if (industryList != null && industryList.size() > 0) {
			resultListView.setVisibility(View.VISIBLE);
			adapter = new ProductAdapter(SearchProductActivity.this,
					industryList);
			resultListView.setAdapter(adapter);
		} else if (StringUtils.isNotEmpty(keyword)) {
			startSearch();
		}
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 一级行业ID
				ProductIndustry pi = (ProductIndustry) parent.getItemAtPosition(position);
				// Each tap overwrites all six fields, so only the last tapped row is used by the
				// enter button.
				bigIndustryId = pi.getBigIndustryId();
				// 一级行业名称
				bigIndustryName = pi.getBigIndustryName();
				// 二级行业ID
				midIndustryId = pi.getMidIndustryId();
				// 二级行业名称
				midIndustryName = pi.getMidIndustryName();
				// 三级行业ID
				smallIndustryId = pi.getSmallIndustryId();
				// 三级行业名称
				smallIndustryName = pi.getSmallIndustryName();
				//设置选中条目
				adapter.setSelectedPosition(position);
			}
		});

	}

	private void requestProducts() {
		// The query string is built by concatenation. Only the keyword is URL-encoded, so spaces
		// or Chinese characters in it are escaped, while the customer id and user key are added as
		// they are.
		String url = ApiUrls.searchProductUrl + "key="
				+ URLEncoder.encode(keyword) + "&UserCustomerId="
				+ UserSession.getInstance().userCustomerId + "&UserKey="
				+ MChatApplication.getInstance().UserKey;
		ApiClient.getInstance().getRequest(url, new TypedCallback(String.class) {
			public void handleResponse(String message) {
				// The dialog is dismissed first on every response, including empty or unparsable
				// ones, so it never stays up after a reply.
				if (loadingDialog != null && loadingDialog.isShowing()) {

					loadingDialog.dismiss();
				}
				if (!TextUtils.isEmpty(message)) {
					JSONObject object;
					try {
						object = new JSONObject(message);
						// The rows are read from the "Rows" field and parsed with fastjson into
						// ProductIndustry objects.
						String rows = object.optString("Rows");
						List<ProductIndustry> data = JSON.parseArray(rows, ProductIndustry.class);
						// Each response builds a fresh list and adapter rather than updating the
						// old ones in place.
						industryList = new ArrayList<>();
						productIndustries = new ArrayList<>();
						productIndustries = ((ArrayList<ProductIndustry>) data);
						// A null or empty result hides the list and shows the no-result text; for
						// example, "Rows": [] shows no_txt.
						if (productIndustries != null
								&& productIndustries.size() > 0) {
							resultListView.setVisibility(View.VISIBLE);
							findViewById(R.id.no_txt).setVisibility(View.GONE);
							industryList.addAll(productIndustries);
							adapter = new ProductAdapter(
									SearchProductActivity.this, industryList);
							resultListView.setAdapter(adapter);
						} else {
							resultListView.setVisibility(View.GONE);
							findViewById(R.id.no_txt)
									.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						// Malformed JSON is only logged, and the views stay as they were.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				Toast.makeText(SearchProductActivity.this,
						R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Object result) {
				handleResponse((String) result);
			}
		});
	}

	/**
	 * 提交行业信息
	 */
	private void submitIndustry() {
		// This is AppState's shared map itself, not a copy, so these puts change it in place and
		// keys from earlier calls remain in it; the assignment below stores the same reference
		// back.
		Map<String, String> params = AppState.industryParams;
		params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
		// 一级ID
		params.put("BigIndustryId", bigIndustryId);
		// 一级名称
		params.put("BigIndustryName", bigIndustryName);
		// 二级ID
		params.put("MidIndustryId", midIndustryId);
		// 二级名称
		params.put("MidIndustryName", midIndustryName);
		// 三级ID
		params.put("SmallIndustryId", smallIndustryId);
		// 三级名称
		params.put("SmallIndustryName", smallIndustryName);
		params.put("AccountID", UserSession.getInstance().accountId);
		params.put("UserKey", MChatApplication.getInstance().UserKey);
		AppState.industryParams = params;
		// Success handling, including updating the session and closing the screen, happens in
		// postIndustry's callback.
		postIndustry(params, ApiUrls.updateIndustryUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_iv:
			CommonUtils.hideSoftInput(this, searchEdit);
			finish();
			break;
		case R.id.enterbt:
			CommonUtils.hideSoftInput(this, searchEdit);
			//将点击的条目转入商品属性
			Intent intent_attributes = new Intent();
			intent_attributes.putExtra("BigIndustryId", bigIndustryId);
			intent_attributes.putExtra("BigIndustryName", bigIndustryName);
			// These keys do not match the field names ("SubIndustryId", "smallIndustryId"), so the
			// receiving screen must read exactly these keys.
			intent_attributes.putExtra("SubIndustryId", midIndustryId);
			intent_attributes.putExtra("MidIndustryName", midIndustryName);
			intent_attributes.putExtra("smallIndustryId", smallIndustryId);
			intent_attributes.putExtra("SmallIndustryName", smallIndustryName);
			// If no row has been chosen, bigIndustryId is null or empty, and a prompt is shown
			// instead.
			if (StringUtils.isNotEmpty(bigIndustryId)) {//非空判断
				if (attrMap != null && attrMap.getMap() != null) {//非空判断
					Bundle bundle = new Bundle();
					// attrMap1 and groups are added even when they are null, so the receiver must
					// handle their absence.
					bundle.putSerializable("map", attrMap); // 序列化
					bundle.putSerializable("map1", attrMap1); // 序列化
					bundle.putSerializable("Groups", groups);
					intent_attributes.putExtras(bundle);
					intent_attributes.setClass(SearchProductActivity.this,
							ProductAttributesActivity.class);
					startActivity(intent_attributes);
				} else {
					submitIndustry();
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.text24),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.ProductSearchBtn:// 搜索按钮
			AppLogger.info("msg", ">>>>>>>>>>>>>==product==");
			// The list is hidden at once and is shown again only when the new response has rows.
			resultListView.setVisibility(View.GONE);
			if (StringUtils.isNotEmpty(searchEdit.getText().toString().trim())) {
				// Clearing the current list and notifying the adapter empties the display before
				// the new request runs.
				if (industryList != null && industryList.size() > 0) {
					industryList.clear();
				}
				// The trimmed text becomes the keyword that requestProducts encodes; for example,
				// "  steel " searches for "steel".
				keyword = searchEdit.getText().toString().trim();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				startSearch();
			} else {
				Toast.makeText(this,
						getResources()
								.getString(R.string.enter_search_content),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchproduct_activity);
		// The activity is registered with the application on create and removed on destroy, so the
		// application's activity list matches this screen's lifetime.
		MChatApplication.addActivity(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		MChatApplication.removeActivity(this);
		super.onDestroy();
	}
}
