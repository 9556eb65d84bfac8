/*
 * Binds a list to a RecyclerView. onCreateViewHolder inflates layoutId into a ViewHolder without
 * attaching it to the parent, and onBindViewHolder passes the holder, its position and the list
 * element to the subclass's convert. The list is held by reference, so callers who change it call
 * refresh or notifyDataChanged, and both redraw every row.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list, one item layout for every row; subclasses fill a row in
 * convert.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context context;
    protected int layoutId;
    protected List<T> data;

    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and binds
        // no rows until then.
        return data == null ? 0 : data.size();
    }

    protected abstract void convert(ViewHolder helper, int position, T item);

    public void refresh() { notifyDataSetChanged(); }
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
