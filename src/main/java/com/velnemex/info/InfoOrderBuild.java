/*
 * Holds a built order's name, pay amount, order number and method as strings. The class has
 * getters only and no setters.
 */
package com.velnemex.info;

/**
 * 生成的订单（order/build），交给支付弹窗
 */
public class InfoOrderBuild {

    private String order_name;
    private String pay_amount;
    private String order_sn;
    private String method;

    public String getOrder_name() {
        return order_name;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMethod() {
        return method;
    }
}
