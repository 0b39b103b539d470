/*
 * NO_WRAP keeps the encoded text on one line. decode uses the same flag, so the two methods
 * round-trip.
 */
package com.jaltatec.http;

import android.util.Base64;

/**
 * Base64 编解码（保存加密后的密码）。
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
