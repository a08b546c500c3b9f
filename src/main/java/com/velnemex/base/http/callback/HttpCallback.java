/*
 * Base class for request callbacks. ToolsHttp binds a context and a dialog flag with setRequest
 * and calls onDialogShow. Later, on the main thread, it calls onDialogDismiss followed by one of
 * onSuccess, onError or onErrorNeedLogin. Subclasses must implement onSuccess and may override the
 * error hooks, whose defaults log and show a toast.
 */
package com.velnemex.base.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.login.WannooLoginHelper;

/**
 * 请求回调；data 按 T 解析（Gson）
 */
public abstract class HttpCallback<T> {

    private Context context;
    private boolean showDialog;
    private ProgressDialog dialog;

    public abstract void onSuccess(int code, String msg, T data);

    public void onError(int code, String msg, Throwable e) {
        L.e("请求出错__" + code + "__" + msg);
        if (!TextUtils.isEmpty(msg)) {
            ToolsToast.showToast(msg);
        }
    }

    /**
     * 未登录或登录已失效
     */
    public void onErrorNeedLogin(int code, String msg) {
        // Logout runs first and clears the stored login, so showMustLoginDialog's logged-in check
        // fails and the dialog actually appears.
        Tools.Logout();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            WannooLoginHelper.showMustLoginDialog(context, false);
        } else {
            ToolsToast.showToast(msg);
        }
    }

    /**
     * 请求开始
     */
    public void onDialogShow() {
        // Only an Activity that is not finishing can host the dialog; with any other context the
        // dialog is skipped.
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, "加载中…", true, true);
        }
    }

    public void setRequest(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public void onDialogDismiss() {
        if (null != dialog && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                L.e("加载框关闭出错");
            }
        }
        // Cleared even when dismiss fails, so the next request starts with no dialog reference.
        dialog = null;
    }
}
