/*
 * Draws the current letters in equal bands down its height and maps a touch's y to the letter in
 * the same band. The letters list is static, so clearing or adding on one SideBar changes every
 * SideBar, and none of these methods call invalidate to redraw. Each touch event inside the bands
 * reports the letter to the listener and shows it in the optional preview view, which hides on
 * release or cancel.
 */
package com.tornerio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index beside a sorted list: touching a letter tells the listener, which jumps to that
 * letter's first row. The letters shown are shared (static) and set by the screen.
 */
public class SideBar extends View {
    /**
     * The default set, 26 letters plus "#", which resetLetters restores.
     */
    private static final String[] ALL = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public static List<String> letters = new ArrayList<>(Arrays.asList(ALL));

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** The view that shows the letter being touched (none when null). */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void clearLetters() {
        letters.clear();
    }

    public void resetLetters() {
        letters.clear();
        letters.addAll(Arrays.asList(ALL));
    }

    public void addLetter(String letter) {
        letters.add(letter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // With a height of 540 and 27 letters each band is 20 pixels, and letter i is drawn with
        // its baseline at 20 * (i + 1): "A" at 20, "#" at 540.
        float rowHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, rowHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // With a height of 540 and 27 letters, y 250 gives 12.5, cut to 12, which is "M"; a y past
        // the bottom gives an index of 27 or more and is ignored.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (index >= 0 && index < letters.size()) {
            String letter = letters.get(index);
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
            if (textView != null) {
                textView.setText(letter);
                textView.setVisibility(event.getAction() == MotionEvent.ACTION_UP ? GONE : VISIBLE);
            }
        }
        // Checked apart from the index, so the preview also hides when the finger is lifted
        // outside the bands.
        if (textView != null && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            textView.setVisibility(GONE);
        }
        // Returning true keeps the rest of the gesture coming to this view, even for touches
        // outside the bands.
        return true;
    }
}
