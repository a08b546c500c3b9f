/*
 * Detail payload for a custom goods item, pairing the goods data with the company's contact data.
 * Both are returned as stored and may be null.
 */
package com.velnemex.index.info;

/**
 * 定制商品详情
 */
public class InfoIndexCustom {

    private InfoIndexCustomGoods goods;
    private InfoIndexCustomCompany company;

    public InfoIndexCustomGoods getGoods() {
        return goods;
    }

    public InfoIndexCustomCompany getCompany() {
        return company;
    }
}
