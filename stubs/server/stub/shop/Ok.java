// Test stand-in for the app's shop server, which can't be had: a success reply with its own msg.
package stub.shop;

/** Returned by a {@link Handler} to answer code 200 with a msg other than "成功". */
public final class Ok {
    public final String msg;
    public final Object data;

    public Ok(String msg, Object data) {
        this.msg = msg;
        this.data = data;
    }
}
