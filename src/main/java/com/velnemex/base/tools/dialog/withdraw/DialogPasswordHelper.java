/*
 * Shows a prompt that cannot be cancelled, which leads the user into setting a withdrawal
 * password, then sends the hashed password to the server. Control runs from the prompt's confirm
 * button into a DialogPassword. Its success callback passes the entered text to func_set_pay_pwd,
 * which posts it and reports the outcome. The shared listener hears onCancel from either cancel
 * path, and onSuccess or onError from the request. Each call on it is null-checked, so callers may
 * pass null.
 */
package com.velnemex.base.tools.dialog.withdraw;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;

/**
 * 支付密码相关弹框
 */

public class DialogPasswordHelper {

    /**
     * message is the prompt text. Declining calls onCancel at once, and confirming opens the
     * password entry dialog.
     */
    public static void toSetWithdrawPassword(final Context context, String message,
                                             final DialogPasswordSettingIface listener) {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(context);
        // Back presses and outside touches can't dismiss the prompt, so the flow only moves on
        // through one of its two buttons.
        customizeDialog.setCancelable(false);
        customizeDialog.setMessage(message);
        customizeDialog.setNegativeButton("下次再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
        customizeDialog.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh entry dialog is built on each tap, and its two callbacks are
                        // wired up before the method returns.
                        DialogPassword dialogPassword = new DialogPassword(context, 1);
                        dialogPassword.setOnPasswordListener(new
                                                                     DialogPassword.PasswordBack() {
                                                                         @Override
                                                                         public void passwordSuccess(String value) {
                                                                             // The plaintext goes on unchanged; it is hashed only
                                                                             // inside func_set_pay_pwd.
                                                                             func_set_pay_pwd(context, value, listener);
                                                                         }
                                                                     });
                        // Leaving the entry dialog counts the same as declining the prompt, so the
                        // listener sees onCancel either way.
                        dialogPassword.setOnPasswordCancelListener(new
                                                                           DialogPassword.PasswordCancel() {
                                                                               @Override
                                                                               public void passwordCancel() {
                                                                                   if (listener != null) {
                                                                                       listener.onCancel();
                                                                                   }
                                                                               }
                                                                           });
                    }
                });
        // Shown last, after both buttons are attached.
        customizeDialog.show();
    }

    /**
     * 设置支付密码
     *
     * @param password 密码明文
     */
    private static void func_set_pay_pwd(Context context, String password,
                                         final DialogPasswordSettingIface listener) {
        // Posts one field and turns the callback's outcome into a toast plus a listener call.
        ToolsHttpMap map = new ToolsHttpMap();
        // Sent as md5(md5(password)), which is the 32-character lowercase hex from
        // ToolsEncrypt.getPassword, so the server never receives the text as typed.
        map.put("pay_pwd", ToolsEncrypt.getPassword(password));
        ToolsHttp.post(context, "https://api.shop.example/Api/public/set_pay_pwd", map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The toast is shown before the listener is told, so the message appears even when
                // the listener is null.
                ToolsToast.showToast("恭喜!提现密码设置成功");
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // Runs the base callback's error handling first, then tells the listener.
                super.onError(code, msg, e);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

}
