/*
 * Maps the vertical scroll offset to the alpha of the view given by setBgView; nothing changes
 * until that view is set and has a height.
 */
package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view whose background title view fades in as the content scrolls up.
 */
public class TitleAnimScrollView extends ScrollView {
    private View bgView;

    public TitleAnimScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgView(View bgView) {
        this.bgView = bgView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With a height of 200, an offset of 50 gives alpha 0.25; 200 or more stays at 1.
        if (bgView != null && bgView.getHeight() > 0) {
            bgView.setAlpha(Math.min(1f, t / (float) bgView.getHeight()));
        }
    }
}
