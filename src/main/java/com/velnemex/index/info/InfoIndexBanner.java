/*
 * Data for one home-page banner slide: link type, link target, image and title. It has getters
 * only and no setters.
 */
package com.velnemex.index.info;

/**
 * 首页轮播图
 */
public class InfoIndexBanner {

    //链接类型：1商品（link_url 为商品id），其他为网页
    private int link_type;
    private String link_url;
    private String tbimage;
    private String title;

    public int getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTbimage() {
        return tbimage;
    }

    public String getTitle() {
        return title;
    }
}
