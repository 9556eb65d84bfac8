package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that is as tall as all its rows, for lists placed inside a scrolling page.
 */
public class UserCustomerListView extends NoScrollListView {
    public UserCustomerListView(Context context) {
        super(context);
    }

    public UserCustomerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
