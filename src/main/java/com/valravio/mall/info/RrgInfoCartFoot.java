/*
 * Response model for one recommended goods item: id, name, thumbnail, price and dbgd_type, all
 * kept as strings, as shown by RrgAdapterShoppingFoot.
 */
package com.valravio.mall.info;

/**
 * 猜你喜欢的商品（cart/fav_goods）；dbgd_type 为 "2" 时是定制商品
 */
public class RrgInfoCartFoot {

    private String goods_id;
    private String goods_name;
    private String goods_tbimage;
    private String goods_price;
    private String dbgd_type;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_tbimage() {
        return goods_tbimage;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getDbgd_type() {
        return dbgd_type;
    }
}
