/*
 * Plain data holder for one payment type offered when collecting money, pairing its numeric pay
 * type with a display name and an icon, each with a getter and setter.
 */
package com.velnemex.earnings.info;

/**
 * 收款支付类型（99 为现金收款）
 */
public class InfoEarningsGatheringPayType {

    private int pay_type; // 支付类型
    private String word; // 名称
    private String img_s; // 图标

    public int getPay_type() { return pay_type; }
    public void setPay_type(int pay_type) { this.pay_type = pay_type; }

    public String getWord() { return word; }
    public void setWord(String word) { this.word = word; }

    public String getImg_s() { return img_s; }
    public void setImg_s(String img_s) { this.img_s = img_s; }
}
