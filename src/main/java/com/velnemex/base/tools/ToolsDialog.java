/*
 * Builds and shows AlertDialogs that have a fixed confirm button. The four hint and sure variants
 * all go through show and differ only in whether a cancel button appears and whether back or
 * outside taps can close the dialog. showDialog adds its own cancel listener. Each method returns
 * the dialog already showing.
 */
package com.velnemex.base.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class ToolsDialog {

    /**
     * 提示框（一个按钮，不可取消）
     */
    public static AlertDialog showHintDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        return show(context, msg, null, listener, false);
    }

    public static AlertDialog showHintDialogCancelableTrue(Context context, String msg, DialogInterface.OnClickListener listener) {
        return show(context, msg, null, listener, true);
    }

    /**
     * 确认框（确定 / 取消，监听确定）
     */
    public static AlertDialog showSureDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        return show(context, msg, "取消", listener, false);
    }

    public static AlertDialog showSureDialogCancelableTrue(Context context, String msg, DialogInterface.OnClickListener listener) {
        return show(context, msg, "取消", listener, true);
    }

    /**
     * 确认框，取消按钮另有监听
     */
    public static AlertDialog showDialog(Context context, String msg, DialogInterface.OnClickListener cancelListener,
                                         DialogInterface.OnClickListener listener) {
        // Cancelable is left at the builder's default, so pressing back closes the dialog without
        // calling cancelListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", cancelListener);
        builder.setPositiveButton("确定", listener);
        return builder.show();
    }

    /**
     * A null cancel label gives a single-button hint. A non-null label adds a cancel button with
     * no listener, which only closes the dialog.
     */
    private static AlertDialog show(Context context, String msg, String cancel,
                                    DialogInterface.OnClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // With false, only the buttons can close the dialog.
        builder.setCancelable(cancelable);
        if (null != cancel) {
            builder.setNegativeButton(cancel, null);
        }
        builder.setPositiveButton("确定", listener);
        return builder.show();
    }
}
