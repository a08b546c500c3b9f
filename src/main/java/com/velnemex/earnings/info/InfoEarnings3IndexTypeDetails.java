/*
 * Holds one row of an earnings section: texts, icons, a link target and an error message. It also
 * keeps two string fields that are parsed only when read, and isHidden combines them with a row
 * position to decide whether the row shows.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;

public class InfoEarnings3IndexTypeDetails {

    private String title; // 左区域标题
    private String data; // 左区域下提示
    private String link_url; // 区块跳转到下一个页面
    private String icon; // 右边区域图标，如果有本参数就不显示 iconl 和 iconr
    private String tipl; // 右边区域左侧提示（例如红色）
    private String tipr; // 右边区域右侧提示（黑色）
    private String iconl; // 左侧图标
    private String iconr; // 右边区域右侧图标（向右的箭头小图标）
    private String mlid; // 显示前几个，默认99
    private String display; // 不为1时隐藏 mlid 之后的项，默认1
    private String errMsg; // 报错信息

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    public String getLink_url() { return link_url; }
    public void setLink_url(String link_url) { this.link_url = link_url; }

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }

    public String getTipl() { return tipl; }
    public void setTipl(String tipl) { this.tipl = tipl; }

    public String getTipr() { return tipr; }
    public void setTipr(String tipr) { this.tipr = tipr; }

    public String getIconl() { return iconl; }
    public void setIconl(String iconl) { this.iconl = iconl; }

    public String getIconr() { return iconr; }
    public void setIconr(String iconr) { this.iconr = iconr; }

    /**
     * Parses mlid with ToolsText.getInt, passing 99 as the default.
     */
    public int getMlid() {
        return ToolsText.getInt(mlid, 99);
    }
    public void setMlid(String mlid) { this.mlid = mlid; }

    /**
     * When display parses to 1, which is also its default, no row is hidden. Otherwise a row is
     * hidden only if position is greater than mlid; e.g. mlid 3 hides positions 4 and up but keeps
     * position 3. The base the caller counts positions from therefore decides whether three or
     * four rows stay visible.
     */
    public boolean isHidden(int position) {
        if (ToolsText.getInt(display, 1) == 1) {
            return false;
        } else {
            return position > getMlid();
        }
    }
    /**
     * display has no getter; isHidden is its only reader.
     */
    public void setDisplay(String display) { this.display = display; }

    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
}
