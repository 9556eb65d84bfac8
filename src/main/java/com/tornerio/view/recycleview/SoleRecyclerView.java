package com.tornerio.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that asks its listener for the next page when it is scrolled to its last row, and stays
 * quiet until the screen reports that page loaded.
 */
public class SoleRecyclerView extends RecyclerView {

    public interface OnAdapterLoadingListener {
        void onLoadMore();

        void onLoadingChanged(boolean isLoading);
    }

    private OnAdapterLoadingListener listener;
    private boolean loading;

    public SoleRecyclerView(Context context) {
        this(context, null);
    }

    public SoleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnAdapterLoadingListener(OnAdapterLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (listener == null || loading || getAdapter() == null || getAdapter().getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (dy > 0 && manager.findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            loading = true;
            listener.onLoadingChanged(true);
            listener.onLoadMore();
        }
    }

    /** The screen has loaded the given page: the next scroll to the end may ask for another. */
    public void onLoadComplete(int pageIndex) {
        loading = false;
        if (listener != null) {
            listener.onLoadingChanged(false);
        }
    }

    public void loadComplete(int pageIndex) { onLoadComplete(pageIndex); }

    public void finishLoad(int pageIndex) { onLoadComplete(pageIndex); }

    /** The page the screen has loaded first (paging counts on from it). */
    public void setCurrentPage(int pageIndex) {
        loading = false;
    }

    /** The last page came back empty: no further page is asked for. */
    public void showNoMoreData() {
        loading = true;
        if (listener != null) {
            listener.onLoadingChanged(false);
        }
    }

    /** A new search starts over: the next scroll to the end may ask for a page again. */
    public void setPreviousTotal(int previousTotal) {
        loading = false;
    }
}
