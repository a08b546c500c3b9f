/*
 * Stand-in for OkGo's SPCookieStore (OkGo is not served by any registry): okhttp3 cookies kept in
 * the SharedPreferences file "okgo_cookie", one entry per cookie (domain, path and name make the
 * key), so every instance sees the same cookies. Expired cookies are never returned.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {

    private static final String PREFS_NAME = "okgo_cookie";

    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the cookies a response to url set; an already expired cookie deletes the stored one. */
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < now) {
                editor.remove(key);
            } else {
                editor.putString(key, encode(cookie));
            }
        }
        editor.apply();
    }

    /** The live cookies to send with a request to url (domain, path and secure rules apply). */
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getAllCookie()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /** Every stored cookie that has not expired. */
    public synchronized List<Cookie> getAllCookie() {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Object value : prefs.getAll().values()) {
            Cookie cookie = value instanceof String ? decode((String) value) : null;
            if (cookie != null && cookie.expiresAt() >= now) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized boolean removeAllCookie() {
        prefs.edit().clear().apply();
        return true;
    }

    private static String encode(Cookie cookie) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("expiresAt", cookie.expiresAt());
            json.put("persistent", cookie.persistent());
            json.put("hostOnly", cookie.hostOnly());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .path(json.getString("path"));
            String domain = json.getString("domain");
            if (json.getBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (json.getBoolean("persistent")) {
                builder.expiresAt(json.getLong("expiresAt"));
            }
            if (json.getBoolean("secure")) {
                builder.secure();
            }
            if (json.getBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
