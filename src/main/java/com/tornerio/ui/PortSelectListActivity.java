/*
 * Two-level picker: the left list shows group keys, the right list shows the entries of the chosen
 * group, and the choice goes back to the caller as an activity result. Groups arrive as a list of
 * PopClassBean in the "data" extra, and "select_left"/"select_right" preselect rows. initData
 * reads the extras, builds leftKeys, then calls setupAdapters, setListeners and applySelection, in
 * that order because selection needs built adapters. A click on a right entry, or on a left group
 * with no entries, calls returnResult, which sets RESULT_OK and finishes. The leftMode flag is
 * read by SelectAdapter.convert whenever a row is drawn.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.utils.CommonUtils;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PortSelectListActivity extends CommonBaseActivity{
	
	
	private ListView leftListView, rightListView;

	private SelectAdapter leftAdapter, rightAdapter;
	/**
	 * Each bean is one left row; its key is the label and its list fills the right list, and left
	 * position i matches groups.get(i).
	 */
	private List<PopClassBean> groups;
	private List<String> leftKeys, leftNames;
	private String selectedLeft, selectedRight;
	/** 左侧item序号 */
	private int leftIndex = 0;
	protected boolean leftMode = false;
    
    private void initData(){
    	
    	leftListView = (ListView) findViewById(R.id.class_lv_1);  //根据ID去指定左边的信息
		rightListView = (ListView) findViewById(R.id.class_lv_2);
		groups = (ArrayList<PopClassBean>) getIntent().getSerializableExtra("data");

		selectedLeft = getIntent().getStringExtra("select_left");

		selectedRight = getIntent().getStringExtra("select_right");

		// Set before any adapter exists, so the first rows are drawn left-aligned with padding.
		leftMode = true;
		leftKeys=new ArrayList<String>();

		for (PopClassBean bean:groups){
			leftKeys.add(bean.key);
		}
	

		setupAdapters(PortSelectListActivity.this);
		setListeners();
		applySelection();
    }

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_port_select_list);
		
		initData();
		
	}

	/**
	 * 初始化适配器
	 */
	private void setupAdapters(Context context) {

		// 仅一级列表
		if (leftNames != null) {
			List<String> leftList = new ArrayList<String>();
			leftList.addAll(leftNames);
			leftAdapter = new SelectAdapter(context, leftList);
			leftAdapter.style = 1;
			leftListView.setAdapter(leftAdapter);
			leftAdapter.notifyDataSetChanged();
			leftListView.setVisibility(View.VISIBLE);
		}

		// 两级列表
		if (groups != null  && groups.size()>0) {
			List<String> leftList = new ArrayList<String>();
			leftList.addAll(leftKeys);
			leftAdapter = new SelectAdapter(context, leftList);
			// The first key is selected explicitly, and the right list below is filled from group
			// 0 to match it.
			leftAdapter.setSelected(leftKeys.get(0));//设置默认选定第一个
			leftListView.setAdapter(leftAdapter);
			leftListView.setVisibility(View.VISIBLE);
			leftListView.setDividerHeight(0);
			leftListView.setDivider(new ColorDrawable(0000000));
			leftAdapter.notifyDataSetChanged();

			List<String> rightList = new ArrayList<String>();

			rightList.addAll(groups.get(0).list);


			rightAdapter = new SelectAdapter(context, rightList);
			rightAdapter.style = 1;
			rightListView.setAdapter(rightAdapter);
			rightAdapter.notifyDataSetChanged();
			rightListView.setDividerHeight(0);
			rightListView.setDivider(new ColorDrawable(0000000));

			rightListView.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * 用来产生选定效果
	 */
	private void applySelection() {
		if (!TextUtils.isEmpty(selectedLeft))
			selectLeft(selectedLeft);
		if (!TextUtils.isEmpty(selectedRight))
			selectRight(selectedRight);
	}

	/**
	 * 初始化监听
	 */
	private void setListeners() {

		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int id, long arg3) {

				leftIndex = id;

				// In flat-list mode a left click ends the picker at once, with right as -1 and an
				// empty rightItem.
				if (leftNames != null) {
					String left = leftNames.get(id);
					leftAdapter.setSelected(left);
					returnResult(id, -1, left, "");
				}

				if (groups != null) {

					List<String> datas = groups.get(id).list;	//根据点击的项去填充第二个列表

					leftAdapter.setSelected(groups.get(id).key);
					leftAdapter.notifyDataSetChanged();

					// The right adapter is created here only if setupAdapters made none; otherwise
					// the list from getItems is cleared and refilled with the clicked group's
					// entries.
					if (rightAdapter == null) {
						List<String> rightList = new ArrayList<String>();
						rightList.addAll(datas);
						rightAdapter = new SelectAdapter(PortSelectListActivity.this, rightList);
						rightAdapter.style = 1;
						rightListView.setAdapter(rightAdapter);
					} else {
						rightAdapter.getItems().clear();
						rightAdapter.getItems().addAll(datas);
						rightAdapter.notifyDataSetChanged();
					}
					// A group with no entries leaves nothing to pick on the right, so the result
					// is sent straight away with right -1.
					if (datas.size() == 0)
						returnResult(leftIndex, -1,leftAdapter.getSelected(), "");

				}
			}
		});

		if (groups != null)
			rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int id, long arg3) {
					String right = rightAdapter.getItems().get(id);
					rightAdapter.setSelected(right);

					// Falls back to the first left item when nothing on the left is selected, so
					// the result always carries a left label.
					if (TextUtils.isEmpty(leftAdapter.getSelected())) {
						leftAdapter.setSelected(leftAdapter.getItems().get(0));
						leftAdapter.notifyDataSetChanged();
					}
					returnResult(leftIndex, id,leftAdapter.getSelected(), right);
				}
			});

	}

	/**
	 * 回传结果
	 */
	public void returnResult(int left, int right, String leftItem, String rightItem) {
		// A right value of -1 means no second-level entry was picked.
		Intent intent = new Intent();
		intent.putExtra("left", left);
		intent.putExtra("right", right);
		intent.putExtra("leftItem", leftItem);
		intent.putExtra("rightItem", rightItem);
		setResult(Activity.RESULT_OK, intent);

		finish();
	}

	/**
	 * 设置指定第二级列表项选中
	 * 
	 * @param:name:第二级项目名字
	 */
	public void selectRight(String name) {
		if (rightAdapter != null) {
			// Clearing leftMode changes how rows of both adapters are drawn from the next bind on.
			leftMode = false;
			rightAdapter.setSelected(name);
			rightAdapter.notifyDataSetChanged();
			// Scrolls to each row equal to name, so with duplicate labels the last match is the
			// one shown.
			for (int i = 0; i < rightAdapter.getItems().size(); i++)
				if (rightAdapter.getItems().get(i).equals(name))
					rightListView.setSelection(i);
		}
	}

	/**
	 * 设置指定第一级列表项选中
	 * 
	 * @param:name:第一级项目名字
	 */
	public void selectLeft(String name) {
		if (leftAdapter != null) {
			leftMode = true;
			leftAdapter.setSelected(name);
			leftAdapter.notifyDataSetChanged();

			if (groups != null) {

				// For a matching key the right list is refilled with that group's entries and
				// leftIndex updated; if several keys match, the last one wins.
				for (int i = 0; i < groups.size(); i++) {
					PopClassBean bean = groups.get(i);
					if (bean.key.equals(name)) {
						leftListView.setSelection(i);
						rightAdapter.getItems().clear();
						rightAdapter.getItems().addAll(bean.list);
						leftIndex = i;
					}
				}
			} else if (leftNames != null) {
				for (int i = 0; i < leftNames.size(); i++) {
					if (leftNames.get(i).equals(name))
						leftListView.setSelection(i);
				}
			}

			rightAdapter.notifyDataSetChanged();
		}
	}
	
	
	public class SelectAdapter extends CommonAdapter<String> {

		private Context context;
		private List<String> items;
		/**
		 * An empty string means no explicit choice, which convert turns into highlighting row 0.
		 */
		private String selectedItem = "";

		// 样式 0：未选中透明底黑字 1：未选中白底黑字；选中时均为白底橙字
		public int style = 0;

		public List<String> getItems() {
			return items;
		}

		private SelectAdapter(Context context, int itemLayoutResId, List<String> items) {
			super(context, itemLayoutResId, items);
			this.context = context;
		}

		public SelectAdapter(Context context, List<String> items) {
			this(context, R.layout.item_textview, items);
			this.items = items;
			this.context = context;
		}

		/**
		 * 获取当前选中项
		 */
		public String getSelected() {
			return selectedItem;
		}

		/**
		 * 默认选中第一个
		 */
		private boolean selectFirstByDefault = true;

		@Override
		protected void convert(ViewHolder2 holder, final int position, final String item) {

			holder.setText(R.id.item_text_one, item);
			
			if (leftMode){
				TextView tv = ((TextView)holder.getView().findViewById(R.id.item_text_one));
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				tv.setPadding(CommonUtils.dpToPx(getApplicationContext(), 20), 0, 0, 0);
			}
				

			// Highlight rule: with selectedItem "B" only rows equal to "B" turn orange on white;
			// with selectedItem empty only position 0 does, while selectFirstByDefault is true.
			if ((!TextUtils.isEmpty(selectedItem) && selectedItem.equals(item)) || (TextUtils.isEmpty(selectedItem) && position == 0 && selectFirstByDefault)) {
				holder.setBackgroundColor(R.id.item_text_one, context.getResources().getColor(R.color.white));// white
				holder.setTextColor(R.id.item_text_one, context.getResources().getColor(R.color.orange));// orange
			} else {
				// 透明
				if (style == 0)
					holder.setBackgroundColor(R.id.item_text_one, context.getResources().getColor(R.color.translant));
				else
					holder.setBackgroundColor(R.id.item_text_one, context.getResources().getColor(R.color.white));// white
				holder.setTextColor(R.id.item_text_one, context.getResources().getColor(R.color.black));// black
			}
		}

		public void setSelected(String selected) {
			selectedItem = selected;
		}
	}

	public static class PopClassBean implements Serializable {

		/**
		 * A fixed ID keeps the serialized form stable while beans travel through the Intent extra.
		 */
		private static final long serialVersionUID = 3647353634149317952L;
		public String key;
		/**
		 * Entries for the right list; addAll is called on it, so it must not be null.
		 */
		public List<String> list;
	}

}
