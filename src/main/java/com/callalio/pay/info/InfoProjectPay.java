/*
 * Response model holding the pay_url string returned for a custom order payment.
 */
package com.callalio.pay.info;

/**
 * 定制订单支付（order/propay）：支付宝订单串
 */
public class InfoProjectPay {

    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }
}
