/*
 * Holds one entry of the header data, either an order entry or a function button, keeping every
 * field as a string. getMlid and getDisplay turn their strings into values through
 * ToolsText.getInt, with 99 and 1 as the fallback arguments, and Holder3Head uses getDisplay to
 * decide what to hide or remove.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

/**
 * title 按钮文字
 * title_img 按钮图片
 * link_url 跳转链接
 * display 是否显示
 * errMsg 错误提示
 */
public class InfoMineIndex2Btn {

    private String title;
    private String title_img;
    private String link_url;
    private String mlid;
    private String display;
    private String errMsg;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle_img() {
        return title_img;
    }
    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }
    public String getLink_url() {
        return link_url;
    }
    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
    /**
     * Read as an int through ToolsText.getInt, with 99 as the fallback argument.
     */
    public int getMlid() {
        return ToolsText.getInt(mlid, 99);
    }
    public void setMlid(String mlid) {
        this.mlid = mlid;
    }
    /**
     * True only when ToolsText.getInt, called with fallback argument 1, returns exactly 1; any
     * other number hides the entry.
     */
    public boolean getDisplay() {
        return ToolsText.getInt(display, 1) == 1;
    }
    public void setDisplay(String display) {
        this.display = display;
    }
    public String getErrMsg() {
        return errMsg;
    }
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

}
