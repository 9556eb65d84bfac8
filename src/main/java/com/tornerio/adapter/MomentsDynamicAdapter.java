/*
 * Feeds a list view with dynamic-circle events, one row per entry in the supplied list. Each row
 * is inflated once. Its MomentsDynamicView is cached in a ViewHolder under the tag key
 * R.id.tag_first. Every getView call then hands the event, its position, the shared Handler and
 * the Activity to bindEvent, which draws the row.
 */
package com.tornerio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tornerio.bean.DynamicCircleEventUtil;
import com.tornerio.service.AppService;
import com.tornerio.view.MomentsDynamicView;
import com.example.ui.R;

import java.util.ArrayList;

@SuppressLint({ "NewApi"})
public class MomentsDynamicAdapter extends BaseAdapter {
	private ArrayList<DynamicCircleEventUtil.TypesEntity.EventListsEntity> items;
	private DynamicCircleEventUtil.TypesEntity.EventListsEntity currentItem;
	
	private String key;
	private int screenWidth;
	private int screenHeight;
	private Handler handler;
	private LayoutInflater inflater;
	private Activity activity;
	private boolean isOwn = false;
	private boolean enabled = true;
	private AppService dataService = new AppService();
	
	// Reads the display size from the activity's default display at construction. The handler is
	// passed unchanged to every row's bindEvent.
	public MomentsDynamicAdapter(Activity context, ArrayList<DynamicCircleEventUtil.TypesEntity.EventListsEntity> items,
								 String key,boolean isOwn,Handler handler) {
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Environment.getExternalStorageDirectory(); // 获取根目录
		
		this.key = key;
		this.activity = context;
		this.isOwn = isOwn;
		
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		
		this.handler = handler;
	}

	// Returns null when position is at or past the end, or when the list is null, so getView must
	// handle a missing event.
	public DynamicCircleEventUtil.TypesEntity.EventListsEntity getEventAt(int position) {
		return position < this.getCount() && items != null ? items.get(position)
				: null;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getEventAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A position with no event returns convertView untouched, and that may be null when no
		// recycled row was offered.
		currentItem = getEventAt(position);
		if(currentItem == null)
			return convertView;
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.moments_dongtai_new_layout, null);
			holder.dynamicView = (MomentsDynamicView)convertView.findViewById(R.id.dongtai_contain);
			// The holder is stored under a keyed tag, so a recycled row must come from this same
			// layout for the cast on the else branch to succeed.
			convertView.setTag(R.id.tag_first,holder);
		}else{
			holder = (ViewHolder)convertView.getTag(R.id.tag_first);
		}
		
		holder.dynamicView.bindEvent(currentItem, position, handler, activity);

		return convertView;

	}
	
	// Declares six recycle pools, but getItemViewType is inherited from BaseAdapter, so every row
	// reports type 0.
	@Override
	public int getViewTypeCount(){
		return 6;
	}
		
	static class ViewHolder{
		private MomentsDynamicView dynamicView;
	}
}
