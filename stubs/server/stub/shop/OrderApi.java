// Test stand-in for the app's shop server, which can't be had: delivery addresses and shop orders.
package stub.shop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Order endpoints: address/index, address/add, address/set_default; order/confirm, order/chg_num,
 * order/build, order/index, order/info, order/express, order/cancel, order/remind, order/receive,
 * order/delete, order/comment. Seeds the coupons. All need a session.
 */
public final class OrderApi {

    public static void register(ShopServer s) {
        ShopState st = s.state;
        for (String[] c : new String[][]{{"2", "满100减20", "20", "100", "满100元可用"}, {"1", "新人券", "5", "0", "无门槛"}}) {
            st.coupons.add(map("id", c[0], "title", c[1], "coupon_type", "1", "stime", "2019-01-01", "etime", "2099-12-31",
                    "amount", c[2], "need_pay", c[3], "des", c[4]));
        }

        s.route("address/index", r -> addresses(st, r.needUser()));
        s.route("address/add", r -> {
            Address a = new Address();
            a.usad_surename = r.get("usad_surename", "");
            a.usad_phone = r.get("usad_phone", "");
            a.province = r.get("province", "");
            a.city = r.get("city", "");
            a.prefecture = r.get("prefecture", "");
            a.usad_address = r.get("usad_address", "");
            if (!a.usad_phone.matches("1\\d{10}")) throw new ApiError(0, "请填写正确的手机号");
            if (a.usad_surename.isEmpty() || (a.province + a.city + a.prefecture + a.usad_address).isEmpty()) {
                throw new ApiError(0, "请填写完整的收货信息");
            }
            return new Ok("添加成功", map("usad_id", add(st, r.needUser(), a).usad_id));
        });
        s.route("address/set_default", r -> {
            User u = r.needUser();
            Address a = address(st, u, r.get("usad_id", ""));
            for (Address b : addresses(st, u)) b.is_default = b == a ? "1" : "0";
            return new Ok("设置成功", null);
        });

        s.route("order/confirm", r -> {
            User u = r.needUser();
            Order o = new Order(u);
            for (String id : r.get("cart_ids", "").split(",")) {
                CartItem row = null;
                for (CartItem c : st.cart(u)) if (String.valueOf(c.id).equals(id.trim())) row = c;
                if (row == null && !id.trim().isEmpty()) throw new ApiError(0, "购物车商品不存在");
                if (row == null) continue;
                Goods g = st.goods.get(row.goodsId);
                o.add(g, g.sku(row.skuId), row.quantity);
                o.cartIds.add(row.id);
            }
            if (o.lines.isEmpty() && r.get("goods_id", "").isEmpty()) throw new ApiError(0, "请选择要结算的商品");
            if (o.lines.isEmpty()) line(st, o, r);
            st.confirming.put(u.id, o);
            Map<String, Object> m = new LinkedHashMap<>(totals(o));
            Address def = null;
            for (Address a : addresses(st, u)) if (a.is_default.equals("1")) def = a;
            m.put("address", def != null ? def : Collections.singletonMap("usad_id", "0"));
            List<Map<String, String>> goods = new ArrayList<>();
            for (Order.Line l : o.lines) {
                goods.add(map("dbgd_id", "" + l.goodsId, "dbgd_name", l.name, "dbgd_tbimage", l.image, "spec", l.skuText,
                        "price", GoodsApi.money(l.price), "quantity", "" + l.quantity));
            }
            m.put("goods", goods);
            m.put("coupons", coupons(st, u, o.amount()));
            return m;
        });
        // a cart order is repriced without goods_id: the totals of the order being confirmed
        s.route("order/chg_num", r -> {
            User u = r.needUser();
            Order o = new Order(u);
            if (r.get("goods_id", "").isEmpty()) o = confirming(st, u);
            else line(st, o, r);
            return totals(o);
        });
        s.route("order/build", r -> {
            User u = r.needUser();
            Order o = confirming(st, u);
            o.address = address(st, u, r.get("usad_id", ""));
            String couponId = r.get("coupon_id", "");
            for (Map<String, String> c : coupons(st, u, o.amount())) {
                if (c.get("id").equals(couponId)) o.couponValue = Double.parseDouble(c.get("amount"));
            }
            if (!couponId.isEmpty() && o.couponValue == 0) throw new ApiError(0, "优惠券不可用");
            for (Order.Line l : o.lines) {
                if (l.quantity > st.goods.get(l.goodsId).sku(l.skuId).stock) throw new ApiError(0, l.name + " 库存不足");
            }
            o.couponId = couponId.isEmpty() ? null : couponId;
            o.remark = r.get("remark", "");
            add(st, o);
            st.confirming.remove(u.id);
            st.cart(u).removeIf(c -> o.cartIds.contains(c.id));
            String name = o.lines.get(0).name + (o.lines.size() > 1 ? "等" + o.lines.size() + "件商品" : "");
            return new Ok("下单成功", map("order_name", name, "pay_amount", GoodsApi.money(o.pay()), "order_sn", o.sn,
                    "method", "goods"));
        });

        s.route("order/index", r -> {
            User u = r.needUser();
            int schedule = r.getInt("schedule", 0);
            List<Order> list = new ArrayList<>();
            for (Order o : st.orders) if (o.user == u && (schedule == 0 || o.status == schedule)) list.add(o);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order o : GoodsApi.page(list, r.getInt("page", 1), GoodsApi.PAGE)) {
                Map<String, Object> m = head(o, "goods_tbimage");
                m.put("order_status", o.status);
                m.put("goodsList", m.remove("goods"));
                rows.add(m);
            }
            return rows;
        });
        s.route("order/info", r -> {
            Order o = order(st, r, 0, null);
            Map<String, Object> m = head(o, "goods_img");
            m.putAll(map("order_status", "" + o.status, "order_remark", o.remark, "order_pickup_surename", o.address.usad_surename,
                    "order_pickup_phone", o.address.usad_phone, "order_pickup_address", o.address.line(),
                    "coupon_value", GoodsApi.money(o.couponValue)));
            m.putAll(GoodsApi.company());
            return m;
        });
        s.route("order/express", r -> {
            Order o = order(st, r, 0, null);
            if (o.sendTime == null) throw new ApiError(0, "订单尚未发货");
            List<Map<String, String>> steps = new ArrayList<>();
            if (o.receiveTime != null) steps.add(map("time", o.receiveTime, "context", "快件已签收，签收人：" + o.address.usad_surename));
            steps.add(map("time", o.sendTime, "context", "商家已发货，" + o.expressName + " 运单号 " + o.expressNo));
            if (o.payTime != null) steps.add(map("time", o.payTime, "context", "订单已支付，等待商家发货"));
            steps.add(map("time", o.addTime, "context", "订单已提交"));
            Map<String, Object> m = new LinkedHashMap<>(map("nu", o.expressNo, "express_name", o.expressName,
                    "ischeck", o.receiveTime != null ? "1" : "0"));
            m.put("data", steps);
            return m;
        });
        s.route("order/cancel", r -> {
            order(st, r, 1, "订单当前状态不可取消").status = 7;
            return new Ok("订单已取消", null);
        });
        s.route("order/remind", r -> {
            order(st, r, 2, "订单当前状态无需催货").reminds++;
            return new Ok("已提醒卖家尽快发货", null);
        });
        s.route("order/receive", r -> {
            Order o = order(st, r, 3, "订单当前状态不可确认收货");
            o.status = 5;
            o.receiveTime = now();
            return new Ok("确认收货成功", null);
        });
        s.route("order/delete", r -> {
            Order o = order(st, r, 0, null);
            if (o.status != 4 && o.status != 6 && o.status != 7) throw new ApiError(0, "订单当前状态不可删除");
            st.orders.remove(o);
            return new Ok("删除成功", null);
        });
        // comment: a JSON list of {goods_id, sku_id, content}, one per goods of the order
        s.route("order/comment", r -> {
            Order o = order(st, r, 5, "订单当前状态不可评价");
            List<Map<String, String>> said = new ArrayList<>();
            try {
                said = new Gson().fromJson(r.get("comment", "[]"), new TypeToken<List<Map<String, String>>>() {
                }.getType());
            } catch (RuntimeException ignored) {
                // refused below as empty
            }
            List<Goods.Comment> comments = new ArrayList<>();
            for (Order.Line l : o.lines) {
                String content = "";
                for (Map<String, String> c : said) {
                    if (("" + l.goodsId).equals(c.get("goods_id")) && ("" + l.skuId).equals(c.get("sku_id"))) {
                        content = c.get("content") == null ? "" : c.get("content").trim();
                    }
                }
                if (content.isEmpty()) throw new ApiError(0, "请填写评价内容");
                comments.add(new Goods.Comment(o.user.nickname, o.user.headimgurl, 5, l.skuText, content, now().substring(0, 16)));
            }
            for (int i = 0; i < comments.size(); i++) st.goods.get(o.lines.get(i).goodsId).comments.add(0, comments.get(i));
            o.status = 6;
            return new Ok("评价成功", null);
        });
    }

    public static List<Address> addresses(ShopState st, User u) {
        return st.addresses.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** Gives a an id and adds it to u's addresses; the first one is the default. */
    public static Address add(ShopState st, User u, Address a) {
        a.usad_id = String.valueOf(st.nextAddressId++);
        a.is_default = addresses(st, u).isEmpty() ? "1" : "0";
        addresses(st, u).add(a);
        return a;
    }

    static Address address(ShopState st, User u, String id) throws ApiError {
        for (Address a : addresses(st, u)) if (a.usad_id.equals(id)) return a;
        throw new ApiError(0, "请选择收货地址");
    }

    /** Gives o an id, a number and its add time and puts it first in the orders (status 1). */
    public static void add(ShopState st, Order o) {
        o.id = st.nextOrderId++;
        o.sn = String.format(Locale.ROOT, "SO%d%06d", o.user.id, o.id);
        o.addTime = now();
        st.orders.add(0, o);
    }

    /** Adds the goods_id / sku_id / quantity of the request to o. */
    static void line(ShopState st, Order o, Req r) throws ApiError {
        Goods g = GoodsApi.goods(st, r.getInt("goods_id", 0));
        Goods.Sku k = g.sku(r.getInt("sku_id", 0));
        if (k == null) throw new ApiError(0, "请选择商品规格");
        if (r.getInt("quantity", 0) < 1) throw new ApiError(0, "购买数量有误");
        o.add(g, k, r.getInt("quantity", 0));
    }

    static Order confirming(ShopState st, User u) throws ApiError {
        Order o = st.confirming.get(u.id);
        if (o == null) throw new ApiError(0, "订单已失效，请重新下单");
        return o;
    }

    static Map<String, String> totals(Order o) {
        return map("total_quantity", "" + o.quantity(), "total_amount", GoodsApi.money(o.total()), "total_fare", GoodsApi.money(o.fare));
    }

    /** The coupons u may still use on an amount: need_pay reached, not used by another live order. */
    static List<Map<String, String>> coupons(ShopState st, User u, double amount) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : st.coupons) {
            boolean used = false;
            for (Order o : st.orders) used |= o.user == u && o.status != 7 && c.get("id").equals(o.couponId);
            if (!used && amount >= Double.parseDouble(c.get("need_pay"))) list.add(c);
        }
        return list;
    }

    /** The user's order of the request's order_id; with a refusal, it must have that status. */
    static Order order(ShopState st, Req r, int status, String refusal) throws ApiError {
        User u = r.needUser();
        for (Order o : st.orders) {
            if (o.user != u || !String.valueOf(o.id).equals(r.get("order_id"))) continue;
            if (refusal != null && o.status != status) throw new ApiError(0, refusal);
            return o;
        }
        throw new ApiError(0, "订单不存在");
    }

    /** What order/index and order/info share; "goods" holds the lines, the image under imageKey. */
    static Map<String, Object> head(Order o, String imageKey) {
        String[] texts = {"", "待付款", "待发货", "待收货", "已退款", "待评价", "已完成", "已取消"};
        Map<String, Object> m = new LinkedHashMap<>(map("order_id", "" + o.id, "order_trade_no", o.sn,
                "order_add_time", o.addTime, "order_total_price", GoodsApi.money(o.total()), "order_fare", GoodsApi.money(o.fare),
                "order_pay_way", o.payWay.isEmpty() ? "未支付" : o.payWay, "status_text", o.status == 41 ? "退款中" : texts[o.status],
                "send_status_text", o.sendTime == null ? "未发货" : o.receiveTime == null ? "已发货" : "已签收"));
        List<Map<String, String>> goods = new ArrayList<>();
        for (Order.Line l : o.lines) {
            goods.add(map("goods_id", "" + l.goodsId, "goods_name", l.name, "goods_price", GoodsApi.money(l.price),
                    "goods_num", "" + l.quantity, "sku_id", "" + l.skuId, "sku_text", l.skuText, imageKey, l.image));
        }
        m.put("goods", goods);
        return m;
    }

    /** A map of key, value, key, value ... in that order. */
    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
