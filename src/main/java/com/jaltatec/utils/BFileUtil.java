/*
 * Reports whether external storage is mounted read-write by comparing the platform's storage state
 * with MEDIA_MOUNTED.
 */
package com.jaltatec.utils;

import android.os.Environment;

/**
 * 文件工具。
 */
public class BFileUtil {

    /**
     * SD 卡是否已挂载且可写
     */
    public static boolean isCanUseSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
