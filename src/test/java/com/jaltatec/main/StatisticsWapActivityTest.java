/*
 * Tests the screen that shows a statistics page in a WebView, started after an admin login with
 * title and url extras. One test checks the bar title, the loaded url and that the cookie for the
 * url holds a session cookie. The other calls the WebViewClient's shouldOverrideUrlLoading
 * directly with errorStatus urls: status 700 logs in again and reloads with a new cookie, and
 * status 10032 shows a toast and opens LoginActivity.
 */
package com.jaltatec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaltatec.base.AppConfig;
import com.jaltatec.login.LoginActivity;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The statistics page (started with title and url): the session goes with it; the page's error statuses are handled. */
@RunWith(AppRunner.class)
public class StatisticsWapActivityTest {

    private static Host open() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.top().startActivity(new Intent(host.top(), StatisticsWapActivity.class)
                .putExtra("title", "销售统计").putExtra("url", AppConfig.STST_SALES));
        // Lets the started activity reach the foreground before views are looked up.
        host.settle();
        return host;
    }

    @Test
    public void loadsThePageWithTheSession() throws Exception {
        Host host = open();
        assertEquals("销售统计", ((TextView) host.find("eb_tv_title")).getText().toString());
        ShadowWebView web = shadowOf((WebView) host.find("view_web"));
        assertEquals(AppConfig.STST_SALES, web.getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(AppConfig.STST_SALES).startsWith("SCRMSESSION="));
    }

    @Test
    public void logsInAgainOn700AndGoesOutOnOtherStatuses() throws Exception {
        Host host = open();
        WebView view = (WebView) host.find("view_web");
        ShadowWebView web = shadowOf(view);
        String before = CookieManager.getInstance().getCookie(AppConfig.STST_SALES);
        // Moves the WebView off the sales url, so a later getLastLoadedUrl equal to STST_SALES
        // proves a reload happened.
        view.loadUrl("about:blank");

        web.getWebViewClient().shouldOverrideUrlLoading(view, AppConfig.STATISTIC + "?errorStatus=700");
        host.waitNet();
        assertEquals(AppConfig.STST_SALES, web.getLastLoadedUrl());
        // A changed cookie shows that status 700 fetched a new session before reloading.
        assertNotEquals(before, CookieManager.getInstance().getCookie(AppConfig.STST_SALES));

        web.getWebViewClient().shouldOverrideUrlLoading(view, AppConfig.STATISTIC + "?errorStatus=10032");
        assertEquals("您所登录的账号已在其它设备登录\n请重新输入信息登录", ShadowToast.getTextOfLatestToast());
        // The toast appears at once, but LoginActivity is reached only after the network work
        // finishes.
        host.waitNet();
        assertTrue(host.top() instanceof LoginActivity);
    }
}
