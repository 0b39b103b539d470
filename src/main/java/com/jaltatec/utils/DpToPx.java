/*
 * Converts dp to pixels with the display density, rounding to nearest: 200 dp at density 2.75
 * gives 550.
 */
package com.jaltatec.utils;

import android.content.Context;

/**
 * dp 转 px。
 */
public class DpToPx {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
