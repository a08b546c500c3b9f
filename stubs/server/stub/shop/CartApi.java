// Test stand-in for the app's shop server, which can't be had: the cart and the shop user centre.
package stub.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart endpoints on ShopState.carts: cart/index (the user's rows by page), cart/delete (cart_id,
 * one id or "id,id,"), cart/save_cart_edit (cart_list: a JSON array of {cart_id, quantity}, with
 * null gaps; a later entry for the same row wins; rows no longer in the cart are passed over),
 * cart/fav_goods (goods not in the user's cart, best-selling first, by page) and mall/mallcenter.
 */
public final class CartApi {

    public static void register(ShopServer s) {
        ShopState st = s.state;
        s.route("cart/index", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (CartItem c : GoodsApi.page(st.cart(r.needUser()), r.getInt("page", 1), GoodsApi.PAGE)) {
                Goods g = st.goods.get(c.goodsId);
                Goods.Sku k = g.sku(c.skuId);
                Map<String, String> m = new LinkedHashMap<>();
                m.put("cart_id", String.valueOf(c.id));
                m.put("good_id", String.valueOf(g.id));
                m.put("sku_id", String.valueOf(k.id));
                m.put("sku_text", k.text);
                m.put("goods_name", g.name);
                m.put("goods_tbimage", g.image);
                m.put("price", GoodsApi.money(k.price));
                m.put("quantity", String.valueOf(c.quantity));
                rows.add(m);
            }
            return rows;
        });
        s.route("cart/delete", r -> {
            List<String> ids = Arrays.asList(r.get("cart_id", "").split(","));
            if (!st.cart(r.needUser()).removeIf(c -> ids.contains(String.valueOf(c.id)))) {
                throw new ApiError(0, "购物车中没有该商品");
            }
            return new Ok("删除成功", null);
        });
        s.route("cart/save_cart_edit", r -> {
            User u = r.needUser();
            Map<CartItem, Integer> edits = new LinkedHashMap<>();
            try {
                for (JsonElement e : new JsonParser().parse(r.get("cart_list", "[]")).getAsJsonArray()) {
                    if (!e.isJsonObject()) continue;
                    JsonObject o = e.getAsJsonObject();
                    for (CartItem c : st.cart(u)) {
                        if (o.has("cart_id") && o.get("cart_id").getAsString().equals(String.valueOf(c.id))) {
                            edits.put(c, Integer.parseInt(o.get("quantity").getAsString()));
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ApiError(0, "购物车数据有误");
            }
            for (Map.Entry<CartItem, Integer> e : edits.entrySet()) {
                if (e.getValue() < 1) throw new ApiError(0, "购买数量有误");
                if (e.getValue() > st.goods.get(e.getKey().goodsId).sku(e.getKey().skuId).stock) throw new ApiError(0, "库存不足");
            }
            for (Map.Entry<CartItem, Integer> e : edits.entrySet()) e.getKey().quantity = e.getValue();
            return new Ok("保存成功", null);
        });
        s.route("cart/fav_goods", r -> {
            User u = r.user();
            List<Goods> list = new ArrayList<>();
            for (Goods g : st.goods.values()) {
                if (u == null || st.cart(u).stream().noneMatch(c -> c.goodsId == g.id)) list.add(g);
            }
            list.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
            List<Map<String, String>> rows = new ArrayList<>();
            for (Goods g : GoodsApi.page(list, r.getInt("page", 1), GoodsApi.PAGE)) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("goods_id", String.valueOf(g.id));
                m.put("goods_name", g.name);
                m.put("goods_tbimage", g.image);
                m.put("goods_price", GoodsApi.money(g.price));
                m.put("dbgd_type", String.valueOf(g.type));
                rows.add(m);
            }
            return rows;
        });
        s.route("mall/mallcenter", r -> {
            User u = r.needUser();
            Map<String, String> m = new LinkedHashMap<>();
            m.put("headimgurl", u.headimgurl);
            m.put("nickname", u.nickname);
            m.put("address", "");
            for (Address a : st.addresses.getOrDefault(u.id, new ArrayList<>())) {
                if ("1".equals(a.is_default)) m.put("address", a.line());
            }
            return m;
        });
    }
}
