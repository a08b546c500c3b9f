/*
 * Stand-in for the Alipay SDK's PayTask (Alipay, a billing service; its SDK is not served by any
 * registry): no payment is ever made. Every call answers at once as if the user cancelled:
 * resultStatus "6001", memo "用户中途取消" (user cancelled midway),
 * result empty.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String STATUS_CANCELLED = "6001";
    private static final String MEMO_CANCELLED = "用户中途取消";

    public PayTask(Activity activity) {
    }

    /** Keys resultStatus, memo and result; always unpaid (6001). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("memo", MEMO_CANCELLED);
        result.put("result", "");
        return result;
    }

    /** The raw form resultStatus={..};memo={..};result={..}; always unpaid (6001). */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + STATUS_CANCELLED + "};memo={" + MEMO_CANCELLED + "};result={}";
    }
}
