package com.velnemex.base.user.pay;

/**
 * 支付结果（广播 resultCode 为其序号）
 */
public enum WannooPayResult {
    OK, ERROR, CANCEL, UNKNOWN
}
