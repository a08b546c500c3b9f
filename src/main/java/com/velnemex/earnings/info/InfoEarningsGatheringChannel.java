/*
 * Plain data holder for one payment channel used when collecting money: its id, trade type code,
 * display name, fee and limit text, and icon, each read and written through a getter and setter.
 */
package com.velnemex.earnings.info;

/**
 * 收款支付通道
 */
public class InfoEarningsGatheringChannel {

    private String id; // 通道ID
    private int trade_type; // 1 二维码，2 APP支付，4 跳转页面
    private String name; // 通道名称
    private String desc; // 费率、限额说明
    private String img; // 图标

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public int getTrade_type() { return trade_type; }
    public void setTrade_type(int trade_type) { this.trade_type = trade_type; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
