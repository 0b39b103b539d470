/*
 * Receives push-service broadcasts and branches on the intent action, logging the whole extras
 * bundle first. A received notification is announced to the app as a HomeEventBus event on the
 * default EventBus. A tapped notification starts MainActivity with ServiceMessageActivity on top
 * of it, passing the push EXTRA string along. Custom messages are logged and passed to
 * processCustomMessage. Registration, rich-push callback and connection-change actions are only
 * logged.
 */
package com.jaltatec.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltatec.main.MainActivity;
import com.jaltatec.service_message.ServiceMessageActivity;
import com.jaltatec.service_message.bean.HomeEventBus;
import com.jaltatec.utils.DebugLog;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles JPush broadcasts by action. Any exception while handling one, including a null extras
 * bundle, ends onReceive and is logged.
 */
public class MyReceiver extends BroadcastReceiver {


    /**
     * Holds the EXTRA of the latest NOTIFICATION_OPENED intent this receiver instance handled; it
     * may be null.
     */
    private String content = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // 输出信息
            DebugLog.i("[MyReceiver] onReceive - " + intent.getAction()
                    + ", extras: " + printBundle(bundle));

            // Each comparison puts the constant first, so an intent with a null action falls
            // through every branch and is logged as unhandled.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle
                        .getString("cn.jpush.android.REGISTRATION_ID");
                DebugLog.i("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
                    .getAction())) {
                DebugLog.i("[MyReceiver] 接收到推送下来的自定义消息: "
                        + bundle.getString("cn.jpush.android.MESSAGE"));
                // The substring keeps the text between the last '.' and the '@' of
                // context.toString(); "a.b.Foo@1f" gives "Foo". If there is no '@', or the '@'
                // comes before the last '.', substring throws and the catch ends handling before
                // processCustomMessage runs.
                String activityName = context.toString();
                DebugLog.i("界面测试" + activityName.substring(activityName.lastIndexOf(".") + 1, activityName.indexOf("@")));

                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                DebugLog.i("[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                DebugLog.i("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                //发布事件
                EventBus.getDefault().post(new HomeEventBus());
            } else if (
                // 进入推送消息界面
                    "cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
                            .getAction())) {
                DebugLog.i("[MyReceiver] 用户点击打开了通知");

                // A receiver's context has no activity task, so each intent started from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent i = new Intent(context, ServiceMessageActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Stays null when the notification carried no extra, and the activity then
                // receives null under "content".
                content = bundle.getString("cn.jpush.android.EXTRA");
                i.putExtra("content", content);
                i.putExtra("type", 1);
                // setFlags replaces the flags set two lines above, keeping NEW_TASK and adding
                // CLEAR_TOP, so an existing ServiceMessageActivity in the task has the activities
                // above it closed.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // startActivities builds the back stack in array order: ServiceMessageActivity
                // appears first, and Back leads to MainActivity.
                Intent[] intents = {mainIntent, i};
                context.startActivities(intents);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                DebugLog.i("[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
                        + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                DebugLog.i("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                DebugLog.i("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e("[MyReceiver] onReceive failed for " + intent.getAction());
        }


    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:K, value:V" line per key, reading the notification id and connection
        // flag with typed getters; the EXTRA JSON is expanded to one line per field, so
        // {"a":1,"b":"x"} yields "[a - 1]" and "[b - x]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    DebugLog.i("This message has no Extra data");
                    // An empty or missing EXTRA adds nothing to the result, only a separate log
                    // line.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // The JSON constructor failed, so nothing from EXTRA was appended; the
                    // remaining keys are still printed.
                    DebugLog.i("Get message extra JSON error!");
                }

            } else {
                // Generic get() relies on string concatenation, so a null value prints as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
