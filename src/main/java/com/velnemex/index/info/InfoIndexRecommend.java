/*
 * One page of recommended goods plus a price display setting that arrives as a string.
 */
package com.velnemex.index.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐商品（分页）
 */
public class InfoIndexRecommend {

    private List<InfoIndexFoot> goods_list;
    private String price_display;

    /**
     * A null list becomes a stored empty list, so an empty page reads as size zero.
     */
    public List<InfoIndexFoot> getGoods_list() {
        if (null == goods_list)
            goods_list = new ArrayList<>();
        return goods_list;
    }

    //是否显示价格，1显示
    public boolean getPrice_display() {
        // The string setting is compared with 1 through ToolsText.isEqualsInt to produce the
        // boolean.
        return ToolsText.isEqualsInt(price_display, 1);
    }
}
