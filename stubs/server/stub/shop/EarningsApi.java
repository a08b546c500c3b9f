// Test stand-in for the app's shop server, which can't be had: the earnings area (gathering).
package stub.shop;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathering (收款) endpoints: channel/pay_type, channel/get_paytype_new (adds cash, type 99),
 * channelpay/check_money, channel/channel_list, channelpay/order (all need a session), and the
 * pages of a gathering order: channelpay/page (web channels) and channelpay/pay (the QR code's url).
 * Pay type 1 is the card type (its orders need cb_id); type 4 has no channel.
 */
public final class EarningsApi {
    static final BigDecimal MIN = new BigDecimal("1.00"), MAX = new BigDecimal("50000.00");

    public static void register(ShopServer s) {
        ShopState st = s.state;
        String[][] types = {{"1", "银联快捷"}, {"2", "微信"}, {"3", "支付宝"}, {"4", "云闪付"}};
        List<Map<String, Object>> payTypes = new ArrayList<>();
        for (String[] t : types) payTypes.add(payType(st, Integer.parseInt(t[0]), t[1]));
        // id, pay_type, trade_type (1 QR, 4 web page), name, desc
        String[][] rows = {{"11", "1", "4", "银联快捷（信用卡）", "费率0.60%，单笔1~50000元"},
                {"21", "2", "1", "微信扫码", "费率0.38%，单笔1~50000元"},
                {"22", "2", "4", "微信H5支付", "费率0.45%，单笔1~50000元"},
                {"31", "3", "1", "支付宝扫码", "费率0.38%，单笔1~50000元"},
                {"32", "3", "4", "支付宝网页支付", "费率0.45%，单笔1~50000元"}};
        List<Map<String, Object>> channels = new ArrayList<>();
        for (String[] c : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c[0]);
            m.put("pay_type", Integer.parseInt(c[1]));
            m.put("trade_type", Integer.parseInt(c[2]));
            m.put("name", c[3]);
            m.put("desc", c[4]);
            m.put("img", st.img("channel" + c[0] + ".png"));
            channels.add(m);
        }
        Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

        s.route("channel/pay_type", r -> {
            r.needUser();
            return payTypes;
        });
        s.route("channel/get_paytype_new", r -> {
            r.needUser();
            List<Map<String, Object>> all = new ArrayList<>(payTypes);
            all.add(payType(st, 99, "现金"));
            return all;
        });
        s.route("channelpay/check_money", r -> {
            r.needUser();
            return new Ok("金额可用", amount(r).toPlainString());
        });
        s.route("channel/channel_list", r -> {
            r.needUser();
            int type = r.getInt("pay_type", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : channels) {
                if (c.get("pay_type").equals(type)) list.add(c);
            }
            return list;
        });
        s.route("channelpay/order", r -> {
            User u = r.needUser();
            Map<String, Object> channel = null;
            for (Map<String, Object> c : channels) {
                if (c.get("id").equals(r.get("channel_id", ""))) channel = c;
            }
            if (channel == null) throw new ApiError(0, "支付通道不存在");
            String amount = amount(r).toPlainString();
            String cbId = r.get("cb_id", "");
            if (channel.get("pay_type").equals(1) && !st.hasCard(u, cbId)) throw new ApiError(0, "请选择信用卡");
            String sn = "GT" + (1000 + orders.size() + 1);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_sn", sn);
            order.put("amount", amount);
            order.put("user", u.phone);
            order.put("channel_id", channel.get("id"));
            order.put("cb_id", cbId);
            orders.put(sn, order);

            Map<String, String> m = new LinkedHashMap<>();
            m.put("order_sn", sn);
            m.put("amount", amount);
            if (channel.get("trade_type").equals(1)) {
                m.put("url", st.base + "/Api/channelpay/pay?order_sn=" + sn);
                m.put("share_title", u.nickname + "向您收款");
                m.put("share_desc", channel.get("name") + "付款￥" + amount);
            } else if (cbId.isEmpty()) {
                m.put("url", st.base + "/Api/channelpay/page?order_sn=" + sn);
            } else {
                String html = "<html><body><h3>" + channel.get("name") + "</h3><p>订单：" + sn + "</p><p>金额：￥"
                        + amount + "</p><p>信用卡：" + cbId + "</p></body></html>";
                m.put("html", Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
            }
            return m;
        });
        // neither page marks the order paid: only the payer's pay service could
        Handler page = r -> {
            Map<String, Object> order = orders.get(r.get("order_sn", ""));
            if (order == null) return new Page("收款", "订单不存在");
            String name = "";
            for (Map<String, Object> c : channels) {
                if (c.get("id").equals(order.get("channel_id"))) name = (String) c.get("name");
            }
            return new Page("收款", "订单：" + order.get("order_sn"), "金额：￥" + order.get("amount"), "通道：" + name,
                    "状态：未支付");
        };
        s.route("channelpay/page", page);
        s.route("channelpay/pay", page);
    }

    private static Map<String, Object> payType(ShopState st, int type, String word) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pay_type", type);
        m.put("word", word);
        m.put("img_s", st.img("paytype" + type + ".png"));
        return m;
    }

    /** The posted amount, two decimals, within MIN..MAX; else an error with a msg. */
    private static BigDecimal amount(Req r) throws ApiError {
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.get("amount", "").trim()).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (NumberFormatException e) {
            throw new ApiError(0, "请输入正确的金额");
        }
        if (amount.compareTo(MIN) < 0 || amount.compareTo(MAX) > 0) {
            throw new ApiError(0, "单笔收款金额需在" + MIN + "元至" + MAX + "元之间");
        }
        return amount;
    }
}
