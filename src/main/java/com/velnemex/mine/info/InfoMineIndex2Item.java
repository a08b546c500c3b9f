/*
 * One titled group of buttons. getBtns never returns null; on the first call it creates and keeps
 * an empty list.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * group_title 组标题
 * btns 组内按键
 */
public class InfoMineIndex2Item {

    private String group_title;
    private List<InfoMineIndex2Btn> btns;

    public String getGroup_title() {
        return group_title;
    }
    public List<InfoMineIndex2Btn> getBtns() {
        if (null == btns) {
            btns = new ArrayList<>();
        }
        return btns;
    }

}
