/*
 * Holds the top block of an earnings page as bean fields filled through setters, plus its list of
 * earnings types. Two getters do more than return a field: getNotice pads a short notice to a
 * fixed width, and getData never returns null.
 */
package com.velnemex.earnings.info;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoEarnings3IndexTop {

    private String lfimg; // 左侧背景条
    private String bgimg; // 显示区块的背景
    private String tip1; // 未登录名字显示区块提示文字1
    private String tip2; // 未登录名字显示区块提示文字2
    private String notice; // 右侧滚动公告
    private String nbtnimg; // 滚动公告的按钮
    private List<InfoEarnings3IndexType> data; // 收益列表

    public String getLfimg() { return lfimg; }
    public void setLfimg(String lfimg) { this.lfimg = lfimg; }

    public String getBgimg() { return bgimg; }
    public void setBgimg(String bgimg) { this.bgimg = bgimg; }

    public String getTip1() { return tip1; }
    public void setTip1(String tip1) { this.tip1 = tip1; }

    public String getTip2() { return tip2; }
    public void setTip2(String tip2) { this.tip2 = tip2; }

    public String getNotice() {
        // Null, empty or already 23+ character notices are returned as they are; e.g. a
        // 20-character notice gets 3 full-width spaces appended, giving 23.
        if (TextUtils.isEmpty(notice) || notice.length() >= 23) return notice;

        // 不足23个字符时用全角空格补齐
        int length = 23 - notice.length();
        StringBuilder buffer = new StringBuilder(notice);
        for (int i = 0; i < length; i++) {
            buffer.append("\u3000");
        }

        return buffer.toString();
    }
    public void setNotice(String notice) { this.notice = notice; }

    public String getNbtnimg() { return nbtnimg; }
    public void setNbtnimg(String nbtnimg) { this.nbtnimg = nbtnimg; }

    /**
     * Lazily creates and stores an empty list, so items a caller adds to the returned list stay
     * attached to this object.
     */
    public List<InfoEarnings3IndexType> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
    public void setData(List<InfoEarnings3IndexType> data) { this.data = data; }
}
