// Test stand-in for the app's shop server, which can't be had: one parsed request.
package stub.shop;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A request: form fields (query string and url-encoded POST body) and the PHPSESSID session. */
public class Req {
    public final String method;
    /** Lower-case path after /Api/, e.g. "public/login". */
    public final String path;
    /** All fields; the body wins over the query string. */
    public final Map<String, String> fields = new LinkedHashMap<>();
    private final ShopState state;
    private final HttpExchange ex;
    private String sid;

    Req(HttpExchange ex, String path, ShopState state) throws IOException {
        this.ex = ex;
        this.path = path;
        this.state = state;
        this.method = ex.getRequestMethod();
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.toLowerCase().contains("x-www-form-urlencoded")) {
            parse(new String(readAll(ex.getRequestBody()), "UTF-8"));
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        for (String header : cookies == null ? Collections.<String>emptyList() : cookies) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("PHPSESSID")) sid = kv[1];
            }
        }
    }

    public String get(String key) {
        return fields.get(key);
    }

    /** The field, or def when it is absent or empty. */
    public String get(String key, String def) {
        String v = fields.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The field as an int, or def when absent, empty or not a number. */
    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user, or null. */
    public User user() {
        return sid == null ? null : state.sessions.get(sid);
    }

    /** The logged-in user; else ApiError 401 "请先登录". */
    public User needUser() throws ApiError {
        User u = user();
        if (u == null) throw new ApiError(401, "请先登录");
        return u;
    }

    /** Starts a new session for u and sends cookie PHPSESSID; returns the session id. */
    public String setSession(User u) {
        sid = UUID.randomUUID().toString().replace("-", "");
        state.sessions.put(sid, u);
        ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; Path=/");
        return sid;
    }

    private void parse(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
