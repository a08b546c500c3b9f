/*
 * Read-only level page data with no setters. MineGradeActivity keeps it for the description url
 * and passes it whole to the adapter.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员等级
 * view_type 头部按键（2 续费当前等级 level_id，其它 打开 url）
 * level_count, current_level 成长进度
 * level_list 等级列表
 */
public class InfoMineGrade {

    private int view_type;
    /**
     * Plain ints with no range check here. If they are never assigned, they stay 0.
     */
    private int level_count;
    private int current_level;
    private String level_id;
    private String url;
    private String user_headimgurl;
    private String user_nickname;
    private String level_logo;
    private String level_name;
    private String grow_desc;
    private String view_words;
    private List<InfoMineGradeList> level_list;

    public int getView_type() {
        return view_type;
    }
    public int getLevel_count() {
        return level_count;
    }
    public int getCurrent_level() {
        return current_level;
    }
    public String getLevel_id() {
        return level_id;
    }
    public String getUrl() {
        return url;
    }
    public String getUser_headimgurl() {
        return user_headimgurl;
    }
    public String getUser_nickname() {
        return user_nickname;
    }
    public String getLevel_logo() {
        return level_logo;
    }
    public String getLevel_name() {
        return level_name;
    }
    public String getGrow_desc() {
        return grow_desc;
    }
    public String getView_words() {
        return view_words;
    }
    public List<InfoMineGradeList> getLevel_list() {
        // Creates and stores an empty list on first access. Callers can then iterate without a
        // null check, and later calls return that same list.
        if (null == level_list) {
            level_list = new ArrayList<>();
        }
        return level_list;
    }

}
