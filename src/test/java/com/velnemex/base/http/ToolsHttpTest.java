package com.velnemex.base.http;

import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackJsonObject;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.test.Shop;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.shop.ApiError;
import stub.shop.ShopServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToolsHttpTest {

    private final ShopServer server = Shop.start();
    private final List<String> seen = new ArrayList<>();

    @After
    public void stop() {
        server.stop();
    }

    private void post(String path, HttpCallback<?> callback) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("n", 7);
        int before = seen.size();
        ToolsHttp.post(RuntimeEnvironment.getApplication(), "https://api.shop.example/Api/" + path, map, callback, false);
        Shop.waitUntil(() -> seen.size() > before);
    }

    @Test
    public void serverSettingReplacesSchemeAndHostOnly() {
        assertEquals(server.base() + "/Api/mall/index?a=1",
                ToolsHttp.getUrl("https://mall.example/Api/mall/index?a=1").toString());
    }

    @Test
    public void dataIsParsedIntoTheCallbackType() {
        server.route("t/info", r -> Collections.singletonMap("phone_number", "1" + r.get("n")));
        post("t/info", new HttpCallback<InfoLogin>() {
            @Override
            public void onSuccess(int code, String msg, InfoLogin data) {
                seen.add(code + " " + data.getPhone_number());
            }
        });
        post("T/Info", new HttpCallbackJsonObject() {
            @Override
            public void onSuccess(int code, String msg, JSONObject data) {
                seen.add(data.optString("phone_number"));
            }
        });
        server.route("t/none", r -> null);
        post("t/none", new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                seen.add("[" + data + "]");
            }
        });
        assertEquals("[200 17, 17, []]", seen.toString());
    }

    @Test
    public void errorsReachOnErrorAndMissingSessionReachesNeedLogin() {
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
        assertEquals("[login 401, error 0 参数错误]", seen.toString());
    }
}
