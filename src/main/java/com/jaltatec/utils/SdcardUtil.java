/*
 * Returns the absolute path of the app's private files directory on internal storage.
 */
package com.jaltatec.utils;

import com.jaltatec.base.MyApplication;

/**
 * SD 卡不可用时的存储位置：应用自己的文件目录。
 */
public class SdcardUtil {

    public static String getPath() {
        return MyApplication.getInstance().getFilesDir().getAbsolutePath();
    }
}
