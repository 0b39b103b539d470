/*
 * Stand-in for the JPush SDK's JPushInterface (push service, not served by any registry).
 * No push connection is made; the device gets a registration id of its own.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
    private static String registrationId;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
    }

    public static void resumePush(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }
}
