package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list with a "more" row at its foot: tapping it asks the listener for the next page
 * (onMore), and finishLoadMore puts the row back once the page has arrived.
 */
public class PullDownView extends LinearLayout {

    public interface OnPullDownListener {
        void onRefresh();

        void onMore();

        void onMoveDown();

        void onMoveUp();
    }

    private final ScrollOverListView listView;
    private OnPullDownListener listener;
    private TextView header;
    private TextView footer;
    private boolean moreEnabled;
    private boolean loadingMore;

    public PullDownView(Context context) {
        this(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ScrollOverListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScrollOverListView getListView() {
        return listView;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.listener = listener;
    }

    /** Whether the list offers a next page; the count is the rows a page must fill before it does. */
    public void setMoreEnabled(boolean enabled, int minRows) {
        moreEnabled = enabled;
    }

    /** A row at the top that tells a refresh is running (hidden until then). */
    public void initHeader() {
        header = row("正在刷新...");
        header.setVisibility(View.GONE);
        listView.addHeaderView(header, null, false);
    }

    public void initFooter() {
        footer = row("查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreEnabled && !loadingMore && listener != null) {
                    loadingMore = true;
                    footer.setText("正在加载...");
                    listener.onMore();
                }
            }
        });
        listView.addFooterView(footer, null, false);
    }

    public void finishLoadMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setText("查看更多");
        }
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        return row;
    }
}
