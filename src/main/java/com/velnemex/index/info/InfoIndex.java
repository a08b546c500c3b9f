/*
 * Holds the home page payload: banner images, navigation buttons, content blocks and a price
 * display flag. Each list getter never returns null, because it lazily stores an empty list the
 * first time it is called.
 */
package com.velnemex.index.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页信息
 */
public class InfoIndex {

    //Banner 轮播图
    private List<InfoIndexBanner> swipes;
    //导航按钮栏
    private List<InfoIndexButton> nav;
    //模块内容数组
    private List<InfoIndexBody> blocks;

    /**
     * 轮播图信息
     */
    public List<InfoIndexBanner> getSwipes() {
        // The new list is kept in the field, so items a caller adds to it stay part of this
        // object; a setter call with null makes the next get create a fresh empty list.
        if (null == swipes)
            swipes = new ArrayList<>();
        return swipes;
    }

    public void setSwipes(List<InfoIndexBanner> swipes) {
        this.swipes = swipes;
    }

    public List<InfoIndexButton> getNav() {
        if (null == nav)
            nav = new ArrayList<>();
        return nav;
    }

    public void setNav(List<InfoIndexButton> nav) {
        this.nav = nav;
    }

    public List<InfoIndexBody> getBlocks() {
        if (null == blocks)
            blocks = new ArrayList<>();
        return blocks;
    }

    public void setBlocks(List<InfoIndexBody> blocks) {
        this.blocks = blocks;
    }

    //是否显示价格
    private String price_display;

    //是否显示价格，1显示
    public boolean getPrice_display() {
        // The flag is kept as the raw string and compared as an integer by ToolsText.
        return ToolsText.isEqualsInt(price_display, 1);
    }

    public void setPrice_display(String price_display) {
        this.price_display = price_display;
    }
}
