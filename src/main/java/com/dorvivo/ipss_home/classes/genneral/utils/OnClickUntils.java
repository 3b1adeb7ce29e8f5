package com.dorvivo.ipss_home.classes.genneral.utils;

import android.os.SystemClock;

/** Drops repeated taps. */
public class OnClickUntils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * True when at least a second has passed since the last tap it let through (the tap may go
     * on), false for a tap within that second (drop it). Dropped taps don't restart the second.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
