package com.tornerio.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A vertical list that pages: scrolled to its last row it asks the listener for more
 * (onLoadMore), and pulled down from its top it asks for a refresh (onRefresh). The screen says
 * when a load is done: loadMoreComplete (more may follow), noMoreData, refreshComplete.
 */
public class SoleRefreshRecyclerView extends RecyclerView {
    public interface OnLoadListener {
        void onLoadStart();

        void onLoadEnd();

        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_DISTANCE = 150;
    private OnLoadListener listener;
    private boolean loading;
    private boolean refreshing;
    private boolean noMore;
    private int previousTotal;
    private float downY = -1;

    public SoleRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SoleRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                int total = manager.getItemCount();
                if (listener != null && !loading && !refreshing && !noMore && total > previousTotal
                        && manager.findLastVisibleItemPosition() >= total - 1) {
                    loading = true;
                    previousTotal = total;
                    listener.onLoadStart();
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(OnLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            if (e.getY() - downY > PULL_DISTANCE && listener != null && !refreshing) {
                refreshing = true;
                listener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(e);
    }

    public void setPreviousTotal(int previousTotal) {
        this.previousTotal = previousTotal;
    }

    public void loadMoreComplete() {
        loading = false;
        noMore = false;
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    public void noMoreData() {
        loading = false;
        refreshing = false;
        noMore = true;
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    /** Ends a refresh; the argument is the refresh time to show, null for none. */
    public void refreshComplete(String time) {
        refreshing = false;
    }
}
