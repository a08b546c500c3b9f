/*
 * Gathers the server endpoint URLs for the earnings, income, withdrawal and mall payment features
 * as static string constants. Each one is built by appending a relative route to one shared base
 * during class initialisation, so changing PATH moves every endpoint together.
 */
package com.velnemex.earnings.port;

public class PortEarnings {

    /**
     * Ends with a slash, so every route below is appended without a leading one.
     */
    private static final String PATH = "https://mall.example/Api/";

    // home页顶部
    public static final String INDEX_LOGIN = PATH + "income/index";

    // home页顶部
    public static final String INDEX_LOGOUT = PATH + "template/income_nologin";

    public static final String BILL = PATH + "channel/order_query"; // 我的支付订单查询
    public static final String BILL_DETAILS = PATH + "channel/order_detail"; // 我的支付订单详情

    public static final String ACCOUNT = PATH + "channel/bind_channel_list"; // 商城支付帐号录入
    public static final String ACCOUNT_REBIND = PATH + "channelpay/rebind"; // 商城支付帐号更改
    public static final String ACCOUNT_HISTORY = PATH + "channel/bind_log"; // 商品支付帐号历史

    public static final String CHECK_MONEY = PATH + "channelpay/check_money"; // 检测金额
    public static final String CHANNEL = PATH + "channel/channel_list"; // 支付渠道选择
    public static final String PAY_TYPE = PATH + "channel/pay_type";
    public static final String GET_ORDER = PATH + "channelpay/order";

    public static final String INCOME = PATH + "income/my_income";// 我的收益
    public static final String INCOME_SOURCE = PATH + "income/income_source"; // 我的收益
    public static final String INCOME_SOURCE_QUERY = PATH + "income/income_query"; // 我的收益
    public static final String INCOME_SOURCE_DETAILS = PATH + "income/income_detail"; // 我的收益

    public static final String INCOME_WITHDRAW_BEFORE = PATH + "income/withdraw_before";
    public static final String INCOME_WITHDRAW = PATH + "income/withdraw";

    public static final String INDEX2_LOGIN = PATH + "specialView/vipsection";

    // 商城支付类型返回
    public static final String PAY_TYPE_NEW = PATH + "channel/get_paytype_new";
    // 商城二级页面
    public static final String INDEX3_LOGIN = PATH + "specialView/vip679";
    // 开启我的商城
    public static final String INDEX4_LOGIN = PATH + "specialView/vipcom";
}
