/*
 * Lays out a ScrollOverListView filling a vertical LinearLayout and adds a tappable "more" footer
 * to it only on request. The screen enables the footer (setFooterEnabled or setMoreEnabled, then
 * initFooter, or enableLoadMore in one call) and, after each page, calls notifyLoadComplete or
 * notifyNoMoreData or one of their aliases. Of the listener's four methods, only onMore is called
 * by this class; the header methods do nothing.
 */
package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;

/**
 * A list that loads page by page: its footer asks the listener for the next page when tapped, and
 * says when no more data comes.
 */
public class PullDownView extends LinearLayout {

    public interface OnPullDownListener {
        void onRefresh();

        void onMore();

        void onMoveUp();

        void onMoveDown();
    }

    private final ListView listView;
    private TextView footer;
    private boolean footerEnabled;
    private OnPullDownListener listener;

    public PullDownView(Context context) {
        this(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ScrollOverListView(context);
        listView.setId(R.id.pull_down_list);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.listener = listener;
    }

    /**
     * The type argument is not used; only the flag is kept, and the footer is not added until
     * initFooter runs.
     */
    public void setFooterEnabled(boolean enabled, int type) {
        footerEnabled = enabled;
    }

    /** Adds the "more" footer once, when the footer is enabled. */
    public void initFooter() {
        // A non-null footer means it is already in the list, so repeated calls add no second
        // footer.
        if (!footerEnabled || footer != null) {
            return;
        }
        footer = new TextView(getContext());
        footer.setId(R.id.pull_down_footer);
        // 12 dp in pixels: at density 2 the padding is 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Disabling the footer stops repeated taps from asking for the same page;
                    // initState enables it again, while notifyNoMoreData leaves it disabled.
                    footer.setText(R.string.pull_down_loading);
                    footer.setEnabled(false);
                    listener.onMore();
                }
            }
        });
        listView.addFooterView(footer, null, false);
        initState();
    }

    public void initHeader() {
    }

    /** Back to the state of a list that may have more pages. */
    public void initState() {
        if (footer != null) {
            footer.setText(R.string.pull_down_more);
            footer.setEnabled(true);
        }
    }

    /** A page arrived: more may follow. */
    public void notifyLoadComplete() {
        initState();
    }

    public void notifyNoMoreData() {
        if (footer != null) {
            footer.setText(R.string.pull_down_no_more);
            footer.setEnabled(false);
        }
    }

    /**
     * Each alias forwards to one of three states: enabled, ready for more (initState) or no more
     * data.
     */
    public void setMoreEnabled(boolean enabled, int type) { setFooterEnabled(enabled, type); }

    public void finishLoadMore() { notifyLoadComplete(); }

    public void notifyNoMore() { notifyNoMoreData(); }

    public void finishLoadNoData() { notifyNoMoreData(); }

    public void finishLoading() { notifyLoadComplete(); }

    public void notifyHasMore() { initState(); }

    public void notifyRefreshComplete() { notifyLoadComplete(); }

    /** Turns the "more" footer on (adding it the first time) or off. */
    public void enableLoadMore(boolean enabled, int type) {
        setFooterEnabled(enabled, type);
        // Removing the footer and clearing the field lets a later enable build a fresh one; when
        // disabled, initFooter returns at once.
        if (!enabled && footer != null) {
            listView.removeFooterView(footer);
            footer = null;
        }
        initFooter();
    }

    /**
     * Both header calls reach initHeader, which has no body.
     */
    public void startRefresh() { initHeader(); }

    public void resetHeader() { initHeader(); }

    public void resetFooter() { }
}
