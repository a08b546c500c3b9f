/*
 * Robolectric tests of DialogPasswordHelper.toSetWithdrawPassword on a plain host activity with a
 * per-test ShopServer. The first dialog is a prompt: its positive button opens a password dialog,
 * and its negative button reports onCancel. The password dialog refuses input that is not six
 * digits with an error on the field. Accepted input is saved on the server and reported as
 * onSuccess. A listener records each outcome in seen.
 */
package com.velnemex.base.tools.dialog.withdraw;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DialogPasswordHelperTest {

    private final ShopServer server = Shop.start();
    /**
     * A bare activity built fresh for each test, used only as the host for the dialogs.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> seen = new ArrayList<>();
    /**
     * Records each callback as a word, so the assertions can compare the whole sequence.
     */
    private final DialogPasswordSettingIface listener = new DialogPasswordSettingIface() {
        @Override
        public void onCancel() {
            seen.add("cancel");
        }

        @Override
        public void onSuccess() {
            seen.add("success");
        }

        @Override
        public void onError() {
            seen.add("error");
        }
    };

    @After
    public void stop() {
        server.stop();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void setPasswordKeepsItOnServer() {
        Shop.login();
        DialogPasswordHelper.toSetWithdrawPassword(host, "请先设置提现密码", listener);
        // The positive button of the prompt replaces it with the password dialog, which latest()
        // then returns.
        Shop.click(latest().getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog password = latest();
        EditText edit = password.findViewById(android.R.id.edit);
        edit.setText("1234");
        Shop.click(password.getButton(DialogInterface.BUTTON_POSITIVE));
        // Four digits are refused locally: the error is set on the field and the same dialog stays
        // open for another try.
        assertEquals("请输入6位数字密码", edit.getError().toString());

        edit.setText("246810");
        Shop.click(password.getButton(DialogInterface.BUTTON_POSITIVE));
        // Saving is asynchronous, so the test waits for the first callback.
        Shop.waitUntil(() -> !seen.isEmpty());
        assertEquals("[success]", seen.toString());
        // The server keeps the MD5 of the MD5 of the six digits for the seeded user.
        assertEquals(ToolsEncrypt.md5(ToolsEncrypt.md5("246810")), server.state.users.get("13800000000").payPwd);
    }

    @Test
    public void laterReachesCancel() {
        DialogPasswordHelper.toSetWithdrawPassword(host, "请先设置提现密码", listener);
        Shop.click(latest().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("[cancel]", seen.toString());
    }
}
