/*
 * Drives a RecyclerView of shop-window products, showing name, image, heat rating, upload time and
 * a batch-selection icon. Row taps and the cancel text are not handled here. Each posts a Message
 * to the supplied Handler with the product in obj and its bound position in arg1. Selection state
 * lives on the products themselves and is toggled through SelectionUtils by itemClickListener.
 * That listener is also exposed so an external select-all icon can share it. allSelected tracks
 * the combined state and is reported to the SelectionListener.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornerio.bean.product.NewProductManagerBean;
import com.tornerio.utils.SelectionUtils;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductWindowAdapter extends RecyclerView.Adapter{

	private Context context;
	/**
	 * The empty default is replaced by the constructor argument, so getItemCount needs a non-null
	 * list to be passed.
	 */
	private List<NewProductManagerBean.TypesBean.ListBean> products = new ArrayList<NewProductManagerBean.TypesBean.ListBean>();
	private Handler handler;
	private boolean allSelected;
	public SelectionListener selectionListener;

	public ProductWindowAdapter(Context con, ArrayList<NewProductManagerBean.TypesBean.ListBean> products, Handler hand) {
		this.context = con;
		this.products = products;
 		this.handler = hand;
	}

	private void notifySelectionChanged() {
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(allSelected);
		}
	}
	@Override
	public int getItemCount() {
		return products.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
		final ProductViewHolder productViewHolder = (ProductViewHolder)holder;
		final NewProductManagerBean.TypesBean.ListBean item = products.get(i);

		productViewHolder.batchIcon.setTag(Integer.valueOf(i));
		productViewHolder.nameText.setText(item.getProductName());
		productViewHolder.image.setImageUrl(item.getProductImage());
		// The icon reflects the product's own isCheck flag, so selection survives row recycling.
		SelectionUtils.updateCheckIcon(products.get(i).isCheck(), productViewHolder.batchIcon);
		productViewHolder.ratingBar.setRating(item.getHeatCount());
		if (StringUtils.isNotEmpty(item.getCreateTime())) {
			productViewHolder.upTimeText.setVisibility(View.VISIBLE);
			// Shows the first eleven characters of CreateTime, which must be at least that long.
			// When CreateTime is empty the text is cleared but visibility is not changed.
			productViewHolder.upTimeText.setText(item.getCreateTime().substring(0, 11));
		} else {
			productViewHolder.upTimeText.setText("");
		}

		productViewHolder.cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// what 2105666 marks a cancel tap, and 2105667 below marks a row tap. arg1 is the
				// position captured at bind time.
				Message msg = handler.obtainMessage(2105666);
				msg.obj = item;
				msg.arg1 = i;
				msg.sendToTarget();
			}
		});

		productViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Message msg = handler.obtainMessage(2105667);
				msg.obj = item;
				msg.arg1 = i;
				msg.sendToTarget();
			}
		});
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_window_layout, parent, false));
	}

	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.product_batch_window_icon:
					int posi = (Integer)view.getTag();
					Log.i("msg", ">>>>>>>>>>>=posi==="+posi);
					// The clicked row's position comes from the icon tag set in onBindViewHolder.
					// toggleSelection returns whether all products are now selected, and that is
					// reported before the list redraws.
					allSelected = SelectionUtils.toggleSelection(products,posi);
					notifySelectionChanged();
					notifyDataSetChanged();
					break;
				case R.id.product_window_batch_all_icon:
					Log.i("msg", ">>>>>>>>>>>=posi==");
					// The select-all path toggles every product and updates the passed icon, but
					// does not call notifySelectionChanged.
					allSelected = SelectionUtils.toggleSelectAll(products, allSelected, (ImageView) view);
					notifyDataSetChanged();
					break;

				default:
					break;
			}
		}
	};


	public View.OnClickListener getItemClickListener() {
		return itemClickListener;
	}

	private class ProductViewHolder extends RecyclerView.ViewHolder {
		private TextView nameText;
		private SoleImageView image;
		private RelativeLayout itemLayout;
		private TextView upTimeText;
		private RatingBar ratingBar;
		private TextView cancelText;
		private ImageView batchIcon;

		public ProductViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.tv_item_product_name);
			image = (SoleImageView) itemView.findViewById(R.id.iv_product_image);
			itemLayout = (RelativeLayout) itemView.findViewById(R.id.product_window_item_layout);
			upTimeText = (TextView) itemView.findViewById(R.id.tv_item_product_up_time);
			ratingBar = (RatingBar) itemView.findViewById(R.id.rc_rate);
			cancelText = (TextView) itemView.findViewById(R.id.tv_item_product_cancel);
			batchIcon = (ImageView) itemView.findViewById(R.id.product_batch_window_icon);

			// Each holder shares the single adapter-level listener. That field is initialised with
			// the adapter, before onCreateViewHolder can create any holder.
			batchIcon.setOnClickListener(itemClickListener);
		}
	}

	public interface SelectionListener {

		void onSelectionChanged(boolean allSelected);
	}
}
