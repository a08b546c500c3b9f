/*
 * Response model for a custom order's pay details: the order number and the list of payment
 * methods, each with an id and a display name, as bound by AdapterProjectOrder.
 */
package com.callalio.pay.info;

import java.util.List;

/**
 * 定制支付详情（order/prorder）：订单号与可用的支付方式
 */
public class InfoProjectOrder {

    private String order_sn;
    private List<PaywayBean> payway;

    public String getOrder_sn() {
        return order_sn;
    }

    public List<PaywayBean> getPayway() {
        return payway;
    }

    public static class PaywayBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
