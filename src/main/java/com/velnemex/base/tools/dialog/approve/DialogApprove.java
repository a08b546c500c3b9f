/*
 * Gate for features that need real-name authentication: show reads the stored auth flags and
 * either lets the caller go on or shows a cancelable hint.
 */
package com.velnemex.base.tools.dialog.approve;

import android.content.Context;

import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.save.ToolsUser;

/**
 * 实名认证提示
 */
public class DialogApprove {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 未认证时弹出提示并返回 true（调用方就此停止），已认证返回 false
         */
        public boolean show() {
            // When nothing is stored, the user counts as not authenticated, because getUserAuth
            // then returns all-false flags.
            if (ToolsUser.getUserAuth().isAuthStatus()) {
                return false;
            }
            ToolsDialog.showHintDialogCancelableTrue(context, "您还未完成实名认证，认证后才能使用该功能。", null);
            return true;
        }
    }
}
