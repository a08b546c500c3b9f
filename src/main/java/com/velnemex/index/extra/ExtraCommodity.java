/*
 * Carries the id of a goods item clicked on the home page, with a plain getter and setter.
 */
package com.velnemex.index.extra;

/**
 * 首页点击商品时传出的商品信息
 */
public class ExtraCommodity {

    //商品id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
