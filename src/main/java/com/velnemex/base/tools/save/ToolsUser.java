/*
 * Stores the logged-in user's login record and auth flags as Gson JSON in one private
 * SharedPreferences file. The readers rebuild objects from that JSON, and clear wipes both entries
 * at logout.
 */
package com.velnemex.base.tools.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.info.InfoUserAuth;

/**
 * 登录用户信息存储
 */
public class ToolsUser {

    private static final String KEY_LOGIN = "login";
    private static final String KEY_AUTH = "auth";
    private static final Gson gson = new Gson();

    private static SharedPreferences getSp() {
        return BaseApplication.getContext().getSharedPreferences("wannoo_user", Context.MODE_PRIVATE);
    }

    public static void saveLoginInfo(InfoLogin info) {
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
        // immediate read sees the new value.
        getSp().edit().putString(KEY_LOGIN, gson.toJson(info)).apply();
    }

    public static InfoLogin getLoginInfo() {
        // Returns null when nothing is stored, because Gson turns a null JSON string into null.
        return gson.fromJson(getSp().getString(KEY_LOGIN, null), InfoLogin.class);
    }

    /**
     * 用户ID，未登录为空字符串
     */
    public static String getUserPhoneId() {
        InfoLogin info = getLoginInfo();
        // A missing record and a missing id both give "", which WannooLoginHelper treats as logged
        // out.
        return null == info || null == info.getPhone_id() ? "" : info.getPhone_id();
    }

    public static void saveUserAuth(InfoUserAuth auth) {
        getSp().edit().putString(KEY_AUTH, gson.toJson(auth)).apply();
    }

    public static InfoUserAuth getUserAuth() {
        InfoUserAuth auth = gson.fromJson(getSp().getString(KEY_AUTH, null), InfoUserAuth.class);
        // Never returns null: with nothing stored, the result has every flag false.
        return null == auth ? new InfoUserAuth() : auth;
    }

    public static void clear() {
        getSp().edit().clear().apply();
    }
}
