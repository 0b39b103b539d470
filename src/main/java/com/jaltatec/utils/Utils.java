/*
 * Debounces clicks with one static timestamp shared by every caller, using elapsedRealtime so that
 * wall-clock changes cannot affect it.
 */
package com.jaltatec.utils;

import android.os.SystemClock;

/**
 * 防连点。
 */
public class Utils {
    /**
     * Starting at -1000 lets the very first call through, even right after boot.
     */
    private static long lastClick = -1000;

    /** 距上次放行的点击已过 500 毫秒时返回 true（可以继续），否则 false。 */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
