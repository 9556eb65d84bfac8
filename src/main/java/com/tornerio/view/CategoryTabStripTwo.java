/*
 * Builds a scrollable row of text tabs from a ViewPager's adapter and keeps it in step with the
 * pager. setViewPager must come after the pager has its adapter: it subscribes to adapter changes,
 * which rebuild every tab, and to page changes, which re-mark the selected tab, then builds the
 * tabs once straight away. A tab tap moves the pager, and the pager's page-change callback then
 * marks that tab.
 */
package com.tornerio.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row above a pager: one tab a page, titled by the pager's adapter; tapping a tab shows
 * its page and the tab of the page shown is marked.
 */
public class CategoryTabStripTwo extends HorizontalScrollView {
    /**
     * Only child of the scroll view, holding the tabs side by side in LinearLayout's default
     * horizontal orientation.
     */
    private final LinearLayout tabsLayout;
    private ViewPager pager;

    public CategoryTabStripTwo(Context context) {
        this(context, null);
    }

    public CategoryTabStripTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Each call to setViewPager registers one more observer and one more listener on the
        // pager.
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildTabs();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        // Old tabs are removed first so that a rebuild doesn't add a second set.
        tabsLayout.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each tab's click listener captures its own copy of the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsLayout.addView(tab);
        }
        // The tab is marked here because building the tabs fires no page-change event, so
        // otherwise no tab would start out marked.
        markSelected(pager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            // The tab at the position is set selected and given one text color, and every other
            // tab is unselected and given the other color.
            tabsLayout.getChildAt(i).setSelected(i == position);
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(i == position ? 0xFF37B00D : 0xFF333333);
        }
    }
}
