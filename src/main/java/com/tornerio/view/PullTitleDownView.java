package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list under an animated title: the screen puts its whole form in the list's header.
 */
public class PullTitleDownView extends FrameLayout {
    private final ListView listView;

    public PullTitleDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void initHeader() {
    }
}
