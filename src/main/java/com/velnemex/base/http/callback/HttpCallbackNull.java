package com.velnemex.base.http.callback;

/**
 * data 以字符串返回
 */
public abstract class HttpCallbackNull extends HttpCallback<String> {
}
