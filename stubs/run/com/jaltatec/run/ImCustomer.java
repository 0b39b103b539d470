/*
 * Part of the start (stubs/run): a customer's chat client, for the start and the tests. It opens a
 * WebSocket to the local IM endpoint (scrm.im) with the customer's token from the server's
 * "imUsers", sends {"toid","content"} as the customer's app would, and keeps (and prints) what it
 * receives. It also hands the app the server's newest push for this device's JPush registration id
 * as a JPush broadcast, the way the JPush SDK delivers a notification and its tap.
 */
package com.jaltatec.run;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatec.server.LocalServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class ImCustomer {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<Integer, WebSocket> OPEN = new ConcurrentHashMap<>();
    private static final Map<Integer, List<String>> RECEIVED = new ConcurrentHashMap<>();

    /**
     * The customer sends text to toid; returns once the server has stored it and sent it on to
     * toid's connection (at most 2 s more while toid is not connected).
     */
    public static void say(int customer, int toid, String text) throws Exception {
        WebSocket socket = open(customer);
        int before = stored();
        JsonObject frame = new JsonObject();
        frame.addProperty("toid", toid);
        frame.addProperty("content", text);
        socket.send(frame.toString());
        for (long end = System.currentTimeMillis() + 5000; stored() == before && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        for (long end = System.currentTimeMillis() + 2000; !delivered(before) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    /** What the customer's client has received (the server's message JSON), oldest first. */
    public static List<String> received(int customer) {
        RECEIVED.putIfAbsent(customer, new CopyOnWriteArrayList<String>());
        return RECEIVED.get(customer);
    }

    /**
     * Broadcasts the newest push the server made for this device as JPush does: a notification
     * (NOTIFICATION_RECEIVED), or its tap (NOTIFICATION_OPENED). False when there is none.
     */
    public static boolean push(Context app, boolean opened) {
        String device = JPushInterface.getRegistrationID(app);
        JsonObject push = null;
        int id = 0;
        synchronized (LocalServer.data()) {
            JsonArray pushes = LocalServer.list("imPushes");
            for (int i = 0; i < pushes.size(); i++) {
                if (pushes.get(i).getAsJsonObject().get("jPushId").getAsString().equals(device)) {
                    push = pushes.get(i).getAsJsonObject();
                    id = i + 1;
                }
            }
        }
        if (push == null) {
            return false;
        }
        Intent intent = new Intent(opened ? "cn.jpush.android.intent.NOTIFICATION_OPENED" : "cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", push.get("title").getAsString());
        intent.putExtra("cn.jpush.android.ALERT", push.get("alert").getAsString());
        intent.putExtra("cn.jpush.android.EXTRA", push.get("extra").getAsString());
        app.sendBroadcast(intent);
        return true;
    }

    private static WebSocket open(final int customer) throws Exception {
        WebSocket socket = OPEN.get(customer);
        if (socket != null) {
            return socket;
        }
        JsonObject im;
        synchronized (LocalServer.data()) {
            im = LocalServer.byId("imUsers", String.valueOf(customer));
        }
        String token = im == null ? null : im.get("token").getAsString();
        final CountDownLatch opened = new CountDownLatch(1);
        socket = CLIENT.newWebSocket(new Request.Builder().url(System.getProperty("scrm.im") + token).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opened.countDown();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received(customer).add(text);
                System.out.println("[客户 " + customer + " 收到] " + text);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                OPEN.remove(customer, webSocket);
                opened.countDown();
            }
        });
        opened.await(5, TimeUnit.SECONDS);
        OPEN.put(customer, socket);
        return socket;
    }

    private static boolean delivered(int index) {
        synchronized (LocalServer.data()) {
            JsonArray all = LocalServer.list("imMessages");
            return all.size() > index && all.get(index).getAsJsonObject().get("delivered").getAsBoolean();
        }
    }

    private static int stored() {
        synchronized (LocalServer.data()) {
            return LocalServer.list("imMessages").size();
        }
    }
}
