/*
 * Holds fixed request constants in the nested VALUE class for use across requests.
 */
package com.velnemex.base.http;

/**
 * 请求常量
 */
public class ToolsRequest {

    public static final class VALUE {
        public static final String APPID = "10001";
        public static final String LOGIN_KEY = "wannoo";
    }
}
