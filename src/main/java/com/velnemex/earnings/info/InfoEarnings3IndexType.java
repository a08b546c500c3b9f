/*
 * Holds one titled group of an earnings list: a title and the detail blocks shown under it.
 */
package com.velnemex.earnings.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益列表中的一组
 */
public class InfoEarnings3IndexType {

    private String title; // 分组标题
    private List<InfoEarnings3IndexTypeDetails> data; // 分组内的区块

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public List<InfoEarnings3IndexTypeDetails> getData() {
        // A null list is replaced by a stored empty one, so items added through the returned list
        // stay in this group.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
    public void setData(List<InfoEarnings3IndexTypeDetails> data) { this.data = data; }
}
