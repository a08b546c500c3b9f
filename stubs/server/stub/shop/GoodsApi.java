// Test stand-in for the app's shop server, which can't be had: the goods area.
package stub.shop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Goods endpoints: goods/detail (GET for the goods page, POST for the custom goods page). */
public final class GoodsApi {
    public static void register(ShopServer s) {
        ShopState st = s.state;
        s.route("goods/detail", r -> {
            Goods g = st.goods.get(r.getInt("gid", 0));
            if (g == null) throw new ApiError(0, "商品不存在");
            User u = r.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goods", detail(st, g, u));
            data.put("company", company());
            data.put("comment_list", new ArrayList<>());
            return data;
        });
    }

    /** The goods as goods/detail sends it (dbgd_* keys). */
    static Map<String, Object> detail(ShopState st, Goods g, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dbgd_id", String.valueOf(g.id));
        m.put("dbgd_type", String.valueOf(g.type));
        m.put("dbgd_name", g.name);
        m.put("dbgd_des", g.name + "，产地直供");
        m.put("dbgd_images", Arrays.asList(g.image, st.img("g" + g.id + "_2.png")));
        m.put("dbgd_tbimage", g.image);
        m.put("dbgd_price", money(g.price));
        m.put("dbgd_old_price", money(g.marketPrice));
        m.put("dbgd_profit", "0");
        m.put("dbgd_num", String.valueOf(g.stock));
        m.put("dbgd_content", st.base + "/Api/goods/content?gid=" + g.id);
        m.put("sold_num", String.valueOf(g.sales));
        m.put("ft_name", "包邮");
        m.put("share_url", st.base + "/Api/template/tpl/mcode/goods-" + g.id);
        return m;
    }

    static Map<String, String> company() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("company_qq", "800800800");
        m.put("company_phone", "4008008000");
        return m;
    }

    /** Two decimals, as prices are shown. */
    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
