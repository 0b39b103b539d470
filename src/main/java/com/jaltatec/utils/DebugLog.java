/*
 * Sends messages to the platform Log under one shared tag, at info or error level.
 */
package com.jaltatec.utils;

import android.util.Log;

import com.jaltatec.base.Constants;

/**
 * 日志输出，只在 Constants.DEBUG 为 true 时打印。
 */
public class DebugLog {
    private static final String TAG = "jaltatec";

    public static void i(String msg) {
        if (Constants.DEBUG) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (Constants.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
