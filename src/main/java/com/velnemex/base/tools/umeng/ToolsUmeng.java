/*
 * Thin pass-through to Umeng's MobclickAgent. onResume and onPause track each activity session,
 * and onPageStart and onPageEnd mark a named page, so they are called in pairs with the same name.
 */
package com.velnemex.base.tools.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计
 */
public class ToolsUmeng {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
