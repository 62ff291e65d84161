/*
 * Counts down one minute on a verification-code button through the CountDownTimer callbacks, once
 * start() is called. A weak map from each button to its current timer lets a new countdown on the
 * same button cancel the old one and inherit the label it saved. onFinish drops the map entry only
 * if this timer still owns the button.
 */
package com.belvelin.sxapp.util;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 获取验证码倒计时: once started, the button is disabled and counts down "60s后重新获取" …
 * "1s后重新获取" once a second, then shows its own label again and is enabled.
 */
public class CountTimer extends CountDownTimer {

    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;
    private static final String DEFAULT_LABEL = "获取验证码";

    /**
     * The countdown currently owning each button, so a new one on the same button replaces it.
     */
    private static final Map<TextView, CountTimer> RUNNING = new WeakHashMap<>();

    private final TextView view;
    private final CharSequence label;

    /**
     * Takes the button's current text as the label to restore. If another countdown still runs
     * on this button it is cancelled and its label is kept, so the countdown text never becomes
     * the label.
     */
    public CountTimer(TextView view) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        this.view = view;
        CountTimer running;
        synchronized (RUNNING) {
            // put returns the timer it replaces, so the lookup and the takeover happen in one step
            // under the lock. The map's weak keys let a button dropped with its screen also drop
            // its entry.
            running = RUNNING.put(view, this);
        }
        if (running != null) {
            running.cancel();
            this.label = running.label;
        } else {
            // A button without text gets the default label back when the countdown ends.
            this.label = TextUtils.isEmpty(view.getText()) ? DEFAULT_LABEL : view.getText();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up: the first tick (just under 60000 ms) reads 60s, the last one 1s.
        long seconds = (millisUntilFinished + COUNT_DOWN_INTERVAL - 1) / COUNT_DOWN_INTERVAL;
        // The button is disabled on every tick, not just once, so it stays disabled even if other
        // code enables it during the countdown.
        view.setEnabled(false);
        view.setText(seconds + "s后重新获取");
    }

    @Override
    public void onFinish() {
        synchronized (RUNNING) {
            // A newer timer on the same button may already have replaced this entry, and this
            // check keeps the older finish from removing it.
            if (RUNNING.get(view) == this) {
                RUNNING.remove(view);
            }
        }
        view.setText(label);
        view.setEnabled(true);
    }
}
