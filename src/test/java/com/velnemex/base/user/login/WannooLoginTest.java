/*
 * Robolectric tests of login through WannooLoginHelper and WannooLoginActivity against a per-test
 * ShopServer. WannooLoginHelper.toLogin starts the login page from the main activity, and the test
 * builds the login activity from that intent. A correct phone and password finish the page with a
 * success result, save the login info and store a PHPSESSID cookie. A wrong password shows the
 * server's message and leaves the page open. Empty fields are refused before any request.
 */
package com.velnemex.base.user.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.lzy.okgo.cookie.store.SPCookieStore;
import com.velnemex.base.R;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.Cookie;
import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WannooLoginTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Robolectric records started activities instead of launching them, so the test checks the
     * intent's target and builds the login activity from it.
     */
    private WannooLoginActivity openLogin(Activity from) {
        WannooLoginHelper.toLogin(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WannooLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WannooLoginActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and presses the login button; validation or the request starts from the
     * click.
     */
    private static void submit(WannooLoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.wannoo_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.wannoo_login_password)).setText(password);
        login.findViewById(R.id.wannoo_login_btn).performClick();
    }

    @Test
    public void seededUserLogsIn() {
        WannooMainActivity main = Robolectric.buildActivity(WannooMainActivity.class).setup().get();
        WannooLoginActivity login = openLogin(main);
        submit(login, "13800000000", "123456");
        // A successful login finishes the page, and this wait covers the server round trip.
        Shop.waitUntil(login::isFinishing);

        ShadowActivity shadow = shadowOf(login);
        // The result code is judged by the helper against the same request code that the helper's
        // callers use.
        assertTrue(WannooLoginHelper.isLoginSuccess(WannooLoginHelper.REQUEST_LOGIN, shadow.getResultCode()));
        assertEquals("13800000000", ToolsUser.getLoginInfo().getPhone_number());
        assertFalse(TextUtils.isEmpty(ToolsUser.getUserPhoneId()));
        boolean session = false;
        // Looks through every cookie that the okgo SPCookieStore kept, looking for the PHP session
        // cookie.
        for (Cookie cookie : new SPCookieStore(RuntimeEnvironment.getApplication()).getAllCookie()) {
            session |= "PHPSESSID".equals(cookie.name());
        }
        assertTrue(session);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        WannooLoginActivity login = openLogin(Robolectric.buildActivity(WannooMainActivity.class).setup().get());
        submit(login, "13800000000", "654321");
        Shop.waitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A failed login stores no phone id.
        assertEquals("", ToolsUser.getUserPhoneId());
    }

    @Test
    public void emptyFieldsAreRefused() {
        WannooLoginActivity login = openLogin(Robolectric.buildActivity(WannooMainActivity.class).setup().get());
        submit(login, "", "123456");
        // The phone field is checked first; its error shows while the password is still valid.
        assertEquals("请输入手机号", ((EditText) login.findViewById(R.id.wannoo_login_phone)).getError().toString());
        submit(login, "13800000000", "");
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.wannoo_login_password)).getError().toString());
        // Neither refused submission finishes the page.
        assertFalse(login.isFinishing());
    }
}
