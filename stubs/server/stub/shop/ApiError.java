// Test stand-in for the app's shop server, which can't be had: an error reply.
package stub.shop;

/** An error reply {@code {"code": code, "msg": msg, "data": null}}. 401 = not logged in. */
public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
