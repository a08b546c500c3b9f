package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 页面模板
 * list 功能条目（title 文字, title_img 图标, link_url 跳转链接）
 */
public class InfoMineIndexNew {

    private List<InfoMineIndex2Btn> list;

    public List<InfoMineIndex2Btn> getList() {
        if (null == list) {
            list = new ArrayList<>();
        }
        return list;
    }

}
