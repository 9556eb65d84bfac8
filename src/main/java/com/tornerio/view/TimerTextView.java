package com.tornerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown: set the time left ({days, hours, minutes, seconds}), start it, and it shows
 * "HH:MM:SS" once a second until it stops or reaches zero.
 */
public class TimerTextView extends TextView implements Runnable {
    private long secondsLeft;
    private boolean running;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long[] times) {
        secondsLeft = ((times[0] * 24 + times[1]) * 60 + times[2]) * 60 + times[3];
    }

    public void startTimer() {
        removeCallbacks(this);
        running = true;
        run();
    }

    public void stopTimer() {
        running = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        setText(String.format("%02d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60));
        if (running && secondsLeft > 0) {
            secondsLeft--;
            postDelayed(this, 1000);
        }
    }
}
