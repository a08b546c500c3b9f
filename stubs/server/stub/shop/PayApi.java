// Test stand-in for the app's shop server, which can't be had: paying shop and project orders, refunds.
package stub.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pay endpoints: order/getpayway, order/pay, order/prorder, order/propay, order/refund (all need a
 * session) and the page pay/page. Nothing here ever marks an order paid: only the payment service
 * could, and the app's PayTask stand-in always answers unpaid.
 */
public final class PayApi {

    public static void register(ShopServer s) {
        ShopState st = s.state;

        // the pay ways of the server, by id: 1 微信, 2 支付宝, 3 银联, 4 跨境通道
        s.route("order/getpayway", r -> {
            r.needUser();
            List<Map<String, Integer>> ways = new ArrayList<>();
            for (Map<String, String> w : st.payWays) ways.add(Collections.singletonMap("id", Integer.valueOf(w.get("id"))));
            return Collections.singletonMap("payway", ways);
        });
        // 1..3: the Alipay order string; 4: the cross-border pay page for the chosen credit card
        s.route("order/pay", r -> {
            User u = r.needUser();
            Order o = null;
            for (Order each : st.orders) if (each.user == u && each.sn.equals(r.get("order_sn"))) o = each;
            if (o == null) throw new ApiError(0, "订单不存在");
            if (o.status != 1) throw new ApiError(0, "订单当前状态不可支付");
            int way = r.getInt("pay_way", 0);
            if (way >= 1 && way <= 3) {
                return OrderApi.map("pay_url", alipay(o.sn, GoodsApi.money(o.pay()), o.lines.get(0).name, r.get("method", "goods")));
            }
            if (way != 4) throw new ApiError(0, "不支持的支付方式");
            if (!st.hasCard(u, r.get("cb_id", ""))) throw new ApiError(0, "请选择信用卡");
            return OrderApi.map("pay_url", st.base + "/Api/pay/page?order_sn=" + o.sn + "&cb_id=" + r.get("cb_id"));
        });
        // the web pay page of a level order (快捷支付) or a shop order (跨境通道, cb_id: the chosen card)
        s.route("pay/page", r -> {
            String sn = r.get("order_sn", "");
            Map<String, Object> level = st.rechargeOrders.get(sn);
            Order o = null;
            for (Order each : st.orders) if (each.sn.equals(sn)) o = each;
            if (level == null && o == null) return new Page("订单支付", "订单不存在");
            User u = level != null ? (User) level.get("user") : o.user;
            List<String> lines = new ArrayList<>();
            lines.add("订单：" + sn);
            lines.add("名称：" + (level != null ? level.get("order_name") : o.lines.get(0).name));
            lines.add("金额：￥" + (level != null ? level.get("pay_amount") : GoodsApi.money(o.pay())));
            for (Map<String, String> card : st.cards.getOrDefault(u.id, new ArrayList<>())) {
                if (card.get("cb_id").equals(r.get("cb_id"))) lines.add("信用卡：" + card.get("bank_name") + " " + card.get("card_no"));
            }
            lines.add("状态：未支付");
            return new Page("订单支付", lines.toArray(new String[0]));
        });
        // id: a project (IndexApi); the user's unpaid deposit order for it, made on first ask
        s.route("order/prorder", r -> {
            User u = r.needUser();
            IndexApi.Project p = st.projects.get(r.getInt("id", 0));
            if (p == null) throw new ApiError(0, "项目不存在");
            Map<String, Object> order = null;
            for (Map<String, Object> each : st.projectOrders.values()) {
                if (each.get("user") == u && each.get("project") == p) order = each;
            }
            if (order == null) {
                order = new LinkedHashMap<>();
                order.put("order_sn", String.format(Locale.ROOT, "PO%d%04d", u.id, st.projectOrders.size() + 1));
                order.put("user", u);
                order.put("project", p);
                // a deposit: tours 500, franchises 2000
                order.put("pay_amount", "1".equals(p.type) ? "500.00" : "2000.00");
                st.projectOrders.put((String) order.get("order_sn"), order);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_sn", order.get("order_sn"));
            List<Map<String, Object>> ways = new ArrayList<>();
            for (String[] w : PROJECT_WAYS) {
                Map<String, Object> way = new LinkedHashMap<>();
                way.put("id", Integer.valueOf(w[0]));
                way.put("name", w[1]);
                ways.add(way);
            }
            m.put("payway", ways);
            return m;
        });
        s.route("order/propay", r -> {
            User u = r.needUser();
            Map<String, Object> order = st.projectOrders.get(r.get("order_sn", ""));
            if (order == null || order.get("user") != u) throw new ApiError(0, "订单不存在");
            String way = r.get("pay_way", "");
            if (way.equals("3")) throw new ApiError(0, "银联支付升级中");
            if (!way.equals("2")) throw new ApiError(0, "不支持的支付方式");
            IndexApi.Project p = (IndexApi.Project) order.get("project");
            return OrderApi.map("pay_url", alipay((String) order.get("order_sn"), (String) order.get("pay_amount"),
                    p.title + "定金", "project"));
        });
        // a paid order not yet shipped (待发货) may be refunded: it becomes 退款中 (41)
        s.route("order/refund", r -> {
            Order o = OrderApi.order(st, r, 2, "订单当前状态不可退款");
            String reason = r.get("reason", "").trim();
            if (reason.isEmpty()) throw new ApiError(0, "请填写退款原因");
            o.refundReason = reason;
            o.status = 41;
            return new Ok("退款申请已提交", null);
        });
    }

    /** Pay ways of project orders (paid through Alipay; 银联 is offered but upgrading). */
    private static final String[][] PROJECT_WAYS = {{"2", "支付宝"}, {"3", "银联"}};

    /** The order string the app hands to Alipay's PayTask. */
    private static String alipay(String sn, String amount, String subject, String body) {
        return "app_id=2021000000000000&out_trade_no=" + sn + "&total_amount=" + amount + "&subject=" + subject + "&body=" + body;
    }
}
