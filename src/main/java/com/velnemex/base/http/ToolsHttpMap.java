/*
 * Ordered form-field map that ToolsHttp turns into a POST body or a GET query.
 */
package com.velnemex.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数（表单字段）
 */
public class ToolsHttpMap {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        // A null value is stored as an empty string. Putting the same key again replaces its value
        // but keeps the key's first position.
        params.put(key, null == value ? "" : value);
    }

    public void put(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }
}
