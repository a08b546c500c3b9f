/*
 * Shows a non-cancelable dialog as soon as it is constructed, with a numeric password field
 * limited to six digits. The confirm button closes the dialog and reports the value only once
 * exactly six characters are entered. Cancel closes the dialog and reports the cancellation.
 * Listeners are read at click time, so setting them right after construction still works.
 */
package com.velnemex.base.tools.dialog.withdraw;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * 提现密码输入框（6位数字）；mode 1 为设置密码
 */
public class DialogPassword {

    public interface PasswordBack {
        void passwordSuccess(String value);
    }

    public interface PasswordCancel {
        void passwordCancel();
    }

    private PasswordBack passwordBack;
    private PasswordCancel passwordCancel;

    public DialogPassword(Context context, int mode) {
        final EditText edit = new EditText(context);
        edit.setId(android.R.id.edit);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter stops input beyond six characters; shorter input is rejected at confirm.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edit.setHint("请输入6位数字密码");

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(1 == mode ? "设置提现密码" : "请输入提现密码")
                .setView(edit)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != passwordCancel) {
                            passwordCancel.passwordCancel();
                        }
                    }
                })
                .setPositiveButton("确定", null)
                .show();
        // getButton only returns the button once the dialog is shown, so this call must follow
        // show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = edit.getText().toString();
                if (value.length() != 6) {
                    // Returns without dismissing so the user can correct the entry; four digits,
                    // for example, show this error and keep the dialog open.
                    edit.setError("请输入6位数字密码");
                    return;
                }
                dialog.dismiss();
                if (null != passwordBack) {
                    passwordBack.passwordSuccess(value);
                }
            }
        });
    }

    public void setOnPasswordListener(PasswordBack passwordBack) {
        this.passwordBack = passwordBack;
    }

    public void setOnPasswordCancelListener(PasswordCancel passwordCancel) {
        this.passwordCancel = passwordCancel;
    }
}
