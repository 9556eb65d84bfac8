/*
 * Lists products in a RecyclerView with a check box on each row and reports user actions to the
 * screen. setData swaps in the list and redraws, and with no list set there are no rows. Selection
 * lives in each item's isCheck and in allSelected. The row check box and the select-all listener,
 * which the screen attaches to its own select-all view through getSelectAllClickListener, both
 * pass the list to SelectionUtils and redraw all rows. Delete and row taps go to the handler given
 * at construction, so it must not be null.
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
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.bean.product.NewProductManagerBean.TypesBean.ListBean;
import com.tornerio.utils.SelectionUtils;
import com.tornerio.view.SoleImageView;

import java.util.List;

/**
 * The product list's rows: name, image and time, a check box, and "delete" (message 2105666) and
 * "preview" (2105667) with the row as obj and its position as arg1.
 */
public class NewProductAdapter extends RecyclerView.Adapter<NewProductAdapter.Holder> {
    private final Context context;
    private final Handler handler;
    private List<ListBean> data;
    /**
     * Last result from SelectionUtils; the select-all click passes it back in, and a row check box
     * replaces it.
     */
    private boolean allSelected;
    /**
     * Optional, and called only when a row check box changes the select-all result, not when the
     * select-all view is clicked.
     */
    private OnSelectAllChangeListener selectAllChangeListener;

    public NewProductAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setData(List<ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnSelectAllChangeListener(OnSelectAllChangeListener listener) {
        this.selectAllChangeListener = listener;
    }

    private final View.OnClickListener selectAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view is cast to ImageView, so this listener must be attached to an
            // ImageView.
            allSelected = SelectionUtils.toggleSelectAll(data, allSelected, (ImageView) v);
            notifyDataSetChanged();
        }
    };

    public View.OnClickListener getSelectAllClickListener() {
        return selectAllClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_product_layout, parent, false));
    }

    /**
     * Reads the row at click time, so the list must still hold that position; the receiver gets
     * the bean in obj and the index in arg1.
     */
    private void send(int what, int position) {
        Message msg = handler.obtainMessage(what);
        msg.obj = data.get(position);
        msg.arg1 = position;
        msg.sendToTarget();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        ListBean item = data.get(position);
        holder.name.setText(item.getProductName());
        holder.time.setText(item.getCreateTime());
        holder.image.setImageUrl(item.getProductImage());
        SelectionUtils.updateCheckIcon(item.isCheck(), holder.check);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allSelected = SelectionUtils.toggleSelection(data, position);
                if (selectAllChangeListener != null) {
                    selectAllChangeListener.onSelectAllChanged(allSelected);
                }
                // A full redraw, so every row's check icon follows the changed item states.
                notifyDataSetChanged();
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(2105666, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(2105667, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Finds the row's views once at creation, so binding only sets values.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final SoleImageView image;
        final ImageView check;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.new_product_name_tv);
            time = (TextView) itemView.findViewById(R.id.new_product_time_tv);
            image = (SoleImageView) itemView.findViewById(R.id.new_product_image_iv);
            check = (ImageView) itemView.findViewById(R.id.new_product_check_iv);
            delete = itemView.findViewById(R.id.new_product_delete_tv);
        }
    }

    public interface OnSelectAllChangeListener {
        void onSelectAllChanged(boolean selectAll);
    }
}
