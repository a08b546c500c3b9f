/*
 * Starts screens of this app by class name, so callers need no compile-time reference to them. The
 * intent overload only sets the target class on the given intent, and any failure to start shows a
 * toast instead of throwing.
 */
package com.valravio.tools;

import android.content.Context;
import android.content.Intent;

import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;

/**
 * 按类名打开本应用的页面（其它模块的页面不直接引用）
 */
public class ToolsActivity {

    public static void startActivity(Context context, String className) {
        ToolsSkip.toActivity(context, className);
    }

    /**
     * intent 带着参数，只补上要打开的类名
     */
    public static void startActivity(Context context, Intent intent, String className) {
        try {
            intent.setClassName(Tools.getApplicationId(), className);
            context.startActivity(intent);
        } catch (Exception e) {
            ToolsToast.showToast("界面跳转失败！");
        }
    }
}
