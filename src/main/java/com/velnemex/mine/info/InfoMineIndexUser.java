/*
 * Mutable holder for the profile header's avatar, name, level text and verification flag.
 * AdapterMineIndex shows 已实名认证 when state is true, and shows the logged-out placeholder when the
 * whole object is null.
 */
package com.velnemex.mine.info;

/**
 * 我的 头部用户信息
 * state 是否已实名认证
 */
public class InfoMineIndexUser {

    private boolean state;
    private String image;
    private String name;
    private String grade;

    public boolean isState() {
        return state;
    }
    public void setState(boolean state) {
        this.state = state;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getGrade() {
        return grade;
    }
    public void setGrade(String grade) {
        this.grade = grade;
    }

}
