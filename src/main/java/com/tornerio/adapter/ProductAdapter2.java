/*
 * Binds recommendation rows with BaseQuickAdapter, which calls convert once per row with its item
 * and keeps the list in mData. Selection lives in the items and in allSelected. The row check icon
 * and the select-all listener, which the screen attaches to its own view through
 * getSelectAllListener, both go through SelectionUtils and then redraw all rows. Cancel and
 * refresh taps post a message to the handler given at construction.
 */
package com.tornerio.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;
import com.tornerio.bean.product.NewProductManagerBean.TypesBean.ListBean;
import com.tornerio.utils.SelectionUtils;
import com.tornerio.view.SoleImageView;

import java.util.List;

/**
 * The window recommendation rows: name, image, heat and time, a check box, and "cancel" (message
 * 2105666) and "refresh" (2105667) with the row as obj and its position as arg1.
 */
public class ProductAdapter2 extends BaseQuickAdapter<ListBean, BaseViewHolder> {
    private final Handler handler;
    /**
     * Result of the last SelectionUtils call, passed back into toggleSelectAll on the next
     * select-all click.
     */
    private boolean allSelected;
    /**
     * Optional, and told only of changes made from a row check icon, not from the select-all view.
     */
    private OnItemClickListener selectListener;

    public ProductAdapter2(int layoutResId, List<ListBean> data, Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    public void setSelectListener(OnItemClickListener listener) {
        this.selectListener = listener;
    }

    private final View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Because of this cast, the listener must be set on an ImageView.
            allSelected = SelectionUtils.toggleSelectAll(mData, allSelected, (ImageView) v);
            notifyDataSetChanged();
        }
    };

    public View.OnClickListener getSelectAllListener() {
        return selectAllListener;
    }

    private void send(int what, ListBean item, int position) {
        Message msg = handler.obtainMessage(what);
        msg.obj = item;
        msg.arg1 = position;
        msg.sendToTarget();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ListBean item) {
        helper.setText(R.id.tv_item_product_name, item.getProductName());
        ((SoleImageView) helper.getView(R.id.iv_product_image)).setImageUrl(item.getProductImage());
        ((RatingBar) helper.getView(R.id.rc_rate)).setRating(item.getHeatCount());
        // A null or empty time writes "", so a recycled row doesn't keep an earlier item's time.
        if (StringUtils.isNotEmpty(item.getCreateTime())) {
            helper.setText(R.id.tv_item_product_up_time, item.getCreateTime());
        } else {
            helper.setText(R.id.tv_item_product_up_time, "");
        }
        SelectionUtils.updateCheckIcon(item.isCheck(), (ImageView) helper.getView(R.id.product_batch_window_icon));
        helper.getView(R.id.product_batch_window_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // convert gets no position, so the index is looked up in mData at click time;
                // indexOf returns the first element equal to item.
                allSelected = SelectionUtils.toggleSelection(mData, mData.indexOf(item));
                if (selectListener != null) {
                    selectListener.onSelectChanged(allSelected);
                }
                notifyDataSetChanged();
            }
        });
        helper.getView(R.id.tv_item_product_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(2105666, item, mData.indexOf(item));
            }
        });
        View refresh = helper.getView(R.id.tv_item_product_refresh);
        // Set visible on every bind, so each row shows the refresh action whatever the layout's
        // default is.
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(2105667, item, mData.indexOf(item));
            }
        });
    }

    public interface OnItemClickListener {
        void onSelectChanged(boolean isSelected);
    }
}
