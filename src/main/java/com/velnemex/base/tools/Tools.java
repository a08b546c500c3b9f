/*
 * App-wide helpers: one returns the runtime package name, and the other logs out by clearing
 * stored user data and the session cookies that ToolsHttp sends.
 */
package com.velnemex.base.tools;

import com.lzy.okgo.cookie.store.SPCookieStore;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.save.ToolsUser;

public class Tools {

    /**
     * 运行中的包名（Intent.setClassName 用）
     */
    public static String getApplicationId() {
        return BaseApplication.getContext().getPackageName();
    }

    /**
     * 退出登录：清除登录信息和会话 cookie
     */
    public static void Logout() {
        ToolsUser.clear();
        // Uses the same SPCookieStore storage as ToolsHttp's cookie jar, so later requests go out
        // without the old session.
        new SPCookieStore(BaseApplication.getContext()).removeAllCookie();
    }
}
