/*
 * Holds the payment endpoint URLs, each made by appending a path to one private base address, so
 * changing PATH moves every endpoint together.
 */
package com.callalio.pay.port;

/**
 *
 *
 * @function :接口
 */

public class Buy9580PayPort {
    private static final String PATH = "https://mall.example/Api/";//地址
    public static final String OrderGetPayWay =PATH +"order/getpayway";//支付方式
    public static final String ORDER_PAY =PATH +"order/pay";//支付
    public static final String project_order=PATH+"order/prorder";//定制支付详情
    public static final String project_pay=PATH+"order/propay";//定制订单支付
}
