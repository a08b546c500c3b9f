/*
 * Sends form POSTs and query GETs through one shared OkHttp client and turns each {code, msg,
 * data} reply into a call on an HttpCallback. A request first binds the callback to its context
 * and shows its dialog, then runs on OkHttp's thread. Every outcome goes through deliver, whether
 * it is a network failure, a parse failure or a server reply. deliver switches to the main thread,
 * closes the dialog and picks the callback method. The data type for onSuccess comes from the
 * callback's declared generic argument, and cookies persist through an SPCookieStore that logout
 * also clears.
 */
package com.velnemex.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.http.callback.HttpCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：表单提交，应答 {"code","msg","data"}；200 成功，401 需要登录
 */
public class ToolsHttp {

    /**
     * 设置后，请求地址的协议和主机替换为它（如 http://127.0.0.1:38123）
     */
    public static final String SERVER_PROPERTY = "wannoo.server";

    /**
     * Created lazily by getClient and reused for every request, so connections and the cookie jar
     * are shared.
     */
    private static OkHttpClient client;
    private static final Gson gson = new Gson();

    public static <T> void post(Context context, String url, HttpCallback<T> callback) {
        post(context, url, new ToolsHttpMap(), callback, true);
    }

    public static <T> void post(Context context, String url, ToolsHttpMap map, HttpCallback<T> callback) {
        post(context, url, map, callback, true);
    }

    public static <T> void post(Context context, String url, ToolsHttpMap map, HttpCallback<T> callback, boolean showDialog) {
        FormBody.Builder body = new FormBody.Builder();
        // Fields go into the form in the map's insertion order.
        for (Map.Entry<String, String> entry : map.getParams().entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        request(context, new Request.Builder().url(getUrl(url)).post(body.build()), callback, showDialog);
    }

    public static <T> void get(Context context, String url, ToolsHttpMap map, HttpCallback<T> callback) {
        // Parameters are appended after any query the URL already carries.
        HttpUrl.Builder builder = getUrl(url).newBuilder();
        for (Map.Entry<String, String> entry : map.getParams().entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // GETs always show the loading dialog; only the POST overload takes a showDialog flag.
        request(context, new Request.Builder().url(builder.build()).get(), callback, true);
    }

    static HttpUrl getUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, so the error reaches
        // the caller before any callback method runs.
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return httpUrl;
        }
        HttpUrl target = HttpUrl.get(server);
        // Only the scheme, host and port are replaced; the path and query stay. The port always
        // comes from the property, so a property without a port sends to that scheme's default
        // port, such as 80 for http, whatever the original port was.
        return httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (null == client) {
            client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Each call opens an SPCookieStore on the application context, so cookies
                    // outlive the process; Tools.Logout empties the same store.
                    new SPCookieStore(BaseApplication.getContext()).saveCookie(url, cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return new SPCookieStore(BaseApplication.getContext()).loadCookie(url);
                }
            }).build();
        }
        return client;
    }

    private static <T> void request(Context context, Request.Builder request, final HttpCallback<T> callback, boolean showDialog) {
        // Must come before onDialogShow, which reads the context and showDialog flag stored here.
        callback.setRequest(context, showDialog);
        callback.onDialogShow();
        getClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Code -1 marks a network failure; the exception is passed along so deliver routes
                // it to onError.
                deliver(callback, -1, "网络连接失败，请稍后重试", null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not a JSON object, or a code that is missing or not numeric,
                    // throws and lands in the -2 branch below.
                    JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    int code = json.get("code").getAsInt();
                    // msg is optional; when it is absent or JSON null it becomes an empty string,
                    // which HttpCallback.onError logs but does not show as a toast.
                    String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                    deliver(callback, code, msg, json.get("data"), null);
                } catch (Exception e) {
                    deliver(callback, -2, "数据解析出错", null, e);
                } finally {
                    // Closes the response on every path, including parse errors.
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(final HttpCallback<T> callback, final int code, final String msg,
                                    final JsonElement data, final Throwable error) {
        // OkHttp calls back on a worker thread, and posting to the main looper lets the callback
        // touch dialogs, toasts and views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before any outcome is handled, so it never outlives the
                // reply.
                callback.onDialogDismiss();
                // Order matters: local errors (-1, -2) are handled first, then 401 for login, then
                // any other non-200 code. Only code 200 reaches parsing.
                if (null != error) {
                    callback.onError(code, msg, error);
                } else if (401 == code) {
                    callback.onErrorNeedLogin(code, msg);
                } else if (200 != code) {
                    callback.onError(code, msg, null);
                } else {
                    T value;
                    try {
                        // If data does not fit T, for example an array for an object type, this
                        // throws and is reported as -2 instead of reaching onSuccess.
                        value = parse(data, getDataType(callback.getClass()));
                    } catch (Exception e) {
                        callback.onError(-2, "数据解析出错", e);
                        return;
                    }
                    callback.onSuccess(code, msg, value);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(JsonElement data, Type type) throws Exception {
        boolean empty = null == data || data.isJsonNull();
        if (type == String.class) {
            // For String, missing or null data gives "". A primitive gives its bare text, so the
            // JSON string "abc" becomes abc and the number 5 becomes "5". An object or array gives
            // its JSON text.
            return (T) (empty ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        if (type == JSONObject.class) {
            // For JSONObject, missing data or data that is not an object gives an empty
            // JSONObject, so this branch never returns null.
            return (T) (empty || !data.isJsonObject() ? new JSONObject() : new JSONObject(data.toString()));
        }
        // Any other type gives null for missing data, so onSuccess can receive null even on code
        // 200.
        return empty ? null : (T) gson.fromJson(data, type);
    }

    /**
     * 回调类声明的 HttpCallback<T> 中的 T
     */
    private static Type getDataType(Class<?> cls) {
        // Walks up from the concrete callback class. An anonymous new HttpCallback<InfoLogin>()
        // resolves on the first step to InfoLogin. A subclass of HttpCallbackJsonObject misses on
        // the first step, moves up one class and finds HttpCallback<JSONObject>.
        while (null != cls) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            cls = cls.getSuperclass();
        }
        // With no parameterized HttpCallback superclass found, Gson parses into its default
        // representation for Object.
        return Object.class;
    }
}
