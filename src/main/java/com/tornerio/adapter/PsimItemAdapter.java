/*
 * Drives a RecyclerView of items, each showing a title, the first word of its date string, a
 * rating and a type, plus a check icon for batch selection. One shared click listener serves the
 * check icons, the info areas and a select-all icon outside the list. Rows store their position in
 * view tags so the listener knows which item was hit. Selection lives in each item's check flag
 * and in allChecked, both updated through SelectionUtils. Every click is reported to the Handler
 * as a Message, and single toggles are also reported to the OnSelectionListener.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tornerio.bean.PSIMItemBean;
import com.tornerio.utils.SelectionUtils;
import com.example.ui.R;

import java.util.List;

public class PsimItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private Context context;
	/**
	 * Null until setItems is called. getItemCount and binding read it directly, so setItems must
	 * come before the list is shown.
	 */
	private List<PSIMItemBean> items;
	private Handler handler;
	/**
	 * Holds the result of the last SelectionUtils toggle, which is true when every item is
	 * checked.
	 */
	private boolean allChecked = false;
	private OnSelectionListener selectionListener;

	public PsimItemAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	private String firstToken(String str){
		String[] array = str.split("\\s+");
		// Splits on runs of whitespace and keeps the first piece. Text with leading whitespace, or
		// an empty string, yields an empty result.
		return array[0];
	}

	private void notifySelectionChanged(){
		if(selectionListener!=null) {
			selectionListener.onSelectionChanged(allChecked);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		PsimViewHolder holder = (PsimViewHolder) viewHolder;
		PSIMItemBean item = items.get(position);
		holder.titleText.setText(item.getTitle());
		holder.timeText.setText(firstToken(item.getSysdate()));
		// The visit count sets the star rating directly.
		holder.ratingBar.setRating(item.getVisitCount());
		holder.typeText.setText(item.getType());

		boolean checked = item.isCheck();

		// The tags carry the bound position. The notifyDataSetChanged after each toggle rebinds
		// the rows and so refreshes these tags.
		holder.manageIcon.setTag(position);
		holder.infoLayout.setTag(position);
		SelectionUtils.updateCheckIcon(checked,holder.manageIcon);
	}

	public void setOnSelectionListener(OnSelectionListener listener){
		selectionListener = listener;
	}

	public interface OnSelectionListener{
		void onSelectionChanged(boolean allChecked);
	}


	public void setItems(List<PSIMItemBean> items) {
		// Only swaps the reference and does not notify the RecyclerView.
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
		return new PsimViewHolder(LayoutInflater.from(context).inflate(R.layout.psim_item_layout,parent,false));
	}
	
	class PsimViewHolder extends RecyclerView.ViewHolder {
		
		/**标题*/
		private TextView titleText;
		/**时间*/
		private TextView timeText;
		/**类型*/
		private TextView typeText;
		/**评分*/
		private RatingBar ratingBar;
		/**批量管理按钮*/
		private ImageView manageIcon;
		/**条目信息区域*/
		private LinearLayout infoLayout;
		
		public PsimViewHolder(View itemView) {
			super(itemView);
			this.titleText = (TextView) itemView.findViewById(R.id.psim_item_descibe_tv);
			this.timeText = (TextView) itemView.findViewById(R.id.psim_item_time_tv);
			this.typeText = (TextView) itemView.findViewById(R.id.psim_item_type_tv);
			this.ratingBar = (RatingBar) itemView.findViewById(R.id.psim_item_rate_rb);
			this.manageIcon = (ImageView) itemView.findViewById(R.id.psim_item_batch_manage_icon);
			this.infoLayout = (LinearLayout) itemView.findViewById(R.id.psim_item_info_ll);
			this.manageIcon.setOnClickListener(clickListener);
			// Both views use the adapter-wide listener, which tells them apart by view id.
			this.infoLayout.setOnClickListener(clickListener);
		}
		
	}

	/**
	 * Created as a field initializer, so it already exists when onCreateViewHolder hands it to the
	 * first holder.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.psim_item_batch_manage_icon:
					int position = (Integer) v.getTag();
					// toggleItem flips the item and reports whether all items are now checked. The
					// message then carries 9999, or 8888 with the position in arg1.
					allChecked = SelectionUtils.toggleItem(items, position);
					notifySelectionChanged();
					notifyDataSetChanged();
					Message msg = handler.obtainMessage();
					if (allChecked) {
						msg.what = 9999;
					} else {
						msg.what = 8888;
						msg.arg1 = position;
					}
					msg.sendToTarget();
					break;
				case R.id.psim_item_info_ll:
					int position1 = (Integer) v.getTag();
					Message message = handler.obtainMessage();
					message.what = 7777;
					message.arg1 = position1;
					message.sendToTarget();
					break;
				// No holder registers this id. It arrives here when a view outside the rows is
				// given getClickListener(), and that view is passed to toggleAll as the ImageView.
				case R.id.psim_batch_all_icon:
					allChecked = SelectionUtils.toggleAll(items,allChecked, (ImageView) v);
					notifyDataSetChanged();
					Message message11 = handler.obtainMessage();
					if (allChecked){
						message11.what = 9999;
					}else {
						// Unchecking everything sends 6666, which is separate from the 8888 sent
						// for a single uncheck.
						message11.what = 6666;
					}
					message11.sendToTarget();
					break;
			}
		}
	};

	public View.OnClickListener getClickListener() {
		return clickListener;
	}
}
