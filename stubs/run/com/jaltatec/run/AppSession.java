/*
 * Part of the start (stubs/run): runs the app under Robolectric for a person. It launches the
 * launcher activity with the local server running, prints the screen's visible texts and new
 * toasts, writes a PNG, and takes commands (from the system property app.commands, ';'-separated,
 * then from stdin when app.interactive is set):
 *   type <id> <text> | click <id or text> | press <id or text> | submit <id> | rate <id> <stars> | back
 *   | wait | text | dump | shot <file.png> | quit
 *   account <username> <field> <value>   (the back office changes a stored fact of an account)
 *   expire <username>   (the server's sessions of the account time out: the next request answers 700)
 *   swipe <id> <dy>   (a finger drawn over the view by dy pixels: pull to refresh, push to the end)
 *   say <customer id> <staff id> <text> | push [open]   (the customer-service chat: ImCustomer)
 * Started by StartApp; not a test (surefire's patterns don't match its name).
 */
package com.jaltatec.run;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.jaltatec.server.LocalServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    private Host host;
    private int toasts;

    @Test
    public void run() throws Exception {
        host = Host.launch();
        text();
        for (String c : System.getProperty("app.commands", "").split(";")) {
            if (!c.trim().isEmpty()) {
                execute(c.trim());
            }
        }
        if (Boolean.getBoolean("app.interactive")) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                if (!line.trim().isEmpty()) {
                    execute(line.trim());
                }
            }
        }
        if (host.top() != null) {
            shot("target/app.png");
        }
    }

    private void execute(String command) throws Exception {
        System.out.println("> " + command);
        String[] p = command.split("\\s+", 3);
        try {
            switch (p[0]) {
                case "type":
                    host.type(p[1], p.length > 2 ? p[2] : "");
                    break;
                case "click":
                    host.click(command.substring(6).trim());
                    break;
                case "press":
                    host.press(command.substring(6).trim());
                    break;
                case "account":
                    account(command.split("\\s+", 4));
                    break;
                case "expire":
                    expire(p[1]);
                    break;
                case "swipe":
                    host.swipe(p[1], Integer.parseInt(p[2]));
                    break;
                case "rate":
                    host.rate(p[1], p[2]);
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    host.waitNet();
                    break;
                case "submit":
                    host.submit(p[1]);
                    break;
                case "say":
                case "push":
                    im(command);
                    break;
                case "text":
                    break;
                case "dump":
                    for (View root : host.windows()) {
                        dump(root, "");
                    }
                    return;
                case "shot":
                    shot(p.length > 1 ? p[1] : "target/app.png");
                    return;
                default:
                    System.out.println("unknown command: " + p[0]);
                    return;
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
        text();
    }

    /** The screen's visible texts: the top activity, the dialog and pop-ups in front of it, new toasts. */
    private void text() {
        Activity a = host.top();
        if (a == null) {
            System.out.println("[the app is closed]");
            return;
        }
        System.out.println("[" + a.getClass().getSimpleName() + "]");
        texts(a.getWindow().getDecorView(), a);
        Dialog d = Host.dialog();
        if (d != null) {
            System.out.println("[dialog]");
            texts(d.getWindow().getDecorView(), a);
        }
        for (View pop : host.popups()) {
            System.out.println("[pop-up]");
            texts(pop, a);
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View v, Activity a) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (!text.isEmpty()) {
                System.out.println("  " + name(v, a) + text.replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), a);
            }
        }
    }

    private static String name(View v, Activity a) {
        try {
            return v.getId() > 0 ? "#" + a.getResources().getResourceEntryName(v.getId()) + " " : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " " + name(v, host.top())
                + (v.isShown() ? "" : "(hidden) ") + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = host.top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(file).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out);
    }

    /**
     * account <username> <field> <value>: the back office changes one stored fact of the account
     * on the local server (the value as JSON, else as text), e.g. account admin deleted true.
     */
    private static void account(String[] p) {
        JsonObject data = LocalServer.data();
        synchronized (data) {
            JsonObject u = LocalServer.byUsername(p[1]);
            if (u == null) {
                System.out.println("no account: " + p[1]);
                return;
            }
            JsonElement value;
            try {
                value = new JsonParser().parse(p[3]);
            } catch (JsonSyntaxException e) {
                value = new JsonPrimitive(p[3]);
            }
            if (p[2].equals("expiredTime") && value.getAsString().compareTo(u.get("expiredTime").getAsString()) > 0) {
                System.out.println("refused: a service period is ended here, never extended");
                return;
            }
            u.add(p[2], value);
            System.out.println(p[1] + " " + p[2] + ": " + value);
        }
    }

    /** expire <username>: the local server ends the account's live sessions, as a real one does after a timeout. */
    private static void expire(String username) {
        JsonObject u = LocalServer.byUsername(username);
        if (u == null) {
            System.out.println("no account: " + username);
        } else {
            System.out.println(username + ": " + LocalServer.expire(u.get("id").getAsInt()) + " session(s) ended");
        }
    }

    /**
     * say <customer id> <staff id> <text>: a customer sends a chat message (ImCustomer);
     * push [open]: the newest push for this device arrives, or is tapped.
     */
    private void im(String command) throws Exception {
        String[] p = command.split("\\s+", 4);
        if (p[0].equals("say")) {
            ImCustomer.say(Integer.parseInt(p[1]), Integer.parseInt(p[2]), p[3]);
        } else if (!ImCustomer.push(host.top().getApplicationContext(), p.length > 1 && p[1].equals("open"))) {
            System.out.println("no push for this device");
        }
        host.idleFor(500);
    }
}
