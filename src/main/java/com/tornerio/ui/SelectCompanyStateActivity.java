/*
 * Lets the user pick a company type from a list read from comtype.json through
 * CommonUtils.readJsonList. The type passed in as "Cname" is shown with a check icon and a
 * different text color. Tapping any row returns its text under "name" with result code 5555 and
 * closes the screen. ButterKnife binds the fields in onCreate, which must happen before initViews
 * uses them.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.utils.CommonUtils;
import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;

public class SelectCompanyStateActivity extends CommonBaseActivity {
	@BindView(R.id.backName)
	MyTextView backName;
	@BindView(R.id.imageViewBack)
	ImageView imageViewBack;
	@BindView(R.id.titleRightTv)
	MyTextView titleRightTv;
	@BindView(R.id.type_listview)
	SoleRecyclerView typeListview;
	private ArrayList<String> companyTypes = new ArrayList<>();
	/**
	 * Holds the current choice, which is compared with each item using equals, so only an exact
	 * text match is highlighted and a null "Cname" matches nothing.
	 */
	private String selectedType = "";
	
	private void initViews(){
		selectedType = getIntent().getStringExtra("Cname");
		backName.setText("选择公司类型");
		//公司类型
		companyTypes = CommonUtils.readJsonList(this,"comtype.json");
		typeListview.setAdapter(new BaseListAdapter<String>(this,R.layout.sky_eye_listview_item_layout, companyTypes) {
			@Override
			protected void convert(ViewHolder holder, int position,final String item) {
				// Both branches set the icon and the color because row views are reused; without
				// the else branch, a recycled row could keep an old highlight.
				if(item.equals(selectedType)){
					holder.setVisibility(R.id.iv_industry_selected, View.VISIBLE);
					holder.setTextColorRes(R.id.mymulti_listview_item_textview, R.color.mymultilist_layout_color);
				}else{
					holder.setVisibility(R.id.iv_industry_selected, View.GONE);
					holder.setTextColorRes(R.id.mymulti_listview_item_textview, R.color.white);
				}
				holder.setText(R.id.mymulti_listview_item_textview, item);
				holder.setOnClickListener(R.id.item_search_sky_eye_company_layout, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedType = item;
						notifyDataSetChanged();
						Intent intent = new Intent();
						intent.putExtra("name", selectedType);
						// The caller must check for result code 5555, not RESULT_OK, to receive
						// the name.
						setResult(5555, intent);
						finish();
					}
				});
			}
		});
	}
	@OnClick(R.id.imageViewBack)
	public void onClick() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_company_popup);
		// bind must run after setContentView and before initViews, because the annotated fields
		// are null until then.
		ButterKnife.bind(this);
		initViews();
	}
	
}
