package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip above a pager of fragments (the shop settings' template tabs): the design
 * library's tab layout.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
