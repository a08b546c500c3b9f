/*
 * Keeps app-wide values: the CURRENCY prefix used when showing money, the APPID taken from
 * ToolsRequest, and the application context, which getContext returns only after onCreate has run.
 */
package com.velnemex.base;

import android.app.Application;
import android.content.Context;

import com.velnemex.base.http.ToolsRequest;

public class BaseApplication extends Application {

    /**
     * 金额前缀
     */
    public static String CURRENCY = "￥";

    public static String APPID = ToolsRequest.VALUE.APPID;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
