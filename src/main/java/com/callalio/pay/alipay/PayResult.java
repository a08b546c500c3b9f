/*
 * Splits a raw pay result on semicolons and keeps the resultStatus and result values. Other parts
 * are ignored, and both fields stay null for null or empty input.
 */
package com.callalio.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) resultStatus = value(part);
            if (part.startsWith("result=")) result = value(part);
        }
    }

    /** 取 key={value} 中的 value */
    private static String value(String part) {
        // A missing ={ gives -1 + 2 = 1, which the start < 2 check turns into an empty string;
        // result={abc} gives abc.
        int start = part.indexOf("={") + 2;
        int end = part.lastIndexOf("}");
        return start < 2 || end < start ? "" : part.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
