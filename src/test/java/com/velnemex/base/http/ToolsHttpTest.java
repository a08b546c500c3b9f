/*
 * Robolectric test of how ToolsHttp.post passes server answers to an HttpCallbackNull. Two routes
 * are registered on the per-test ShopServer. One needs a user while no one is logged in, and so
 * ends in onErrorNeedLogin with 401. The other throws ApiError(0, "参数错误"), which reaches onError
 * with that code and message. Each callback appends a line to seen, and post() blocks until seen
 * grows, so the two answers are recorded in the order they were requested.
 */
package com.velnemex.base.http;

import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.test.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.shop.ApiError;
import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToolsHttpTest {

    private final ShopServer server = Shop.start();
    /**
     * Filled by the callback methods, from whichever thread ToolsHttp uses to deliver them.
     */
    private final List<String> seen = new ArrayList<>();

    @After
    public void stop() {
        server.stop();
    }

    private void post(String path, HttpCallback<?> callback) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("n", 7);
        // The size before the call, so the wait ends only when this request's callback has added
        // its line.
        int before = seen.size();
        // The same map, holding n=7, is sent with every request, so both routes get identical
        // parameters.
        ToolsHttp.post(RuntimeEnvironment.getApplication(), "https://api.shop.example/Api/" + path, map, callback, false);
        Shop.waitUntil(() -> seen.size() > before);
    }

    @Test
    public void errorsReachOnErrorAndMissingSessionReachesNeedLogin() {
        // Shop.login() is never called here, so needUser() fails and the answer arrives as a
        // login-required error.
        server.route("t/user", r -> r.needUser().phone);
        server.route("t/bad", r -> {
            throw new ApiError(0, "参数错误");
        });
        HttpCallbackNull callback = new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                seen.add("ok " + data);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                seen.add("error " + code + " " + msg);
            }

            @Override
            public void onErrorNeedLogin(int code, String msg) {
                seen.add("login " + code);
            }
        };
        post("t/user", callback);
        post("t/bad", callback);
        // Both lines match the expected order because each post waits for its callback before the
        // next one starts.
        assertEquals("[login 401, error 0 参数错误]", seen.toString());
    }
}
