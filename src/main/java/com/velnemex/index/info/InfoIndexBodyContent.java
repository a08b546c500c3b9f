/*
 * One entry inside a home-page block: link type and target, image, and goods name, current price
 * and old price. Prices are kept as strings, and there are getters only.
 */
package com.velnemex.index.info;

/**
 * 首页模块中的一项
 */
public class InfoIndexBodyContent {

    //链接类型：1商品（link_url 为商品id），2网页
    private int link_type;
    private String link_url;
    private String tbimage;
    private String goods_name;
    private String goods_price;
    private String goods_old_price;

    public int getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTbimage() {
        return tbimage;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_old_price() {
        return goods_old_price;
    }
}
