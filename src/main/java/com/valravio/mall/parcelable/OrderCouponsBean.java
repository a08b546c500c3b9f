/*
 * Parcelable coupon passed in a list extra to the coupon picker, where ActivityOrderCoupon reads
 * its id, title, amount, dates and description. Its eight string fields are written and read in
 * one fixed order, and CREATOR rebuilds each instance through the Parcel constructor.
 */
package com.valravio.mall.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 确认订单可用的优惠券，传给优惠券选择页
 */
public class OrderCouponsBean implements Parcelable {

    private String id;
    private String title;
    private String coupon_type;
    private String stime;
    private String etime;
    private String amount;
    private String need_pay;
    private String des;

    public OrderCouponsBean() {
    }

    /**
     * Reads must follow the exact order of writeToParcel; moving or adding a field on one side
     * only would shift every later value into the wrong field.
     */
    protected OrderCouponsBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        coupon_type = in.readString();
        stime = in.readString();
        etime = in.readString();
        amount = in.readString();
        need_pay = in.readString();
        des = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the objects, including each
     * element of a parcelled list.
     */
    public static final Creator<OrderCouponsBean> CREATOR = new Creator<OrderCouponsBean>() {
        @Override
        public OrderCouponsBean createFromParcel(Parcel in) {
            return new OrderCouponsBean(in);
        }

        @Override
        public OrderCouponsBean[] newArray(int size) {
            return new OrderCouponsBean[size];
        }
    };

    /**
     * Every field is written, including coupon_type and need_pay, which have setters but no
     * getters here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(coupon_type);
        dest.writeString(stime);
        dest.writeString(etime);
        dest.writeString(amount);
        dest.writeString(need_pay);
        dest.writeString(des);
    }

    /**
     * No file descriptors are carried, so the flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
