// Test stand-in for the app's shop server, which can't be had: its in-memory state, seeded in code.
package stub.shop;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All data of the stand-in. Handlers run synchronized on this object, so tests that read or change
 * it from outside should do so in {@code synchronized (server.state) { ... }}.
 * Areas keep their own data here or in their own classes, seeded from their register method.
 */
public class ShopState {
    public static final String SEED_PHONE = "13800000000", SEED_PASSWORD = "123456";

    /** Base URL of the server, e.g. http://127.0.0.1:38123 (no trailing slash). */
    public final String base;
    /** Users by phone, in creation order. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Logged-in users by PHPSESSID. */
    public final Map<String, User> sessions = new HashMap<>();
    /** The goods catalogue by id (1..12), in id order; goods 12 is a custom (type 2) goods. */
    public final Map<Integer, Goods> goods = new LinkedHashMap<>();
    /** Level (recharge) orders by order_sn: order_sn, pay_amount, order_name, user (User), level. */
    public final Map<String, Map<String, Object>> rechargeOrders = new LinkedHashMap<>();
    /** Pay ways of the level pay panel: id, name (wxpay/alipay/unionpay or a shown name), type. */
    public final List<Map<String, String>> payWays = new ArrayList<>();
    /** Index area: projects by id; custom-app forms (order/mkapp) and project bookings (project/book) kept. */
    public final Map<Integer, IndexApi.Project> projects = new LinkedHashMap<>();
    public final List<Map<String, String>> apps = new ArrayList<>(), books = new ArrayList<>();
    /** Index area: content entries of blocks 1001..1009 (IndexApi.SLOTS); fewer leave slots empty. */
    public final int[] blockSlots = IndexApi.SLOTS.clone();
    /**
     * Cart rows by user id, oldest first: one CartItem (id, goodsId, skuId, quantity) per goods and
     * SKU; cart/add adds a row or raises its quantity. The cart and order areas read and edit them.
     */
    public final Map<Integer, List<CartItem>> carts = new HashMap<>();
    public int nextCartId = 1;
    /** Delivery addresses by user id (address/index, address/add; the default one is is_default "1"). */
    public final Map<Integer, List<Address>> addresses = new HashMap<>();
    public int nextAddressId = 1;
    /** Shop orders, newest first (Order tells their statuses and money; OrderApi keeps them). */
    public final List<Order> orders = new ArrayList<>();
    public int nextOrderId = 1;
    /** The order each user is confirming (order/confirm), by user id; order/chg_num and order/build read it. */
    public final Map<Integer, Order> confirming = new HashMap<>();
    /** Coupons each user may use once, best first: id, title, coupon_type, stime, etime, amount, need_pay, des. */
    public final List<Map<String, String>> coupons = new ArrayList<>();
    /** Project (deposit) orders by order_sn: order_sn, user (User), project (IndexApi.Project), pay_amount; never paid. */
    public final Map<String, Map<String, Object>> projectOrders = new LinkedHashMap<>();
    /** Credit cards by user id: cb_id, bank_name, card_no (masked); credit/index lists them. */
    public final Map<Integer, List<Map<String, String>>> cards = new HashMap<>();
    private int nextId = 1;

    public ShopState(String base) {
        this.base = base;
        addUser(SEED_PHONE, SEED_PASSWORD, "测试用户");
        String[] names = {"有机大米", "山茶油", "红枣", "核桃", "蜂蜜", "绿茶", "保温杯", "帆布包", "蓝牙耳机",
                "运动鞋", "羊毛围巾", "定制旅行"};
        for (int i = 0; i < names.length; i++) {
            Goods g = new Goods(i + 1, names[i], 19.9 + i * 10, img("g" + (i + 1) + ".png"), i % 3 + 1);
            goods.put(g.id, g);
        }
        goods.get(12).type = 2;
        List<Map<String, String>> seeded = new ArrayList<>();
        String[][] seedCards = {{"CB7", "招商银行", "6225 **** **** 1234"}, {"CB8", "工商银行", "6222 **** **** 5678"}};
        for (String[] card : seedCards) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("cb_id", card[0]);
            m.put("bank_name", card[1]);
            m.put("card_no", card[2]);
            seeded.add(m);
        }
        cards.put(users.get(SEED_PHONE).id, seeded);
        String[][] ways = {{"1", "wxpay", "native"}, {"2", "alipay", "native"}, {"3", "unionpay", "native"},
                {"4", "快捷支付", "web"}};
        for (String[] way : ways) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", way[0]);
            m.put("name", way[1]);
            m.put("type", way[2]);
            payWays.add(m);
        }
    }

    /** Adds a user with a plain-text password; its head image is img("u" + id + ".png"). */
    public User addUser(String phone, String plainPassword, String nickname) {
        int id = nextId++;
        User u = new User(id, phone, passwordHash(plainPassword), nickname, img("u" + id + ".png"));
        users.put(phone, u);
        return u;
    }

    /** The user's cart rows (made empty on first use). */
    public List<CartItem> cart(User u) {
        return carts.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** Whether the user holds the credit card cbId. */
    public boolean hasCard(User u, String cbId) {
        for (Map<String, String> card : cards.getOrDefault(u.id, new ArrayList<>())) {
            if (card.get("cb_id").equals(cbId)) return true;
        }
        return false;
    }

    /** A URL on this server that answers a small PNG. */
    public String img(String name) {
        return base + "/img/" + name;
    }

    /** md5(md5(plain)) as the app computes it (ToolsEncrypt.getPassword). */
    public static String passwordHash(String plain) {
        return md5(md5(plain));
    }

    /** Lower-case hex md5 of the UTF-8 bytes; null or "" is returned unchanged, as in the app. */
    public static String md5(String s) {
        if (s == null || s.isEmpty()) return s;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
