/*
 * Header data for the second and third profile styles: nickname, background and avatar images, the
 * left and right order entries, and the header buttons.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * nickname 昵称
 * bg 背景图
 * avatar 头像
 * left, right 订单入口
 * btns 头部按键
 */
public class InfoMineIndex2Head {

    private String nickname;
    private String bg;
    private String avatar;
    private InfoMineIndex2Btn left;
    private InfoMineIndex2Btn right;
    private List<InfoMineIndex2Btn> btns;

    public String getNickname() {
        return nickname;
    }
    public String getBg() {
        return bg;
    }
    public String getAvatar() {
        return avatar;
    }
    public InfoMineIndex2Btn getLeft() {
        return left;
    }
    public InfoMineIndex2Btn getRight() {
        return right;
    }
    /**
     * A null list is replaced by an empty one that later calls reuse. left and right get no such
     * default and may be null.
     */
    public List<InfoMineIndex2Btn> getBtns() {
        if (null == btns) {
            btns = new ArrayList<>();
        }
        return btns;
    }

}
