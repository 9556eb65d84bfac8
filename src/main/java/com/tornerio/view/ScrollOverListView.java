/*
 * A ListView subclass adding no behaviour; PullDownView builds it in code with the one-argument
 * constructor, and the other serves layouts.
 */
package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a PullDownView.
 */
public class ScrollOverListView extends ListView {
    public ScrollOverListView(Context context) {
        super(context);
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
