// Test stand-in for the app's shop server, which can't be had: the user centre (我的) and levels.
package stub.shop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * User centre endpoints: template/user_index, user/refresh_user, specialView/ucenter_youyouquan,
 * specialView/uctcom, user/level, recharge/order (level orders, kept in ShopState.rechargeOrders),
 * and template/level_desc (a level's description page, id 1..4).
 */
public final class MineApi {
    /** Levels 1..4 (User.level): name, yearly price (0 = not sold) and how it is reached (1 开通, 2 邀请注册). */
    static final String[] LEVELS = {"普通会员", "VIP会员", "合伙人", "城市代理"};
    static final double[] PRICES = {0, 99, 399, 0};
    static final int[] UPWAYS = {0, 1, 1, 2};
    static final String ROUTE = "http://oem.mall.example/Api/template/tpl/mcode/";

    public static void register(ShopServer s) {
        ShopState st = s.state;
        s.route("credit/index", r -> st.cards.getOrDefault(r.needUser().id, new ArrayList<>()));
        s.route("template/user_index", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", Arrays.asList(btn(st, "我的订单", "order0"), btn(st, "收货地址", "address"),
                    btn(st, "我的收藏", "collection"), btn(st, "会员等级", "level")));
            return m;
        });
        s.route("user/refresh_user", r -> {
            User u = r.needUser();
            Map<String, String> m = new LinkedHashMap<>();
            m.put("auth_status", BaseApi.flag(u.authStatus));
            m.put("cert_status", BaseApi.flag(u.certStatus));
            m.put("face_status", BaseApi.flag(u.faceStatus));
            m.put("img_status", BaseApi.flag(u.imgStatus));
            return m;
        });
        s.route("specialView/ucenter_youyouquan", r -> page(st, r.user()));
        s.route("specialView/uctcom", r -> page(st, r.needUser()));
        s.route("user/level", r -> grade(st, r.needUser()));
        s.route("template/level_desc", r -> {
            int i = r.getInt("id", 0);
            if (i < 1 || i > LEVELS.length) return new Page("等级说明", "等级不存在");
            return new Page(LEVELS[i - 1], "开通：" + desc1(i), "权益：购物返利" + i + "%",
                    UPWAYS[i - 1] == 1 ? "开通后一年内有效，可续费" : "无需付费");
        });
        s.route("recharge/order", r -> {
            User u = r.needUser();
            int level = r.getInt("level_id", 0);
            if (level < 1 || level > LEVELS.length) throw new ApiError(0, "等级不存在");
            if (UPWAYS[level - 1] == 2) throw new ApiError(0, "该等级需邀请好友注册升级");
            if (PRICES[level - 1] <= 0) throw new ApiError(0, "该等级无需开通");
            if (level < u.level) throw new ApiError(0, "当前等级已高于该等级");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_sn", String.format(Locale.ROOT, "LV%d%05d", u.id, st.rechargeOrders.size() + 1));
            order.put("pay_amount", String.format(Locale.ROOT, "%.2f", PRICES[level - 1]));
            order.put("order_name", (level == u.level ? "续费" : "开通") + LEVELS[level - 1]);
            Map<String, Object> data = new LinkedHashMap<>(order);
            order.put("user", u);
            order.put("level", level);
            st.rechargeOrders.put((String) order.get("order_sn"), order);
            data.put("pay_list", st.payWays);
            return data;
        });
    }

    /**
     * Rank sent as lid and mlid: 1 is the highest level. A button with mlid m opens for users whose
     * lid is at most m, i.e. whose level is at least the one of rank m.
     */
    static int rank(int level) {
        return LEVELS.length + 1 - level;
    }

    static Map<String, Object> btn(ShopState st, String title, String route) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("title_img", st.img("mine_" + route + ".png"));
        m.put("link_url", ROUTE + route + "?from=ucenter");
        return m;
    }

    /** A button that needs at least the given level; errMsg tells which. */
    static Map<String, Object> btn(ShopState st, String title, String route, int level) {
        Map<String, Object> m = btn(st, title, route);
        m.put("mlid", String.valueOf(rank(level)));
        m.put("errMsg", "升级为" + LEVELS[level - 1] + "后才能使用" + title);
        return m;
    }

    /** 我的 of the second and third styles (InfoMineIndex2); u null = logged out. */
    static Map<String, Object> page(ShopState st, User u) {
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("nickname", u == null ? "未登录" : u.nickname);
        top.put("bg", st.img("mine_bg.png"));
        top.put("avatar", u == null ? null : u.headimgurl);
        top.put("left", btn(st, "全部订单", "order0"));
        top.put("right", btn(st, "购物车", "cart"));
        top.put("btns", Arrays.asList(btn(st, "待发货", "order1"), btn(st, "待收货", "order2"),
                btn(st, "已完成", "order3"), btn(st, "待评价", "order5")));
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("group_title", "推广工具");
        group.put("btns", Arrays.asList(btn(st, "我的团队", "team"), btn(st, "推广二维码", "qrcode"),
                btn(st, "基本设置", "setting")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("top", top);
        if (u != null) m.put("lid", String.valueOf(rank(u.level)));
        m.put("mid_btns", Arrays.asList(btn(st, "会员等级", "level"), btn(st, "我的收藏", "collection", 2),
                btn(st, "收货地址", "address", 3)));
        m.put("btn_groups", Arrays.asList(group));
        return m;
    }

    /** The price of level i, or how it is reached when it is not sold. */
    static String desc1(int i) {
        return PRICES[i - 1] > 0 ? String.format(Locale.ROOT, "￥%.2f/年", PRICES[i - 1])
                : UPWAYS[i - 1] == 2 ? "邀请好友注册升级" : "注册即享";
    }

    /** user/level (InfoMineGrade) for u. */
    static Map<String, Object> grade(ShopState st, User u) {
        int max = LEVELS.length;
        boolean renew = UPWAYS[u.level - 1] == 1;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("level_id", String.valueOf(u.level));
        m.put("level_name", u.levelName);
        m.put("level_logo", st.img("level" + u.level + ".png"));
        m.put("user_headimgurl", u.headimgurl);
        m.put("user_nickname", u.nickname);
        m.put("level_count", max);
        m.put("current_level", u.level);
        m.put("grow_desc", u.level < max ? "再升" + (max - u.level) + "级即为最高等级" : "已是最高等级");
        m.put("view_type", renew ? 2 : 1);
        m.put("view_words", renew ? "续费" : "等级说明");
        m.put("url", st.base + "/Api/template/level_desc?id=" + u.level);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("id", String.valueOf(i));
            l.put("name", LEVELS[i - 1]);
            l.put("logo", st.img("level" + i + ".png"));
            l.put("url", st.base + "/Api/template/level_desc?id=" + i);
            l.put("desc1", desc1(i));
            l.put("desc2", "购物返利" + i + "%");
            l.put("upway", i < u.level ? 0 : UPWAYS[i - 1]);
            l.put("link_type", 1);
            list.add(l);
        }
        m.put("level_list", list);
        return m;
    }
}
