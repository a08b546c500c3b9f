/*
 * Parcelable carrier for a gathering: the amount as text, the pay type as an int with 0 meaning
 * none chosen, and the pay name. It is built with the no-arg constructor and setters. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.velnemex.earnings.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收款信息：金额、支付类型（0 为未选择）、支付名称
 */
public class ExtraGathering implements Parcelable {

    private String payMoney;
    /**
     * Stays 0, the "not selected" value, until setPayType is called.
     */
    private int payType;
    private String payName;

    public ExtraGathering() {
    }

    public String getPayMoney() { return payMoney; }
    public void setPayMoney(String payMoney) { this.payMoney = payMoney; }

    public int getPayType() { return payType; }
    public void setPayType(int payType) { this.payType = payType; }

    public String getPayName() { return payName; }
    public void setPayName(String payName) { this.payName = payName; }

    /**
     * Reads in write order: money string, type int, name string. Reordering only one side shifts
     * every later value.
     */
    protected ExtraGathering(Parcel in) {
        payMoney = in.readString();
        payType = in.readInt();
        payName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payMoney);
        dest.writeInt(payType);
        dest.writeString(payName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraGathering> CREATOR = new Creator<ExtraGathering>() {
        @Override
        public ExtraGathering createFromParcel(Parcel in) {
            return new ExtraGathering(in);
        }

        @Override
        public ExtraGathering[] newArray(int size) {
            return new ExtraGathering[size];
        }
    };
}
