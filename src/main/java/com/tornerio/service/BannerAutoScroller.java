package com.tornerio.service;

import android.os.Handler;
import android.support.v4.view.ViewPager;

/**
 * Turns a banner pager to its next page every few seconds, on the screen's handler.
 */
public class BannerAutoScroller implements Runnable {
    private static final long INTERVAL_MS = 4000;
    private final Handler handler;
    private final ViewPager pager;

    public BannerAutoScroller(Handler handler, ViewPager pager) {
        this.handler = handler;
        this.pager = pager;
    }

    public void start() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, INTERVAL_MS);
    }

    @Override
    public void run() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        handler.postDelayed(this, INTERVAL_MS);
    }

    /** Stops the turning. */
    public void stop() {
        handler.removeCallbacks(this);
    }
}
