/*
 * One category's id and name, read through getters only.
 */
package com.velnemex.category.info;

/**
 * 商品分类
 */
public class InfoCategory {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
