/*
 * Data for one home-page navigation button: an action type code, the category or activity id it
 * refers to, a link, an icon and a label, all with getters only.
 */
package com.velnemex.index.info;

/**
 * 首页导航按钮
 */
public class InfoIndexButton {

    //1分类商品，2活动商品，4不处理，其他打开链接
    private int type;
    //分类id或活动id
    private String type_id;
    private String link;
    private String icon;
    private String text;

    public int getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
