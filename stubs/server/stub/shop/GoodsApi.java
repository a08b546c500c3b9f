// Test stand-in for the app's shop server, which can't be had: the goods area.
package stub.shop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Goods endpoints: goods/detail (GET for the goods page, POST for the custom goods page),
 * goods/content (the goods' description page), goods/comment, goods/more, category/index (id and name of each
 * goods' cate), collection/goods, collection/index, cart/add. Seeds each goods with
 * two specs, four SKUs, comments, an activity (goods 1-4: activity 1, 5-8: activity 2) and a gift.
 */
public final class GoodsApi {
    static final int PAGE = 10;
    static final String[] CATES = {"粮油副食", "居家百货", "数码服饰"};

    public static void register(ShopServer s) {
        ShopState st = s.state;
        seed(st);
        s.route("goods/detail", r -> {
            Goods g = goods(st, r.getInt("gid", 0));
            User u = r.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goods", detail(st, g, u));
            data.put("company", company());
            data.put("comment_list", comments(g, 0, 1, 3));
            return data;
        });
        s.route("goods/content", r -> {
            Goods g = st.goods.get(r.getInt("gid", 0));
            if (g == null) return new Page("商品详情", "商品不存在");
            List<String> lines = new ArrayList<>(Arrays.asList("<img src=\"" + g.image + "\" width=\"100%\">", desc(g),
                    "价格：￥" + money(g.price)));
            for (Goods.Spec spec : g.specs) lines.add(spec.name + "：" + String.join(" / ", spec.values.values()));
            return new Page(g.name, lines.toArray(new String[0]));
        });
        s.route("goods/comment", r -> {
            int type = r.getInt("type", 0);
            if (type < 0 || type > 3) throw new ApiError(0, "评价类型有误");
            return comments(goods(st, r.getInt("goods_id", 0)), type, r.getInt("page", 1), PAGE);
        });
        s.route("goods/more", r -> {
            String cate = r.get("cate", ""), act = r.get("activity_id", ""), key = r.get("keyword", "");
            List<Goods> list = new ArrayList<>();
            for (Goods g : st.goods.values()) {
                if ((cate.isEmpty() || cate.equals(String.valueOf(g.cate)))
                        && (act.isEmpty() || act.equals(String.valueOf(g.activity)))
                        && g.name.contains(key)) list.add(g);
            }
            int field = r.getInt("field", 1);
            if (field == 2 || field == 3) {
                Comparator<Goods> by = field == 2 ? Comparator.comparingInt(g -> g.sales) : Comparator.comparingDouble(g -> g.price);
                list.sort(r.getInt("sort", 1) == 2 ? by.reversed() : by);
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Goods g : page(list, r.getInt("page", 1), PAGE)) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("dbgd_id", String.valueOf(g.id));
                m.put("dbgd_name", g.name);
                m.put("dbgd_tbimage", g.image);
                m.put("dbgd_old_price", money(g.marketPrice));
                m.put("dbgd_price", money(g.price));
                m.put("dbgd_type", String.valueOf(g.type));
                rows.add(m);
            }
            return rows;
        });
        s.route("category/index", r -> {
            Map<Integer, Object> cates = new TreeMap<>();
            for (Goods g : st.goods.values()) {
                cates.put(g.cate, IndexApi.map("id", "" + g.cate, "name", CATES[(g.cate - 1) % CATES.length]));
            }
            return new ArrayList<>(cates.values());
        });
        s.route("collection/goods", r -> {
            User u = r.needUser();
            Goods g = goods(st, r.getInt("goods_id", 0));
            String type = r.get("type", "");
            if (!type.equals("1") && !type.equals("2")) throw new ApiError(0, "操作类型有误");
            u.follows.remove((Integer) g.id);
            if (type.equals("2")) return new Ok("已取消收藏", null);
            u.follows.add(0, g.id);
            return new Ok("收藏成功", null);
        });
        s.route("collection/index", r -> {
            User u = r.needUser();
            List<Map<String, String>> rows = new ArrayList<>();
            for (Integer id : page(u.follows, r.getInt("page", 1), PAGE)) {
                Goods g = st.goods.get(id);
                Map<String, String> m = new LinkedHashMap<>();
                m.put("goods_id", String.valueOf(g.id));
                m.put("goods_name", g.name);
                m.put("goods_img", g.image);
                m.put("goods_price", money(g.price));
                rows.add(m);
            }
            return rows;
        });
        s.route("cart/add", r -> {
            User u = r.needUser();
            Goods g = goods(st, r.getInt("goods_id", 0));
            Goods.Sku sku = g.sku(r.getInt("sku_id", 0));
            if (sku == null) throw new ApiError(0, "请选择商品规格");
            int quantity = r.getInt("quantity", 0);
            if (quantity < 1) throw new ApiError(0, "购买数量有误");
            CartItem row = null;
            for (CartItem c : st.cart(u)) if (c.goodsId == g.id && c.skuId == sku.id) row = c;
            if ((row == null ? 0 : row.quantity) + quantity > sku.stock) throw new ApiError(0, "库存不足");
            if (row == null) st.cart(u).add(row = new CartItem(st.nextCartId++, g.id, sku.id, 0));
            row.quantity += quantity;
            Map<String, Integer> data = new LinkedHashMap<>();
            data.put("cart_id", row.id);
            data.put("cart_num", st.cart(u).size());
            return new Ok("加入购物车成功", data);
        });
    }

    /** Specs 规格 (标准装/加大装) and 包装 (简装/礼盒装), their four SKUs, comments, activities, gifts. */
    static void seed(ShopState st) {
        String[][] said = {{"5", "很好，物美价廉"}, {"4", "不错，会回购"}, {"3", "一般般"}, {"5", "发货很快，包装完好"}, {"1", "不太满意，包装破损"}};
        int skuId = 1;
        for (Goods g : st.goods.values()) {
            Goods.Spec size = new Goods.Spec(g.id * 10 + 1, "规格"), pack = new Goods.Spec(g.id * 10 + 2, "包装");
            size.values.put(g.id * 100 + 1, "标准装");
            size.values.put(g.id * 100 + 2, "加大装");
            pack.values.put(g.id * 100 + 3, "简装");
            pack.values.put(g.id * 100 + 4, "礼盒装");
            g.specs.addAll(Arrays.asList(size, pack));
            int k = 0;
            for (Map.Entry<Integer, String> a : size.values.entrySet()) {
                for (Map.Entry<Integer, String> b : pack.values.entrySet()) {
                    k++;
                    String keyVal = ";" + size.id + ":" + a.getKey() + ";" + pack.id + ":" + b.getKey() + ";";
                    double price = g.price + (k > 2 ? 10 : 0) + (k % 2 == 0 ? 5 : 0);
                    g.skus.add(new Goods.Sku(skuId++, keyVal, a.getValue() + " " + b.getValue(), price, 10 * k));
                }
            }
            for (int i = 0; i < said.length; i++) {
                g.comments.add(new Goods.Comment("买家" + (i + 1), st.img("c" + (i + 1) + ".png"), Integer.parseInt(said[i][0]),
                        g.skus.get(i % 4).text, said[i][1], "2019-07-0" + (9 - i) + " 10:00"));
            }
            g.activity = g.id <= 4 ? 1 : g.id <= 8 ? 2 : 0;
            g.gift = g.id % 4 == 1 ? "赠精美礼品袋 1 个" : null;
        }
    }

    static String desc(Goods g) {
        return g.name + "，产地直供";
    }

    static Goods goods(ShopState st, int id) throws ApiError {
        Goods g = st.goods.get(id);
        if (g == null) throw new ApiError(0, "商品不存在");
        return g;
    }

    /** The goods as goods/detail sends it (dbgd_* keys), with specs, SKUs and the user's follow. */
    static Map<String, Object> detail(ShopState st, Goods g, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dbgd_id", String.valueOf(g.id));
        m.put("dbgd_type", String.valueOf(g.type));
        m.put("dbgd_name", g.name);
        m.put("dbgd_des", desc(g));
        m.put("dbgd_images", Arrays.asList(g.image, st.img("g" + g.id + "_2.png")));
        m.put("dbgd_tbimage", g.image);
        m.put("dbgd_price", money(g.price));
        m.put("dbgd_old_price", money(g.marketPrice));
        m.put("dbgd_profit", money(g.profit));
        m.put("dbgd_num", String.valueOf(g.stock));
        m.put("dbgd_content", st.base + "/Api/goods/content?gid=" + g.id);
        m.put("dbgd_gift", g.gift);
        m.put("sold_num", String.valueOf(g.sales));
        m.put("comment_num", String.valueOf(g.comments.size()));
        m.put("ft_name", "包邮");
        m.put("share_url", st.base + "/Api/template/tpl/mcode/goods-" + g.id);
        m.put("is_follow", u != null && u.follows.contains(g.id) ? 1 : 0);
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Goods.Spec sp : g.specs) {
            List<Map<String, String>> values = new ArrayList<>();
            for (Map.Entry<Integer, String> v : sp.values.entrySet()) {
                Map<String, String> vm = new LinkedHashMap<>();
                vm.put("spec_val_id", String.valueOf(v.getKey()));
                vm.put("spec_val_text", v.getValue());
                values.add(vm);
            }
            Map<String, Object> sm = new LinkedHashMap<>();
            sm.put("spec_id", String.valueOf(sp.id));
            sm.put("spec_name", sp.name);
            sm.put("values", values);
            specs.add(sm);
        }
        m.put("spec_text", specs);
        List<Map<String, String>> skus = new ArrayList<>();
        for (Goods.Sku k : g.skus) {
            Map<String, String> km = new LinkedHashMap<>();
            km.put("sku_id", String.valueOf(k.id));
            km.put("key_val", k.keyVal);
            km.put("stock", String.valueOf(k.stock));
            km.put("skupic", g.image);
            km.put("price", money(k.price));
            skus.add(km);
        }
        m.put("sku", skus);
        return m;
    }

    /** A page of the goods' comments of a type: 0 all, 1 good (4-5 stars), 2 medium (3), 3 bad (1-2). */
    static List<Map<String, String>> comments(Goods g, int type, int page, int size) {
        List<Goods.Comment> list = new ArrayList<>();
        for (Goods.Comment c : g.comments) {
            if (type == 0 || type == (c.star >= 4 ? 1 : c.star == 3 ? 2 : 3)) list.add(c);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Goods.Comment c : page(list, page, size)) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("nickname", c.nickname);
            m.put("headimgurl", c.headimgurl);
            m.put("star", String.valueOf(c.star));
            m.put("content", c.content);
            m.put("sku_text", c.skuText);
            m.put("add_time", c.time);
            rows.add(m);
        }
        return rows;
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
