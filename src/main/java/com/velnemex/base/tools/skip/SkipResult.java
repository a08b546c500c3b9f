/*
 * Integer constants for passing results between screens. The shown code reads only SUCCESS,
 * through isSuccess, and the other codes are plain values for callers to compare against.
 */
package com.velnemex.base.tools.skip;

/**
 * setResult() 回传单笔状态
 */

public class SkipResult {

    // 成功
    public final static int SUCCESS = 523;
    // 失败
    public final static int FAIL = 522;

    /**
     * 账号密码登录成功
     */
    public static final int LOGIN = 5231;

    /**
     * 退出登录
     */
    public static final int LOGOUT = 5232;

    /**
     * 搜索、历史搜索
     */
    public static final int SEARCH = 5233;

    /**
     * 地图获取地点
     */
    public static final int CUSTOMER_MAP = 8929;

    /**
     * 门牌号
     */
    public static final int CUSTOMER_INTERIOR = 8930;

    /**
     * 楼号、门号
     */
    public static final int CUSTOMER_DOORPLATE = 8931;

    /**
     * 实体网点
     */
    public static final int CUSTOMER_ENTITY = 8932;

    /**
     * 添加地址
     */
    public static final int ADDRESS = 8933;

    /**
     * 实体网点
     */
    public static final int ENTITY = 8934;

    /**
     * 默认退款原因
     */
    public static final int REFUND_REASON = 8928;

    /**
     * 默认退款类型
     */
    public static final int REFUND_TYPE = 8927;

    /**
     * 注册
     */
    public static final int REGISTER = 8936;

    /**
     * 订单取消
     */
    public static final int ORDER_CANCEL = 8937;

    /**
     * An exact match against SUCCESS (523) only. FAIL, LOGIN (5231) and every other code give
     * false, even those that begin with the same digits.
     */
    public static boolean isSuccess(int result) {
        return result == SkipResult.SUCCESS;
    }

}
