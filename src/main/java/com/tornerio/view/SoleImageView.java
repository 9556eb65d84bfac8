package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An image view that loads its picture from a URL through the image loader.
 */
public class SoleImageView extends ImageView {
    public SoleImageView(Context context) {
        super(context);
    }

    public SoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        ImageLoader.getInstance().displayImage(url, this);
    }
}
