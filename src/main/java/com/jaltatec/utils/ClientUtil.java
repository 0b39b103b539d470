/*
 * Reads the installed app's versionName from the package manager, falling back to "1.0" when the
 * lookup fails or yields no name.
 */
package com.jaltatec.utils;

import android.content.pm.PackageManager;

import com.jaltatec.base.MyApplication;

/**
 * 客户端信息。
 */
public class ClientUtil {

    /**
     * 当前应用的版本名；读不到时返回 "1.0"，请求头的值不能为 null。
     */
    public static String getAppVersion() {
        String version = "1.0";
        try {
            MyApplication app = MyApplication.getInstance();
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // versionName may be null when the package declares none, so the default is kept then.
            if (name != null) {
                version = name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
