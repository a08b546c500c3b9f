/*
 * Collects the mall server's endpoint URLs as public string constants, grouped by resource: mall
 * home and goods, addresses, orders, cart and collections. Each one is formed by appending a
 * resource/action path to one shared base. Every field is a static final string built from
 * literals, so the values are compile-time constants that callers inline.
 */
package com.velnemex.mall.port;

/**
 * 接口
 */
public class MallPort {

    /**
     * The base prefix ends with a slash so each suffix below joins without one; changing it moves
     * every endpoint in this class at once.
     */
    private static final String PATH = "https://shop.example/Api/";

    /**
     * Each name mirrors its path segments, e.g. MALL_CENTER resolves to the base followed by
     * mall/mallcenter.
     */
    public static final String MALL_CENTER      = PATH + "mall/mallcenter";     // 商城首页
    public static final String DETAIL           = PATH + "goods/detail";        // 商品详情
    public static final String COMMENT          = PATH + "goods/comment";       // 商品评论
    public static final String GOODS_MORE       = PATH + "goods/more";          // 商品列表

    public static final String ADDRESS_INDEX    = PATH + "address/index";       // 地址列表
    public static final String ADDRESS_ADD      = PATH + "address/add";         // 添加地址
    public static final String ADDRESS_EDIT     = PATH + "address/edit";        // 地址修改
    public static final String ADDRESS_SET_DEFAULT = PATH + "address/set_default"; // 设置默认地址
    public static final String ADDRESS_DELETE   = PATH + "address/delete";      // 删除地址

    public static final String ORDER_BUILD      = PATH + "order/build";         // 生成订单
    public static final String ORDER_PAY        = PATH + "order/pay";           // 支付
    public static final String ORDER_INDEX      = PATH + "order/index";         // 首页
    public static final String ORDER_INFO       = PATH + "order/info";          // 详情
    public static final String ORDER_EXPRESS    = PATH + "order/express";       // 物流
    public static final String ORDER_DELETE     = PATH + "order/delete";        // 删除
    public static final String ORDER_CANCEL     = PATH + "order/cancel";        // 取消
    public static final String ORDER_REMIND     = PATH + "order/remind";        // 提醒
    public static final String ORDER_CONFIRM    = PATH + "order/confirm";       // 确认操作
    public static final String ORDER_CHG_NUM    = PATH + "order/chg_num";
    public static final String ORDER_COMMENT    = PATH + "order/comment";       // 评价
    public static final String ORDER_RECEIVE    = PATH + "order/receive";

    /**
     * Cart endpoints sit under cart/; CART_GET_SKU's last segment repeats the cart prefix
     * (cart/cart_get_sku), so its name and path differ.
     */
    public static final String CART_ADD         = PATH + "cart/add";            // 加入购物车
    public static final String CART_GET_SKU     = PATH + "cart/cart_get_sku";   // 获取规格
    public static final String CART_SAVE_CART_EDIT = PATH + "cart/save_cart_edit"; // 保存
    public static final String CART_INDEX       = PATH + "cart/index";          // 首页
    public static final String CART_DELETE      = PATH + "cart/delete";         // 删除

    public static final String COLLECTION       = PATH + "collection/goods";    // 收藏
    public static final String COLLECTION_INDEX = PATH + "collection/index";    // 首页

}
