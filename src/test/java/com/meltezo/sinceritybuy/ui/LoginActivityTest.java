/*
 * Robolectric tests of the login screen: account login, a wrong password, a network error message,
 * and QQ and Weixin sign-in through stubbed social accounts. Each test resets the fake server and
 * reads the app's shared preferences to check what a login stored. LoginActivity.callback is
 * static: setUp points it at a counter so the tests can see when a finished login reports back,
 * and tearDown clears it and the stubbed accounts so that no test inherits them.
 */
package com.meltezo.sinceritybuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.Shop;
import com.meltezo.sinceritybuy.Wait;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import shopserver.ShopState;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ShopState server;
    private SharedPrefsHelper prefs;
    /**
     * Counts calls of the login callback; each successful login that finishes adds one.
     */
    private int finished;

    @Before
    public void setUp() throws Exception {
        server = Shop.reset();
        prefs = new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "com.meltezo.sinceritybuy.sharedprefer");
        // The callback is static and outlives this test instance, which is why tearDown sets it
        // back to null.
        LoginActivity.callback = () -> finished++;
    }

    @After
    public void tearDown() {
        LoginActivity.callback = null;
        // With no account set, social sign-in is cancelled;
        // qqAndWeixinSignInAreCancelledWithoutAnAccount relies on this reset.
        UMSocialService.setAccount(h.QQ, null);
        UMSocialService.setAccount(h.WEIXIN, null);
    }

    /**
     * Fills in the form, sets the remember box and presses login; the request runs asynchronously,
     * so callers wait for finishing or for a toast.
     */
    private LoginActivity login(String name, String password, boolean remember) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.user_pwd)).setText(password);
        ((CheckBox) activity.findViewById(R.id.check_box_rem)).setChecked(remember);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    /**
     * Reads the session the fake server currently holds for the user with this id.
     */
    private String session(String uid) {
        return server.find("users", "id", uid).get("session").getAsString();
    }

    @Test
    public void accountLoginStoresTheUserAndTheRememberedPasswordEncrypted() throws Exception {
        LoginActivity activity = login("zhangsan", "123456", true);
        Wait.until(activity::isFinishing);

        assertEquals(1, finished);
        assertEquals("1", ApiConstants.userId);
        assertEquals("zhangsan", prefs.getString("com.meltezo.sinceritybuy.login.username"));
        assertEquals("13800138000", prefs.getString("com.meltezo.sinceritybuy.login.userphone"));
        // Login issues a new session instead of keeping the seeded one, so the stored and global
        // session values must come from the login response.
        assertFalse(session("1").equals("zhangsan-session"));
        assertEquals(session("1"), prefs.getString("com.meltezo.sinceritybuy.login.verify"));
        assertEquals(session("1"), ApiConstants.sessionCode);
        // The remembered password is stored as Base64 of DES/ECB/PKCS5 ciphertext under the app's
        // key; decrypting it must give back the typed password.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("CHANGEME".getBytes("UTF-8"), "DES"));
        byte[] stored = Base64.decode(prefs.getString("com.meltezo.sinceritybuy.login.userpwd"), Base64.DEFAULT);
        assertEquals("123456", new String(cipher.doFinal(stored), "UTF-8"));
    }

    @Test
    public void aWrongPasswordFailsAndLoginWithoutRememberClearsTheStoredPassword() {
        // Seeds an old value so that the later login without remember can be seen clearing it.
        prefs.putString("com.meltezo.sinceritybuy.login.userpwd", "old");
        LoginActivity wrong = login("zhangsan", "654321", true);
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(wrong.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertEquals(0, finished);
        // A failed login stores no session.
        assertEquals("", prefs.getString("com.meltezo.sinceritybuy.login.verify"));

        LoginActivity right = login("lisi", "654321", false);
        Wait.until(right::isFinishing);
        assertEquals("", prefs.getString("com.meltezo.sinceritybuy.login.userpwd"));
        assertEquals("2", prefs.getString("com.meltezo.sinceritybuy.login.userid"));
    }

    @Test
    public void aNetworkFailureSaysSo() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // what HttpRequestTask posts when the server can't be reached
        activity.loginHandler.obtainMessage(500, "连接错误").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.login_failed_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqAndWeixinSignInAreCancelledWithoutAnAccount() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        for (int button : new int[] {R.id.login_by_qq, R.id.login_by_wx}) {
            // Clears the toast history so the toast read belongs to this button only.
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        assertEquals("", prefs.getString("com.meltezo.sinceritybuy.login.userid"));
    }

    @Test
    public void qqAndWeixinAccountsLogInTheirLinkedUsers() {
        Map<String, Object> qq = new HashMap<>();
        qq.put("openid", "qq-openid-zhangsan");
        qq.put("screen_name", "张三");
        // The account is stubbed before the activity is built; its openid is what links it to a
        // server user.
        UMSocialService.setAccount(h.QQ, qq);
        LoginActivity byQq = Robolectric.setupActivity(LoginActivity.class);
        byQq.findViewById(R.id.login_by_qq).performClick();
        Wait.until(byQq::isFinishing);
        assertEquals("张三", ApiConstants.qqScreenName);
        assertEquals("1", prefs.getString("com.meltezo.sinceritybuy.login.userid"));
        assertEquals(session("1"), prefs.getString("com.meltezo.sinceritybuy.login.verify"));

        Map<String, Object> weixin = new HashMap<>();
        weixin.put("openid", "wx-openid-lisi");
        weixin.put("nickname", "李四");
        UMSocialService.setAccount(h.WEIXIN, weixin);
        LoginActivity byWeixin = Robolectric.setupActivity(LoginActivity.class);
        byWeixin.findViewById(R.id.login_by_wx).performClick();
        Wait.until(byWeixin::isFinishing);
        assertEquals("lisi", ApiConstants.userName);
        assertEquals("2", prefs.getString("com.meltezo.sinceritybuy.login.userid"));
        assertEquals(session("2"), ApiConstants.sessionCode);
        // Both social logins ran the callback, one each.
        assertEquals(2, finished);
    }
}
