/*
 * Immutable pair of ints: which spec group was clicked and which value in that group was selected,
 * both set only through the constructor.
 */
package com.velnemex.info;

/**
 * 规格选择：第 itemClick 组选中了第 itemSelector 个值
 */
public class InfoSelector {

    private int itemClick;
    private int itemSelector;

    public InfoSelector(int itemClick, int itemSelector) {
        this.itemClick = itemClick;
        this.itemSelector = itemSelector;
    }

    public int getItemClick() {
        return itemClick;
    }

    public int getItemSelector() {
        return itemSelector;
    }
}
