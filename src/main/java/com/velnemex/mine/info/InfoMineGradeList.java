/*
 * Read-only entry for one level in the level list: ids, links, images, two description lines, and
 * the ints that choose its button.
 */
package com.velnemex.mine.info;

/**
 * 等级
 * upway 升级方式（0 无按键, 1 开通, 其它 邀请注册）
 * link_type 开通方式
 */
public class InfoMineGradeList {

    private String id;
    private String url;
    private String logo;
    private String name;
    private String desc1;
    private String desc2;
    /**
     * If never assigned, upway and link_type stay 0, and an upway of 0 means no button.
     */
    private int upway;
    private int link_type;

    public String getId() {
        return id;
    }
    public String getUrl() {
        return url;
    }
    public String getLogo() {
        return logo;
    }
    public String getName() {
        return name;
    }
    public String getDesc1() {
        return desc1;
    }
    public String getDesc2() {
        return desc2;
    }
    public int getUpway() {
        return upway;
    }
    public int getLink_type() {
        return link_type;
    }

}
