/*
 * Turns the raw key-value result of an Alipay payment call into a WannooPayResult and a user
 * message. The constructor keeps only the "resultStatus" and "memo" entries. getPayResult maps the
 * status code, and getPayResultMessage prefers the memo, falling back to a fixed text chosen by
 * that mapping.
 */
package com.velnemex.base.user.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝同步返回结果
 */
public class AlipayPayResult {

    private String resultStatus;
    private String memo;

    public AlipayPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, which getPayResult reports as ERROR, with the
        // message "支付失败".
        if (null != rawResult) {
            resultStatus = rawResult.get("resultStatus");
            memo = rawResult.get("memo");
        }
    }

    public WannooPayResult getPayResult() {
        if (TextUtils.equals(resultStatus, "9000")) {
            return WannooPayResult.OK;
        } else if (TextUtils.equals(resultStatus, "6001")) {
            return WannooPayResult.CANCEL;
        } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
            return WannooPayResult.UNKNOWN;
        }
        return WannooPayResult.ERROR;
    }

    public String getPayResultMessage() {
        if (!TextUtils.isEmpty(memo)) {
            return memo;
        }
        switch (getPayResult()) {
            case OK:
                return "支付成功";
            case CANCEL:
                return "支付已取消";
            case UNKNOWN:
                return "支付结果确认中";
            default:
                return "支付失败";
        }
    }
}
