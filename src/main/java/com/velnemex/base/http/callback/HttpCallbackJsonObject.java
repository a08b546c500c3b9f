package com.velnemex.base.http.callback;

import org.json.JSONObject;

/**
 * data 以 JSONObject 返回
 */
public abstract class HttpCallbackJsonObject extends HttpCallback<JSONObject> {
}
