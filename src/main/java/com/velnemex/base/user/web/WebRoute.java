/*
 * Recognises route URLs under three fixed prefixes and turns them into an activity class path.
 * getRouteIdentify takes the text between the prefix and the first "?", getActivityEnum maps that
 * text to a WebIdentifyName, and getActivityPath unwraps the class name. Each step turns failure
 * into "" or null instead of throwing.
 */
package com.velnemex.base.user.web;

import android.text.TextUtils;
import android.util.Log;

public class WebRoute {

    private static final String ROUTE_BASE = "http://oem.mall.example/Api/template/tpl/mcode/";
    private static final String ROUTE_BASE1 = "https://wx.mall.example/Api/template/tpl/mcode/";
    private static final String ROUTE_BASE2 = "http://1688.mall.example/Api/template/tpl/mcode/";

    /**
     * 是否为http
     */
    public static boolean isHttp(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * 是否为路由
     */
    public static boolean isRoute(String url) {
        return url.startsWith(ROUTE_BASE);
    }

    public static boolean isRoute1(String url) {
        return url.startsWith(ROUTE_BASE1);
    }

    public static boolean isRoute2(String url) {
        return url.startsWith(ROUTE_BASE2);
    }


    /**
     * 路由自定义的跳转指令
     */
    public static String getRouteIdentify(String url) {
        try {
            // 没有参数时指令到地址末尾
            int end = url.contains("?") ? url.indexOf("?") : url.length();

            if (isRoute1(url)) {
                return url.substring(ROUTE_BASE1.length(), end);
            }


            if (isRoute2(url)) {
                return url.substring(ROUTE_BASE2.length(), end);
            }


            if (isRoute(url)) {
                return url.substring(ROUTE_BASE.length(), end);
            }
        } catch (Exception e) {
            Log.e("wannoo", "跳转指令获取失败！");
        }
        // URLs that match none of the prefixes give "", which getActivityEnum treats as no route.
        return "";
    }

    /**
     * 根据url获取枚举中对应的界面，然后获取界面路径
     */
    public static String getActivityPath(String url) {
        String path = "";
        try {
            // A null enum throws here, so both an unknown command and a non-route URL end up as
            // "".
            path = getActivityEnum(url).getName();
        } catch (Exception e) {
            // 无对应界面时返回空路径
        }
        return path;
    }


    /**
     * 根据url获取路由指令信息
     *
     * @param url 路由地址
     */
    public static WebIdentifyName getActivityEnum(String url) {
        try {
            String identify = getRouteIdentify(url);
            if (TextUtils.isEmpty(identify)) {
                return null;
            }
            // valueOf throws for names with no constant; the exception is logged and null is
            // returned.
            return WebIdentifyName.valueOf(identify);
        } catch (Exception e) {
            Log.e("wannoo", "根据路径（" + url + "）跳转页面失败", e);
        }
        return null;
    }

}
