/*
 * Data for one recommended goods item on the home page: its type code, id, image, name and price,
 * all read through getters.
 */
package com.velnemex.index.info;

/**
 * 首页推荐商品
 */
public class InfoIndexFoot {

    //2为定制商品
    private int dbgd_type;
    private String goods_id;
    private String goods_tbimage;
    private String goods_name;
    private String goods_price;

    public int getDbgd_type() {
        return dbgd_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_tbimage() {
        return goods_tbimage;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }
}
