/*
 * Backs a ListView-style widget with a list. getView gets the row's ViewHolder2 from
 * ViewHolder2.get, passing in the recycled convertView, lets the subclass fill it through convert,
 * and returns the holder's view. Ids are positions, so they change when rows move.
 */
package com.tornerio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list-view adapter over a list, one item layout for every row; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the widget never asks getItem or getView for one.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = ViewHolder2.get(context, convertView, parent, layoutId);
        convert(holder, position, getItem(position));
        return holder.getView();
    }

    protected abstract void convert(ViewHolder2 holder, int position, T item);
}
