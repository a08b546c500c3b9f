/*
 * Login navigation helpers. toLogin opens WannooLoginActivity for a result with REQUEST_LOGIN, and
 * isLoginSuccess lets the caller's onActivityResult recognise a completed login.
 * showMustLoginDialog prompts a logged-out user to log in.
 */
package com.velnemex.base.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;

/**
 * 登录
 */
public class WannooLoginHelper {

    public static final int REQUEST_LOGIN = 301;

    public static void toLogin(Activity activity) {
        activity.startActivityForResult(new Intent(activity, WannooLoginActivity.class), REQUEST_LOGIN);
    }

    public static void toLogin(Fragment fragment) {
        // Starting from the fragment sends the result to the fragment's onActivityResult with the
        // same request code.
        fragment.startActivityForResult(new Intent(fragment.getContext(), WannooLoginActivity.class), REQUEST_LOGIN);
    }

    /**
     * 是否为登录返回并且登录成功
     */
    public static boolean isLoginSuccess(int requestCode, int resultCode) {
        // Both values must match: a login screen closed with back returns a different result code
        // and gives false.
        return REQUEST_LOGIN == requestCode && SkipResult.LOGIN == resultCode;
    }

    /**
     * 未登录时提示去登录；mustFinish 为 true 时不登录就关闭当前页面
     */
    public static void showMustLoginDialog(final Context context, final boolean mustFinish) {
        // Does nothing if a user id is stored or the context cannot start an activity.
        // HttpCallback calls this right after Logout, so the check passes and the dialog shows.
        if (!TextUtils.isEmpty(ToolsUser.getUserPhoneId()) || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        ToolsDialog.showDialog(context, "该功能需要登录后才能使用！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mustFinish) {
                    activity.finish();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With mustFinish true, the current page closes right after login is launched.
                toLogin(activity);
                if (mustFinish) {
                    activity.finish();
                }
            }
        });
    }
}
