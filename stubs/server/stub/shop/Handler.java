// Test stand-in for the app's shop server, which can't be had: one endpoint.
package stub.shop;

/**
 * One endpoint. Returns the {@code data} of a success reply (code 200, msg "成功"); return an
 * {@link Ok} to choose the msg; throw {@link ApiError} for an error reply. Runs under the state lock.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Req r) throws ApiError;
}
