/*
 * Feeds a list view with a user's personal event timeline, mapping each event to one of six view
 * types and binding it into a shared row layout. The constructor indexes the list by day, storing
 * the first position of each day in dateIndex. That map and the item count are handed to every
 * bindEvent call so rows can tell where a day starts. getItemViewType derives the type from the
 * EventType and InfoType strings. getView reuses a ViewHolder kept under the R.id.tag_first tag
 * key and passes a redraw flag chosen from EventID, firstLoad and allChecked.
 */
package com.tornerio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.tornerio.bean.PersonalDongTanEventUtil;
import com.tornerio.view.MomentsDynamicPersonalView2;
import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "NewApi"})
public class PersonalDynamicAdapter extends BaseAdapter {
	
	private ArrayList<PersonalDongTanEventUtil.TypesEntity.EventListsEntity> items;
	private PersonalDongTanEventUtil.TypesEntity.EventListsEntity currentItem;
	
	private String userId;
	private Handler handler;
	private LayoutInflater inflater;
	private Activity activity;
	private boolean firstLoad = true;
	
    private int itemCount;
	private boolean allChecked ;
	private HashMap<String,Integer> dateIndex = new HashMap<String,Integer>();
	
	// Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	// created the adapter. Message what 11001 shows the connection-timeout toast through activity.
	private Handler timeoutHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 11001:
            	Toast.makeText(activity, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            	break;
			}
		}
	};
	
	public PersonalDynamicAdapter(Activity context, ArrayList<PersonalDongTanEventUtil.TypesEntity.EventListsEntity> items,
								 String  userId,boolean firstLoad,Handler handler) {
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Environment.getExternalStorageDirectory(); // 获取根目录
		
		this.userId = userId;
		this.firstLoad = firstLoad;
		this.activity = context;
		
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		this.handler = handler;
		// Runs last, after items is assigned. buildDateIndex dereferences items directly, so this
		// constructor needs a non-null list.
		this.buildDateIndex();
		
	}

	public PersonalDongTanEventUtil.TypesEntity.EventListsEntity getEventAt(int position) {
		return position < this.getCount() && items != null ? items.get(position)
				: null;
	}

	// remembers the first position of every update date (yyyy-MM-dd)
	public void buildDateIndex(){
		// itemCount is the list size at the moment the index is built, and every bindEvent call
		// receives it.
		this.itemCount = this.items.size();
		for(int i=0; i<itemCount; i++){

			// The first ten characters of UpdateTime form the day key, so an UpdateTime shaped
			// yyyy-MM-dd HH:mm yields its yyyy-MM-dd part. A value shorter than ten characters
			// makes substring throw.
			String date = this.items.get(i).UpdateTime.substring(0, 10);
			 
			if(StringUtils.isEmpty(dateIndex.get(date)))
				dateIndex.put(date, i);
		}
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
	public int getItemViewType(int position){
		
		// Mapping: a missing item gives 1 and EventType 1 gives 0. EventType 2 gives 2 for
		// InfoType 6, 5 for InfoType 100, and 1 otherwise. EventType 3 gives 3. EventType 4 gives
		// 2 for InfoType 6, 1 for an empty InfoType, and 4 otherwise. Anything else gives 1. For
		// example, EventType 2 with InfoType 100 returns 5.
		int eventType = 0;
		int infoType = 0;
		currentItem = getEventAt(position);
		
		if(currentItem == null)
			return 1;
		
		String itemType = currentItem.EventType;
		String subItemType = currentItem.InfoType;
		if(itemType != null && !itemType.equals("")){
			// A non-numeric EventType makes parseInt throw NumberFormatException. A null or empty
			// one leaves eventType at 0, which falls to the default case and yields 1.
			eventType = Integer.parseInt(itemType);
		}
		
		switch(eventType){
		case 1:
			break;
		case 2:
			if(subItemType == null || subItemType.equals("")){
				infoType = 1;
				break;
			}
        	if(subItemType.equals("6")){
        		infoType  = 2;
        	}else if(subItemType.equals("1") || subItemType.equals("11")){
        		infoType = 1;
        	}else if(subItemType.equals("100")){
        		infoType = 5;
        	}else{
        	    infoType = 1;
        	}
			break;
		case 3:
        	 infoType = 3;
        	 break;
        case 4:
        	if(subItemType == null || subItemType.equals("")){
        		infoType = 1;
        		break;
        	}
        	if(subItemType.equals("6")){
        		infoType  = 2;
        	}else{
        	    infoType = 4;
        	}
			break;
		default:
			infoType = 1;
			break;
		}
		return infoType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int eventType = getItemViewType(position);
		// getItemViewType already set currentItem for this position. It is fetched again here, and
		// a null item returns convertView as is.
		currentItem = getEventAt(position);
		
		if(currentItem == null)
			return convertView;
		
		ViewHolder holder = null;
		com.tornerio.utils.AppLogger.debug("ender", "eventType = "+eventType);
    	// Every type inflates and binds the same row.
    	switch(eventType){
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
    			if (convertView == null) {
    				holder = new ViewHolder();
    				convertView = inflater.inflate(R.layout.moments_dongtai_personal_layout2, null);
    				holder.dynamicView = (MomentsDynamicPersonalView2)convertView.findViewById(R.id.dongtai_contain);
    				convertView.setTag(R.id.tag_first,holder);
    			}else{
    				holder = (ViewHolder)convertView.getTag(R.id.tag_first);
    			}
    			
    			// The row's tag is set to EventID before the comparison below. So for a non-empty
    			// EventID the fifth bindEvent argument is false unless firstLoad or allChecked is
    			// true. An EventID that fails isNotEmpty always passes true.
    			holder.dynamicView.setTag(currentItem.EventID);
    			
    			if(StringUtils.isNotEmpty(currentItem.EventID)){
	    			if(!currentItem.EventID.equals((String)holder.dynamicView.getTag())  
	    					  || firstLoad || allChecked ) {
	    				if(eventType==3){
	    					holder.dynamicView.bindEvent(currentItem, position, handler, activity, true, dateIndex, itemCount);
	    				}else{
	    				    holder.dynamicView.bindEvent(currentItem, position, handler, activity, true, dateIndex, itemCount);
	    				}
	    			
	    		    }else{
					   holder.dynamicView.bindEvent(currentItem, position, handler, activity, false, dateIndex, itemCount);
	    		    }
    		    }else{
    		    	if(eventType==3){
    					holder.dynamicView.bindEvent(currentItem, position, handler, activity, true, dateIndex, itemCount);
					}else{
					    holder.dynamicView.bindEvent(currentItem, position, handler, activity, true, dateIndex, itemCount);
					}
    		    }
                
    			break;
        default:
        	break;
    	}
    	
		return convertView;

	}
	
	@Override
	public int getViewTypeCount(){
		// Must exceed the largest value getItemViewType returns, which is 5.
		return 6;
	}
	
	static class ViewHolder{
		private MomentsDynamicPersonalView2 dynamicView;
	}
}
