package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * One level's list in the three-level industry picker.
 */
public class MyMultiListView extends ListView {
    public MyMultiListView(Context context) {
        super(context);
    }

    public MyMultiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
