/*
 * Keeps refresh and paging state in flags that the touch handler, the footer and the screen's
 * calls share. A gesture starting with the first row visible stretches the header picture while
 * the finger moves and, on release more than 200 pixels lower, sets refreshing and calls
 * onRefresh. The screen calls setParallaxImageView, then setViewsBounds once the picture is laid
 * out (only then is its height captured), and when data arrives calls setResultSize before
 * stopRefreshAndLoad. Every scroll callback is passed on to the position listener.
 */
package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A feed list under a header picture. Pulling down at the top past a threshold asks the listener
 * to refresh; the row at its foot asks for the next page until setResultSize(0) tells that the
 * last page came. The header picture grows with the pull, up to the bounds ratio set.
 */
public class ParallaxScollListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshAndLoadListener {
        void onLoad();

        void onRefresh();
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int firstItem);

        void onScrollChanged(AbsListView view, int startPosition, int itemCount, int listCount);
    }

    private OnRefreshAndLoadListener refreshAndLoadListener;
    private OnPositionChangedListener positionChangedListener;
    private ImageView parallaxImageView;
    private LinearLayout line;
    /**
     * -1 means not yet measured; all stretching and resetting is skipped until setViewsBounds
     * reads a positive height.
     */
    private int imageHeight = -1;
    private double boundsRatio = 2.0;
    private boolean refreshing;
    private boolean loadFull;
    /**
     * -1 marks a gesture that did not start with the first row visible, so moves and releases
     * ignore it.
     */
    private float downY = -1;
    private final TextView footer;

    public ParallaxScollListView(Context context) {
        this(context, null);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setText("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once setResultSize(0) has set loadFull, taps do nothing, so no load is asked for
                // after the last page.
                if (refreshAndLoadListener != null && !loadFull) {
                    footer.setText("正在加载...");
                    refreshAndLoadListener.onLoad();
                }
            }
        });
        // Added in the constructor and not selectable, so the footer row is never treated as a
        // list item.
        addFooterView(footer, null, false);
    }

    public void setOnRefreshAndLoadListener(OnRefreshAndLoadListener listener) {
        refreshAndLoadListener = listener;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        positionChangedListener = listener;
    }

    public void setParallaxImageView(ImageView imageView) {
        parallaxImageView = imageView;
    }

    /** The line under the header picture. */
    public void setLine(LinearLayout line) {
        this.line = line;
    }

    /** How far the header picture may grow, as a multiple of its height. */
    public void setViewsBounds(double ratio) {
        boundsRatio = ratio;
        // The height is read only the first time the picture has a laid-out height; later calls
        // change just the ratio.
        if (parallaxImageView != null && imageHeight < 0 && parallaxImageView.getHeight() > 0) {
            imageHeight = parallaxImageView.getHeight();
        }
    }

    /** 0: the last page came, no more loads; any other size: another page may follow. */
    public void setResultSize(int size) {
        loadFull = size == 0;
    }

    public void stopRefreshAndLoad() {
        refreshing = false;
        // The footer text follows loadFull, so setResultSize has to be called before this to show
        // the right text.
        footer.setText(loadFull ? "没有更多了" : "加载更多");
        if (parallaxImageView != null && imageHeight > 0) {
            parallaxImageView.getLayoutParams().height = imageHeight;
            parallaxImageView.requestLayout();
        }
    }

    /** Whether a refresh is running. */
    public boolean getLoadStated() {
        return refreshing;
    }

    public boolean getIsLoadFullStated() {
        return loadFull;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && parallaxImageView != null && imageHeight > 0) {
                    // Only half the drag distance is added; with a height of 300 and ratio 2, a
                    // drag of 400 gives 500, a drag of 1000 gives 800 capped at 600, and an upward
                    // drag is raised back to 300 on the next line.
                    int grown = (int) Math.min(imageHeight * boundsRatio, imageHeight + (ev.getY() - downY) / 2);
                    parallaxImageView.getLayoutParams().height = Math.max(imageHeight, grown);
                    parallaxImageView.requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The 200-pixel threshold uses the full drag, not the halved one; while
                // refreshing, the picture stays stretched until stopRefreshAndLoad restores it.
                if (downY >= 0 && ev.getY() - downY > 200 && !refreshing && refreshAndLoadListener != null) {
                    refreshing = true;
                    refreshAndLoadListener.onRefresh();
                } else if (parallaxImageView != null && imageHeight > 0) {
                    parallaxImageView.getLayoutParams().height = imageHeight;
                    parallaxImageView.requestLayout();
                }
                downY = -1;
                break;
        }
        // The list's own handling always runs too, so scrolling and clicks work during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Both callbacks fire on every scroll callback and carry the same first visible position.
        if (positionChangedListener != null) {
            positionChangedListener.onPositionChanged(firstVisibleItem);
            positionChangedListener.onScrollChanged(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
