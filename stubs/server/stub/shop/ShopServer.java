// Test stand-in for the app's shop server, which can't be had: the HTTP server and its routing.
package stub.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The shop server stand-in on 127.0.0.1 and a free port. Routes on the lower-cased path after
 * "/Api/" (any host); "/img/..." answers a small PNG. Every reply is HTTP 200 with JSON
 * {"code": int, "msg": String, "data": ...}; data null is sent as JSON null, and null fields
 * inside data are left out. A handler that returns a {@link Page} answers that page as HTML.
 */
public class ShopServer {
    private static final Gson DATA = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson ENVELOPE = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final byte[] PNG = png();

    public final ShopState state;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        state = new ShopState(base());
        BaseApi.register(this);
        GoodsApi.register(this);
        MineApi.register(this);
        IndexApi.register(this);
        EarningsApi.register(this);
        OrderApi.register(this);
        CartApi.register(this);
        PayApi.register(this);
    }

    /** Starts a server on a free port and points the app at it (system property wannoo.server). */
    public static ShopServer start() {
        try {
            ShopServer s = new ShopServer();
            s.http.start();
            System.setProperty("wannoo.server", s.base());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("shop server stand-in failed to start", e);
        }
    }

    /** E.g. http://127.0.0.1:38123 (no trailing slash). */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers h for the path after /Api/, e.g. "Mall/index" (case is ignored). */
    public void route(String path, Handler h) {
        routes.put(clean(path), h);
    }

    private static String clean(String path) {
        return path.toLowerCase(Locale.ROOT).replaceAll("^/+|/+$", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.ROOT);
            if (lower.startsWith("/img/")) {
                send(ex, "image/png", PNG);
                return;
            }
            int at = lower.indexOf("/api/");
            String route = at < 0 ? "" : clean(lower.substring(at + 5));
            Handler h = at < 0 ? null : routes.get(route);
            int code = 200;
            String msg = "成功";
            Object data = null;
            if (h == null) {
                code = 404;
                msg = "接口不存在";
            } else {
                Req req = new Req(ex, route, state);
                try {
                    synchronized (state) {
                        data = h.handle(req);
                    }
                    if (data instanceof Page) {
                        send(ex, "text/html; charset=utf-8", ((Page) data).html.getBytes("UTF-8"));
                        return;
                    }
                    if (data instanceof Ok) {
                        msg = ((Ok) data).msg;
                        data = ((Ok) data).data;
                    }
                } catch (ApiError e) {
                    code = e.code;
                    msg = e.getMessage();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    msg = "服务器内部错误：" + e;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", code);
            reply.addProperty("msg", msg);
            reply.add("data", data == null ? JsonNull.INSTANCE : DATA.toJsonTree(data));
            send(ex, "application/json; charset=utf-8", ENVELOPE.toJson(reply).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An 8x8 light grey PNG. */
    private static byte[] png() {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) img.setRGB(i % 8, i / 8, 0xCCCCCC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
