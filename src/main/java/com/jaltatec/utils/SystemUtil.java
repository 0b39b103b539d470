package com.jaltatec.utils;

import android.os.Build;

/**
 * 系统信息。
 */
public class SystemUtil {

    /** 手机型号，如 "Redmi Note 3"。 */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
