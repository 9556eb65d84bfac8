package com.tornerio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture cut to a circle (an avatar).
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }

    /** Shows the user's picture from its address. */
    public void setUserHeadImageUrl(String url) {
        com.tornerio.image.ImageHelper.displayImage(url, this);
    }

    /** Shows the drawable (the guest's default avatar). */
    public void setLoadSrcDrawable(int resId) {
        setImageResource(resId);
    }
}
