package com.tornerio.view.recycleview;

import android.content.Context;
import android.widget.ImageView;

/**
 * A picture of the home's turning circle; the home keeps a list of them and adds none.
 */
public class RotateView extends ImageView {
    public RotateView(Context context) {
        super(context);
    }
}
