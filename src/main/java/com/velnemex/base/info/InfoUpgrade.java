/*
 * Carries the update description as strings and converts values on read through ToolsText.
 * version, url_type and last_force parse to int, giving 0 for missing or non-numeric text.
 * is_force counts as set only when it parses to 1. version_out falls back to "wannoo" when it is
 * empty or the text "null".
 */
package com.velnemex.base.info;

import com.velnemex.base.tools.ToolsText;

import java.io.Serializable;

public class InfoUpgrade implements Serializable {

    // 版本
    private String version;
    // 版本号
    private String version_out;
    // 下载地址
    private String url;
    // 下载地址类型
    private String url_type;
    // 更新内容
    private String detail;
    // 是否强制更新
    private String is_force;
    // 最后强制更新版本号
    private String last_force;

    public int getVersion() {
        return ToolsText.getInt(version);
    }

    /**
     * Stores the int as its decimal text, so getVersion parses it back unchanged; for example, 12
     * is kept as "12".
     */
    public void setVersion(int version) {
        this.version = String.valueOf(version);
    }

    public String getVersion_out() {
        return ToolsText.getText(version_out, "wannoo");
    }

    public void setVersion_out(String version_out) {
        this.version_out = version_out;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrl_type() {
        return ToolsText.getInt(url_type);
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Example: "1" gives true, while "true", "2" or null give false.
     */
    public boolean getIs_force() {
        return ToolsText.isEqualsInt(is_force, 1);
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public int getLast_force() {
        return ToolsText.getInt(last_force);
    }

    public void setLast_force(String last_force) {
        this.last_force = last_force;
    }

}
