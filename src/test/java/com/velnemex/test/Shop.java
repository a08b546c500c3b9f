package com.velnemex.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.base.tools.save.ToolsUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stub.shop.Address;
import stub.shop.Goods;
import stub.shop.Order;
import stub.shop.OrderApi;
import stub.shop.ShopServer;
import stub.shop.ShopState;
import stub.shop.User;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the shop server stand-in on a free loopback port (sets wannoo.server), orders in a
 * given state, waiting for replies on the paused main looper, and the texts a screen shows.
 */
public final class Shop {

    private Shop() {
    }

    public static ShopServer start() {
        return ShopServer.start();
    }

    /**
     * Adds an order of u for quantity of one SKU (0: the goods' first), moved on to status as if paid
     * (pay way 2), shipped and received on the way, to an address of u (one is made if u has none).
     * Setting an order paid is for the tests alone, so it lives here and not in the stand-in.
     */
    public static Order place(ShopState st, User u, int goodsId, int skuId, int quantity, int status) {
        Goods g = st.goods.get(goodsId);
        Order o = new Order(u);
        o.add(g, skuId == 0 ? g.skus.get(0) : g.sku(skuId), quantity);
        if (OrderApi.addresses(st, u).isEmpty()) {
            Address a = new Address();
            a.usad_surename = "张三";
            a.usad_phone = "13900000000";
            a.province = "浙江省";
            a.city = "杭州市";
            a.prefecture = "西湖区";
            a.usad_address = "文三路 1 号";
            OrderApi.add(st, u, a);
        }
        o.address = OrderApi.addresses(st, u).get(0);
        OrderApi.add(st, o);
        o.status = status;
        if (status != 1 && status != 7) {
            o.payWay = "2";
            o.payTime = o.addTime;
        }
        if (status == 3 || status == 5 || status == 6) {
            o.sendTime = o.addTime;
            o.expressName = "顺丰速运";
            o.expressNo = "SF" + (1000000000L + o.id);
        }
        if (status == 5 || status == 6) o.receiveTime = o.addTime;
        return o;
    }

    /** Logs the seeded user in through the app's login request (ToolsUser and the session cookie). */
    public static void login() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("phone", ShopState.SEED_PHONE);
        map.put("password", ToolsEncrypt.getPassword(ShopState.SEED_PASSWORD));
        ToolsHttp.post(RuntimeEnvironment.getApplication(), Port.USER.LOGIN, map, new HttpCallback<InfoLogin>() {
            @Override
            public void onSuccess(int code, String msg, InfoLogin data) {
                ToolsUser.saveLoginInfo(data);
            }
        }, false);
        waitUntil(() -> !ToolsUser.getUserPhoneId().isEmpty());
    }

    /** Clicks a view and runs what the click posted (dialog buttons post their handling). */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (replies come from a background thread). */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits for the next activity `from` starts, checks its class and builds it from that intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull("not declared: " + type.getName(), from.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page at url as the web view gets it (pages the app opens on the server stand-in). */
    public static String read(String url) {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown texts of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
