// Test stand-in for the app's shop server, which can't be had: a registered user.
package stub.shop;

/** A user of the stand-in. Mutable; change it only inside a handler (under the state lock). */
public class User {
    public final int id;
    public final String phone;
    /** md5(md5(plain)), lower-case hex, as the app's ToolsEncrypt.getPassword sends it. */
    public String passwordHash;
    public String nickname;
    /** Level id (1 = lowest) and its shown name (sent as phone_level). */
    public int level = 1;
    public String levelName = "普通会员";
    public String headimgurl;
    public boolean authStatus, certStatus, faceStatus, imgStatus;
    /** Withdraw password hash (md5(md5(plain))); null = not set. */
    public String payPwd;
    /** Followed goods ids, newest first (collection/goods, collection/index). */
    public final java.util.List<Integer> follows = new java.util.ArrayList<>();

    public User(int id, String phone, String passwordHash, String nickname, String headimgurl) {
        this.id = id;
        this.phone = phone;
        this.passwordHash = passwordHash;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
    }
}
