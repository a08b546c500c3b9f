/*
 * Drives the custom-goods flow under Robolectric against a stub shop server started for each test
 * instance. The home list opens the custom page, and the page's button opens the write form. The
 * form is then checked for its login gate, field validation, a successful post and its
 * leave-confirmation dialog. The static answer helper asserts a dialog's message and presses one
 * of its buttons, and the travel tests reuse it. openWrite and fill keep the repeated steps short.
 */
package com.velnemex.index.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.user.login.WannooLoginActivity;
import com.velnemex.base.user.main.WannooMainActivity;
import com.velnemex.index.IndexFragmentTest;
import com.velnemex.index.R;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCustomTest {

    private final ShopServer server = Shop.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The latest dialog, checked for its message; button is one of DialogInterface.BUTTON_*. */
    public static void answer(String message, int button) {
        // Polls until the newest dialog is both an AlertDialog and showing, so an earlier
        // dismissed or non-alert dialog is not taken for the one under test.
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(button).performClick();
        // Waiting for dismissal keeps a following call of answer from matching this same dialog
        // while it is still the latest one showing.
        Shop.waitUntil(() -> !dialog.isShowing());
    }

    private static IndexCustomWriteActivity openWrite(IndexCustomActivity custom) {
        custom.findViewById(R.id.wannoo_index_custom_btn1).performClick();
        // The form receives the goods id as the wannooData extra; the same "12" must later appear
        // as the id in the posted application.
        Intent intent = shadowOf(custom).getNextStartedActivity();
        assertEquals("12", intent.getStringExtra("wannooData"));
        // setup() runs create, start and resume, so checks the form makes on start, such as the
        // login prompt answered next, have already fired.
        return Robolectric.buildActivity(IndexCustomWriteActivity.class, intent).setup().get();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void customGoodsOpensFormThatPostsAfterLogin() {
        WannooMainActivity main = IndexFragmentTest.home();
        IndexFragmentTest.row(main, 11).performClick();
        Intent intent = IndexFragmentTest.started(main, IndexCustomActivity.class.getName());
        IndexCustomActivity custom = Robolectric.buildActivity(IndexCustomActivity.class, intent).setup().get();
        // The title comes from the server, so the test polls until it arrives instead of asserting
        // at once.
        Shop.waitUntil(() -> Shop.texts(custom.findViewById(R.id.wannoo_index_custom_title)).equals("定制旅行\n"));
        assertEquals("129.90", ((TextView) custom.findViewById(R.id.wannoo_index_custom_money)).getText().toString());

        // 未登录：先登录（表单关闭），登录后再点我要定制
        IndexCustomWriteActivity write = openWrite(custom);
        // Confirming the prompt finishes the form and starts the login screen from it; that screen
        // finishing after submit marks a successful login.
        answer("该功能需要登录后才能使用！", DialogInterface.BUTTON_POSITIVE);
        assertTrue(write.isFinishing());
        Intent login = shadowOf(write).getNextStartedActivity();
        WannooLoginActivity loginActivity = Robolectric.buildActivity(WannooLoginActivity.class, login).setup().get();
        fill(loginActivity, com.velnemex.base.R.id.wannoo_login_phone, "13800000000");
        fill(loginActivity, com.velnemex.base.R.id.wannoo_login_password, "123456");
        loginActivity.findViewById(com.velnemex.base.R.id.wannoo_login_btn).performClick();
        Shop.waitUntil(loginActivity::isFinishing);

        // With only the name filled, submit must stop at the industry field, set its error text
        // and move focus there.
        write = openWrite(custom);
        fill(write, R.id.wannoo_index_custom_write_name, "张三");
        write.findViewById(R.id.wannoo_index_custom_write_btn).performClick();
        EditText type = write.findViewById(R.id.wannoo_index_custom_write_type);
        assertEquals("请填写所属行业", type.getError().toString());
        assertTrue(type.hasFocus());

        fill(write, R.id.wannoo_index_custom_write_type, "餐饮");
        fill(write, R.id.wannoo_index_custom_write_phone, "13900000000");
        fill(write, R.id.wannoo_index_custom_write_remark, "要会员卡");
        write.findViewById(R.id.wannoo_index_custom_write_btn).performClick();
        answer("信息提交成功！", DialogInterface.BUTTON_POSITIVE);
        assertTrue(write.isFinishing());
        // 523 is the result code the form sets on success; feeding it back through receiveResult
        // checks that the custom page passes the same code to its caller.
        assertEquals(523, shadowOf(write).getResultCode());
        // The expected value joins industry, name, phone, goods id, the logged-in phone and remark
        // with bars, in that order.
        synchronized (server.state) {
            Map<String, String> app = server.state.apps.get(0);
            assertEquals("餐饮|张三|13900000000|12|13800000000|要会员卡", app.get("industry") + "|" + app.get("uname")
                    + "|" + app.get("phone") + "|" + app.get("id") + "|" + app.get("user") + "|" + app.get("remark"));
        }
        shadowOf(custom).receiveResult(write.getIntent(), 523, null);
        assertEquals(523, shadowOf(custom).getResultCode());

        // 填了内容再返回（标题栏返回或返回键）：先问；选保存则提交（所属行业未填，留下）
        IndexCustomWriteActivity again = openWrite(custom);
        fill(again, R.id.wannoo_index_custom_write_phone, "139");
        // The title bar's back control is found as the first child of the title text's parent
        // view.
        Shop.click(((ViewGroup) again.findViewById(com.velnemex.base.R.id.wannoo_title_text).getParent()).getChildAt(0));
        answer("当前信息未提交，是否离开？", DialogInterface.BUTTON_POSITIVE);
        // The back key shows the same question; with the form still open, only the negative button
        // closes it.
        again.onBackPressed();
        assertFalse(again.isFinishing());
        answer("当前信息未提交，是否离开？", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
    }
}
