/*
 * Root data for the second and third profile styles: a header, the member level, navigation
 * buttons and button groups. Its list getters never return null.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的（第二、三种样式）
 * top 头部
 * lid 会员等级（按键的 mlid 不小于它时可用）
 * mid_btns 导航按键
 * btn_groups 按键组
 */
public class InfoMineIndex2 {

    private InfoMineIndex2Head top;
    private String lid;
    private List<InfoMineIndex2Btn> mid_btns;
    private List<InfoMineIndex2Item> btn_groups;

    public InfoMineIndex2Head getTop() {
        return top;
    }
    public int getLid() {
        // Parsed on every call through ToolsText.getInt, with 0 passed as the default.
        return ToolsText.getInt(lid, 0);
    }
    public List<InfoMineIndex2Btn> getMid_btns() {
        if (null == mid_btns) {
            mid_btns = new ArrayList<>();
        }
        return mid_btns;
    }
    public List<InfoMineIndex2Item> getBtn_groups() {
        if (null == btn_groups) {
            btn_groups = new ArrayList<>();
        }
        return btn_groups;
    }

}
