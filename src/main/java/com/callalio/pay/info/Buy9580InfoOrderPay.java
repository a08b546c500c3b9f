/*
 * Response model holding the single pay_url string returned by the order pay request.
 */
package com.callalio.pay.info;

/**
 * 订单支付（order/pay）：支付宝订单串，跨境通道时为支付页地址
 */
public class Buy9580InfoOrderPay {

    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }
}
