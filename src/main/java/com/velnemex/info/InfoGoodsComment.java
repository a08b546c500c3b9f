/*
 * Holds one goods review as received: reviewer nickname and avatar, star rating, text, the SKU
 * text it refers to and when it was added, all as strings.
 */
package com.velnemex.info;

/**
 * 商品评价（goods/comment）；star 1~5
 */
public class InfoGoodsComment {

    private String nickname;
    private String headimgurl;
    private String star;
    private String content;
    private String sku_text;
    private String add_time;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }

    public String getSku_text() {
        return sku_text;
    }

    public String getAdd_time() {
        return add_time;
    }
}
