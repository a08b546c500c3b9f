/*
 * Data for one home-page block: its style id, name, subname and content items, plus a local flag
 * the row holders read to decide whether prices are bound.
 */
package com.velnemex.index.info;

import java.util.ArrayList;

/**
 * 首页模块，block_id 1001..1009 对应九种样式
 */
public class InfoIndexBody {

    private int block_id;
    private String block_name;
    private String block_subname;
    private ArrayList<InfoIndexBodyContent> content;
    //是否显示价格（本地）
    private transient boolean showPrice = true;

    public int getBlock_id() {
        return block_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getBlock_subname() {
        return block_subname;
    }

    /**
     * A null list is replaced by a stored empty list. This lets the holders call get on it without
     * a null check.
     */
    public ArrayList<InfoIndexBodyContent> getContent() {
        if (null == content)
            content = new ArrayList<>();
        return content;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    /**
     * This is the only setter in the class, and it changes only whether the block's prices are
     * passed to the price views.
     */
    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }
}
