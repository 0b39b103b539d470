/*
 * Logs in through the launcher screen's fields against the local server and checks the outcome. On
 * success that means the user, shop, modules and permissions loaded into AccessManager, the
 * account and encrypted password saved by SPUtil, and the reset of EBCallback's static flags. On
 * failure it means the toasts for a wrong password, an expired account and empty fields. Other
 * tests use login as their way of reaching the main screen.
 */
package com.jaltatec.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jaltatec.http.Base64Utils;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.RSAUtils;
import com.jaltatec.http.SPUtil;
import com.jaltatec.login.model.UserAccount;
import com.jaltatec.main.MainActivity;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Start and log in, from the launcher screen, against the local server. */
@RunWith(AppRunner.class)
public class LoginActivityTest {

    /**
     * Launches first, so every call starts from a new launcher screen. It types both fields,
     * presses login and waits for network work. It returns the host whatever the outcome, so
     * callers check host.top() themselves.
     */
    public static Host login(String name, String password) throws Exception {
        Host host = Host.launch();
        host.type("et_username", name);
        host.type("et_password", password);
        host.click("btn_login");
        host.waitNet();
        return host;
    }

    @Test
    public void logsInAndSavesWhatReLoginReads() throws Exception {
        // Both flags are set beforehand so the test proves that a successful login clears them.
        EBCallback.BACK_TO_LOGIN = true;
        EBCallback.ALREADY_REQUEST_LOGIN = true;
        Host host = login("lixiaomei", "123456");

        assertTrue(host.top() instanceof MainActivity);
        User user = AccessManager.getInstance().getmUser();
        assertEquals("lixiaomei", user.getUserBean().getUsername());
        assertEquals(2, user.getUserBean().getBelongsBranch());
        assertEquals(1, user.getShopBean().getId());
        // The module and permission lists also hold entries for ones that are not granted, so the
        // indexes are positions and isHaveModel tells which are granted.
        assertEquals(97, user.getUserModels().size());
        assertTrue(user.getUserModels().get(22).isHaveModel());
        assertFalse(user.getUserModels().get(23).isHaveModel());
        assertEquals(119, user.getUserPermissionInfo().size());
        assertTrue(user.getUserPermissionInfo().get(73).isHaveModel());
        assertFalse(user.getUserPermissionInfo().get(77).isHaveModel());
        assertFalse(EBCallback.BACK_TO_LOGIN);
        assertFalse(EBCallback.ALREADY_REQUEST_LOGIN);

        SPUtil sp = new SPUtil(host.top());
        UserAccount account = sp.getUserAccount();
        assertEquals("lixiaomei", account.getUserAccount());
        // The password is stored Base64-encoded and encrypted under SPUtil's key pair. Decrypting
        // with the private key must give back exactly what was typed.
        byte[] pwd = RSAUtils.decryptData(Base64Utils.decode(account.getPassword()), sp.getKeyPair().getPrivate());
        assertEquals("123456", new String(pwd));

        // the next start fills in the saved account
        Host again = Host.launch();
        assertEquals("lixiaomei", ((TextView) again.find("et_username")).getText().toString());
        assertEquals("123456", ((TextView) again.find("et_password")).getText().toString());
    }

    @Test
    public void wrongPasswordStaysAndSaysWhy() throws Exception {
        Host host = login("admin", "654321");
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login saves nothing, so the stored account name stays empty.
        assertEquals("", new SPUtil(host.top()).getUserAccount().getUserAccount());
    }

    @Test
    public void endedServicePeriodIsRefused() throws Exception {
        Host host = login("zhaogang", "123456");
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("您所登录的账号已超出服务期限\n请联系客服续费后使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAskForInput() throws Exception {
        Host host = Host.launch();
        // The empty-field checks run before any request, so each toast can be read at once.
        // waitNet afterwards confirms that no login went through.
        host.click("btn_login");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        host.type("et_username", "admin");
        host.click("btn_login");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        host.waitNet();
        assertTrue(host.top() instanceof LoginActivity);
    }
}
