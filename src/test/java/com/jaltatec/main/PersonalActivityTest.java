/*
 * Logs in with the shared seeded password and opens the personal centre from the home screen, then
 * walks each part of it. Profile fields are read with WebFragmentTest.text. The mobile and
 * password screens are checked against stored user 5 on the local server. The WeChat binding code
 * is decoded with ZXing and saved through a popup. Logging out is tested both by confirming and by
 * a login from elsewhere. Native graphics give the drawn code and the saved PNG real pixels.
 */
package com.jaltatec.main;

import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallbackTest;
import com.jaltatec.http.SPUtil;
import com.jaltatec.login.LoginActivity;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The personal centre from the home screen's entry: profile, mobile, password, WeChat binding, log out. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalActivityTest {
    /**
     * Every seeded user here has the same password, so only the name varies. waitNet lets the
     * centre's data load before the tests read its fields.
     */
    private static Host open(String name) throws Exception {
        Host host = LoginActivityTest.login(name, "123456");
        host.click("home_personal");
        host.waitNet();
        return host;
    }

    @Test
    public void showsTheProfile() throws Exception {
        Host host = open("liuyang");
        assertTrue(host.top() instanceof PersonalActivity);
        assertEquals("设计师", text(host, "belongrole"));
        assertEquals("李小梅", text(host, "up_name"));
        // The superior's name is filled in but its row is hidden for this user; both are checked.
        assertEquals(View.GONE, host.find("rl_up_name").getVisibility());
        assertEquals("城东分店", text(host, "belongshop"));
        assertEquals("刘洋", text(host, "salesman"));
        assertEquals("liuyang", text(host, "username"));
        assertEquals("2099-12-31", text(host, "service_period"));
        assertEquals("13800000005", text(host, "phone"));
        assertEquals("未绑定", text(host, "bind"));
    }

    @Test
    public void changesTheMobileAndChecksIt() throws Exception {
        Host host = open("liuyang");
        host.click("rl_phone");
        assertEquals("13800000005", text(host, "phone"));
        // Ten digits fail the format check, so the screen stays open and the server's record keeps
        // the old number.
        host.type("phone", "1391234567");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ModifyPhoneActivity);
        assertEquals("13800000005", LocalServer.user(5).get("mobile").getAsString());

        // Leading and trailing spaces are removed before saving, as both the shown and the stored
        // value prove.
        host.type("phone", " 13912345678 ");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof PersonalActivity);
        assertEquals("13912345678", text(host, "phone"));
        assertEquals("13912345678", LocalServer.user(5).get("mobile").getAsString());

        // an empty number clears it
        host.click("rl_phone");
        // An empty number is accepted and clears the stored mobile instead of being refused.
        host.type("phone", "");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals("", text(host, "phone"));
        assertEquals("", LocalServer.user(5).get("mobile").getAsString());
    }

    @Test
    public void changesThePasswordAndLogsInWithTheNewOne() throws Exception {
        Host host = open("liuyang");
        host.click("rl_password");
        // A missing old or new password and a mismatched repeat are each refused before any
        // request, so no waitNet is needed until the full form is sent.
        host.click("eb_tv_right");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        host.type("et_old_password", "654321");
        host.click("eb_tv_right");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        host.type("et_new_password", "abc123");
        host.type("et_repeat_password", "abc124");
        host.click("eb_tv_right");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        host.type("et_repeat_password", "abc123");
        host.click("eb_tv_right");
        host.waitNet();
        // A wrong old password is refused by the server, and the stored password stays unchanged.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", LocalServer.user(5).get("password").getAsString());

        host.type("et_old_password", "123456");
        host.click("eb_tv_right");
        host.waitNet();
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);

        // Once changed, the old password no longer logs in and the new one does.
        assertTrue(LoginActivityTest.login("liuyang", "123456").top() instanceof LoginActivity);
        assertTrue(LoginActivityTest.login("liuyang", "abc123").top() instanceof MainActivity);
    }

    @Test
    public void showsSavesAndRenewsTheBindingCode() throws Exception {
        Host host = open("liuyang");
        host.click("rl_wx_bind");
        assertTrue(host.top() instanceof WxBindingActivity);
        assertEquals(View.VISIBLE, host.find("tv_wx_code_tip1").getVisibility());
        assertEquals(View.GONE, host.find("btn_rebinding").getVisibility());
        // The expected address carries the shop id, the staff id and the URL-encoded staff name.
        String address = AppConfig.URL + "wx/?shopid=1#/bindstaff?staffId=5&staffName=%E5%88%98%E6%B4%8B";
        assertEquals(address, decode((ImageView) host.find("iv_wx_code")));

        host.click("iv_wx_code");
        assertEquals(View.VISIBLE, host.find("rl_wx_bind").getVisibility());
        // Long-pressing the enlarged code opens a popup. Its save item writes the picture and
        // broadcasts a media scan for the new file.
        host.find("img_code").performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(com.jaltatec.R.id.tv_wx_bind_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first broadcast sent is the scan request, and its data URI gives the saved file's
        // path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        byte[] png = java.nio.file.Files.readAllBytes(new java.io.File(scan.getData().getPath()).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved picture is wider than the shown drawable, so saving draws a larger copy of the
        // code.
        assertTrue(saved.getWidth() > ((ImageView) host.find("img_code")).getDrawable().getIntrinsicWidth());
        host.click("img_code");
        assertEquals(View.GONE, host.find("rl_wx_bind").getVisibility());
    }

    @Test
    public void rebindsAndLogsOutAfterConfirmingAndWhenKickedOut() throws Exception {
        Host host = open("admin");
        assertEquals("建国", text(host, "bind"));
        host.click("rl_wx_bind");
        assertEquals(View.VISIBLE, host.find("btn_rebinding").getVisibility());
        host.click("btn_rebinding");
        // Host.dialog returns the dialog on screen, whose prompt view holds the question.
        assertEquals("是否要重新绑定", ((TextView) Host.dialog().findViewById(com.jaltatec.R.id.prompt)).getText().toString());
        host.click("确认");
        assertEquals(View.VISIBLE, host.find("tv_wx_code_tip1").getVisibility());
        assertEquals(View.GONE, host.find("btn_rebinding").getVisibility());
        host.back();

        host.click("exit_login");
        // Cancelling the log-out dialog leaves the centre open. Only confirming logs out and
        // clears the saved account.
        host.click("取消");
        assertTrue(host.top() instanceof PersonalActivity);
        host.click("exit_login");
        host.click("确认");
        host.waitNet();
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("", new SPUtil(host.top()).getUserAccount().getUserAccount());

        // admin logs in elsewhere: the server ends this device's IM connection, which logs out
        host = open("admin");
        EBCallbackTest.logInElsewhere();
        // idleFor gives the server's closing of the IM connection time to arrive before the
        // pending work is drained.
        host.idleFor(500);
        host.waitNet();
        assertTrue(host.top() instanceof LoginActivity);
    }

    private static String decode(ImageView view) throws Exception {
        // Copies the shown bitmap into ARGB ints for ZXing's luminance source. The drawable must
        // be a BitmapDrawable or the cast fails.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // a drawn code, square and upright: read it as such (the finder search alone misses some
        // codes, and which ones depends on the server's port in the address)
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
