// Test stand-in for the app's shop server, which can't be had: the base area (login).
package stub.shop;

import java.util.LinkedHashMap;
import java.util.Map;

/** Base endpoints: public/login. */
public final class BaseApi {
    public static void register(ShopServer s) {
        ShopState st = s.state;
        s.route("public/login", r -> {
            String phone = r.get("phone", "");
            String password = r.get("password", "");
            if (phone.isEmpty()) throw new ApiError(0, "请输入手机号");
            if (password.isEmpty()) throw new ApiError(0, "请输入密码");
            User u = st.users.get(phone);
            if (u == null || !u.passwordHash.equals(password)) throw new ApiError(0, "手机号或密码错误");
            return loginInfo(u, r.setSession(u));
        });
        s.route("public/set_pay_pwd", r -> {
            User u = r.needUser();
            String pwd = r.get("pay_pwd", "");
            if (!pwd.matches("[0-9a-f]{32}")) throw new ApiError(0, "提现密码格式不正确");
            u.payPwd = pwd;
            return new Ok("设置成功", null);
        });
        s.route("recharge/pay", r -> {
            User u = r.needUser();
            Map<String, Object> order = st.rechargeOrders.get(r.get("order_sn", ""));
            if (order == null || order.get("user") != u) throw new ApiError(0, "订单不存在");
            Map<String, String> way = null;
            for (Map<String, String> w : st.payWays) {
                if (w.get("id").equals(r.get("pay_way"))) way = w;
            }
            if (way == null) throw new ApiError(0, "不支持的支付方式");
            String sn = (String) order.get("order_sn");
            Map<String, String> m = new LinkedHashMap<>();
            if (!"native".equals(way.get("type"))) {
                m.put("pay_url", st.base + "/Api/pay/page?order_sn=" + sn);
            } else if ("alipay".equals(way.get("name"))) {
                // The order string has no sign or sign_type field, and real Alipay app-pay strings
                // must carry both. The Alipay SDK would therefore refuse this string, so it cannot
                // start a real payment.
                m.put("pay_url", "app_id=2021000000000000&out_trade_no=" + sn + "&total_amount=" + order.get("pay_amount")
                        + "&subject=" + order.get("order_name"));
            } else if ("wxpay".equals(way.get("name"))) {
                // These fields are not issued by WeChat Pay. WeChat Pay makes the prepayid through
                // its order API and signs the sorted parameters with the merchant key. Here
                // paysign is an MD5 of the order number and nonce, so the WeChat SDK cannot
                // complete a payment with them.
                m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                m.put("noncestr", ShopState.md5(sn + System.nanoTime()).substring(0, 16));
                m.put("prepayid", "wx" + ShopState.md5(sn).substring(0, 20));
                m.put("paysign", ShopState.md5(sn + m.get("noncestr")).toUpperCase());
            } else {
                throw new ApiError(0, "银联支付升级中");
            }
            return m;
        });
    }

    /** The InfoLogin the app stores: all values are strings. */
    static Map<String, String> loginInfo(User u, String token) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("phone_id", String.valueOf(u.id));
        m.put("phone_number", u.phone);
        m.put("push_code", "");
        m.put("phone_level", u.levelName);
        m.put("phone_nickname", u.nickname);
        m.put("phone_wechat_id", "");
        m.put("phone_headimgurl", u.headimgurl);
        m.put("phone_auth_status", flag(u.authStatus));
        m.put("phone_cert_status", flag(u.certStatus));
        m.put("phone_face_status", flag(u.faceStatus));
        m.put("phone_img_status", flag(u.imgStatus));
        m.put("phone_wechat_qrcode", "");
        return m;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }
}
