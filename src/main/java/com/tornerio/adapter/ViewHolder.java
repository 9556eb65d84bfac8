/*
 * Wraps a RecyclerView row and caches its child views by id in a SparseArray, so each id is
 * searched with findViewById once and later setters reuse the view found. The setters cast to the
 * kind they need, so an id must name a matching view: a TextView for text, an ImageView for
 * images.
 */
package com.tornerio.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

/**
 * A row of BaseListAdapter: finds its views once and sets them by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A null result is stored and read back as null, so a missing id is searched for again on
        // each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setText(int viewId, String text, int color) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setTextColor(color);
    }

    /**
     * Sets the listener and leaves the row position as the view's tag.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener, int position) {
        View view = getView(viewId);
        view.setTag(position);
        view.setOnClickListener(listener);
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setImageUrl(int viewId, String url) {
        com.tornerio.image.ImageHelper.displayImage(url, (ImageView) getView(viewId));
    }

    public void setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // colorRes is a resource id resolved through the view's context, unlike setText's color
        // argument, which is the color value itself.
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
