/*
 * Checks how EBCallback reacts to the local server's session answers. The request helper calls
 * doGet on the home address and records each outcome in answers: the username on success, the
 * error text on failure. Each test starts logged in as admin and then changes the server's state:
 * it ends the session, edits admin's record or logs admin in elsewhere. It then sends requests and
 * waits with host.waitNet before checking answers, toasts, EBCallback's static flags and the top
 * activity.
 */
package com.jaltatec.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jaltatec.base.AppConfig;
import com.jaltatec.login.LoginActivity;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.main.MainActivity;
import com.jaltatec.okhttp.OkHttpUtils;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Staying logged in and being forced out, on a request made through EBCallback as the controllers make it. */
@RunWith(AppRunner.class)
public class EBCallbackTest {
    /**
     * Holds one entry per delivered answer, in arrival order. If the list is empty after waitNet,
     * no request reached either callback method.
     */
    private final List<String> answers = new ArrayList<>();
    private Host host;

    @Before
    public void logIn() throws Exception {
        host = LoginActivityTest.login("admin", "123456");
    }

    private void request() {
        new MyOkHttpClient().doGet(AppConfig.HOME, null, new EBCallback() {
            @Override
            public void onEBError(String errinfo) {
                answers.add("error " + errinfo);
            }

            @Override
            public void onEBResponse(String successInfo) throws org.json.JSONException {
                // Parsing the username out of the reply proves that a replayed request came back
                // with the logged-in user's data.
                answers.add(new JSONObject(successInfo).getJSONObject("user").getString("username"));
            }
        });
    }

    /**
     * Edits user 1 in the server's data while holding the lock on LocalServer.data(), which the
     * other test code also takes before editing. Strings become JSON primitives; any other value
     * must be a JsonArray or the cast throws.
     */
    private static void setAdmin(String key, Object value) {
        synchronized (LocalServer.data()) {
            JsonObject admin = LocalServer.user(1);
            admin.add(key, value instanceof String ? new JsonPrimitive((String) value) : (JsonArray) value);
        }
    }

    @Test
    public void lostSessionLogsInAgainAndReplaysEveryQueuedRequest() throws Exception {
        // the server ends the session; the app still sends its cookie
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(AppConfig.LOGOUT)
                .post(new FormBody.Builder().build()).build()).execute().close();
        // Two requests go out on the dead session. Both must end with admin's data after a single
        // re-login, which the toast count below confirms.
        request();
        request();
        host.waitNet();

        assertEquals(2, answers.size());
        assertEquals("admin", answers.get(0));
        assertEquals("admin", answers.get(1));
        // Exactly one success toast shows that the second request waited in the queue instead of
        // starting a login of its own.
        assertEquals(1, countToasts("登录成功"));
        // The flag and the queue are static, so they must be back to idle once the queue is
        // replayed, or they would carry into later requests.
        assertFalse(EBCallback.ALREADY_REQUEST_LOGIN);
        assertTrue(EBCallback.AUTO_REQUEST_QUEUE_BY_SESSION.isEmpty());
        assertTrue(host.top() instanceof MainActivity);
    }

    private static int countToasts(String text) {
        int n = 0;
        // Looks up the platform's android:id/message view, because each shown toast's text is read
        // from that view in its layout.
        int message = Resources.getSystem().getIdentifier("message", "id", "android");
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Robolectric keeps every toast shown in the application, so the count covers toasts
            // from the login as well as the re-login.
            if (text.equals(((TextView) t.getView().findViewById(message)).getText().toString())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void endedServicePeriodShowsDialogThenLogin() throws Exception {
        // Setting an expiry time in the past makes the server answer admin's next request as
        // outside the service period.
        setAdmin("expiredTime", "2025-06-30 00:00:00");
        request();
        host.waitNet();

        assertTrue(answers.isEmpty());
        assertTrue(EBCallback.BACK_TO_LOGIN);
        assertEquals("您所登录的账号已超出服务期限\n请联系客服续费后使用",
                ((TextView) host.find("textView")).getText().toString());
        host.click("确定");
        host.waitNet();
        assertTrue(host.top() instanceof LoginActivity);
        // An empty username field after the forced logout shows that the saved account was not
        // filled back in.
        assertEquals("", ((TextView) host.find("et_username")).getText().toString());

        // while forced out, answers are dropped
        request();
        host.waitNet();
        assertTrue(answers.isEmpty());
    }

    /** admin logs in on another device, as the app's login request does. */
    public static void logInElsewhere() throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(AppConfig.LOGIN)
                .post(new FormBody.Builder().add("username", "admin").add("password", "123456").build())
                .build()).execute().close();
    }

    @Test
    public void loggedInElsewhereGoesBackToLogin() throws Exception {
        // A second login for admin from a separate client ends this device's session on the
        // server.
        logInElsewhere();
        // a request whose callback ignores 10032 (the home data's) comes first: the next still gets 10032
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(AppConfig.HOME).build()).execute().close();
        request();
        host.waitNet();

        assertTrue(answers.isEmpty());
        assertEquals("您所登录的账号已在其它设备登录\n请重新输入信息登录", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
        // Being pushed out also clears the account name stored by SPUtil.
        assertEquals("", new SPUtil(host.top()).getUserAccount().getUserAccount());
    }

    @Test
    public void changedPermissionsGoBackToMainScreen() throws Exception {
        // Cuts the permission list to the single id 74, so the next reply reports a changed
        // permission set.
        JsonArray some = new JsonArray();
        some.add(74);
        setAdmin("permissionInfo", some);
        request();
        host.waitNet();

        assertTrue(answers.isEmpty());
        assertEquals("您的权限被超级管理员变更", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);

        // answered once: the next request goes through
        request();
        host.waitNet();
        // The change is reported only once: the following request is answered normally and the
        // callback gets admin's data.
        assertEquals("admin", answers.get(0));
    }
}
