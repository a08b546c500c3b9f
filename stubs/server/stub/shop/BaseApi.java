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
