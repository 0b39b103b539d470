/*
 * Static holder: get() returns null until create() has run, and each later create() replaces the
 * instance.
 */
package com.jaltatec.image;

import android.content.Context;

/**
 * 在 Application 中创建一次，之后各处通过 get() 取得同一个 ImageUtil。
 */
public class ImageUtilFactory {
    private static ImageUtil imageUtil;

    public static void create(Context context) {
        // The application context is stored, so the shared instance does not keep an activity
        // alive.
        imageUtil = new ImageUtil(context.getApplicationContext());
    }

    public static ImageUtil get() {
        return imageUtil;
    }
}
