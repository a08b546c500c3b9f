/*
 * Response model for the order pay-way list; each entry carries only the numeric method id
 * described beside the field.
 */
package com.callalio.pay.info;

import java.util.List;

/**
 * 订单支付方式（order/getpayway）
 */
public class Buy9580InfoOrderGetPayWay {

    private List<PaywayBean> payway;

    public List<PaywayBean> getPayway() {
        return payway;
    }

    public static class PaywayBean {
        /** 1 微信，2 支付宝，3 银联，4 跨境通道 */
        private int id;

        public int getId() {
            return id;
        }
    }
}
