package com.velnemex.base.user.pay;

/**
 * 支付方式（顺序即 pay_way 编号）
 */
public enum WannooPayMode {
    WEPAY, ALIPAY, UNIONPAY
}
