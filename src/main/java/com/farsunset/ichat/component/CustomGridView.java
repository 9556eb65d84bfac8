package com.farsunset.ichat.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A picture grid as tall as its rows, that tells whether it has been measured yet (its adapter
 * binds the pictures only then).
 */
public class CustomGridView extends GridView {
    private boolean measured;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        measured = true;
    }

    public boolean measured() {
        return measured;
    }
}
