/*
 * Compares Build.MANUFACTURER with a fixed name, ignoring case; the constant goes first so that a
 * null value cannot throw.
 */
package com.jaltatec.utils;

import android.os.Build;

/**
 * 判断是否为小米 MIUI 系统。
 */
public class MIUIUtils {

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
