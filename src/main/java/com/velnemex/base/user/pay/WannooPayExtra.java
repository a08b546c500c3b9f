/*
 * Carries the order being paid (order number, amount text and order name) from the caller to the
 * payment activity as a Parcelable intent extra. All three fields are plain strings and may be
 * null. writeToParcel and the Parcel constructor must handle them in the same order (order_sn,
 * pay_amount, order_name); a new field has to be added to both in the same position, or values
 * land in the wrong fields.
 */
package com.velnemex.base.user.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class WannooPayExtra implements Parcelable {

    private String order_sn;
    private String pay_amount;
    private String order_name;

    public WannooPayExtra() {

    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_sn);
        dest.writeString(this.pay_amount);
        dest.writeString(this.order_name);
    }

    protected WannooPayExtra(Parcel in) {
        this.order_sn = in.readString();
        this.pay_amount = in.readString();
        this.order_name = in.readString();
    }

    /**
     * Android looks up this static field by name when it unparcels the extra, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<WannooPayExtra> CREATOR = new Creator<WannooPayExtra>() {
        @Override
        public WannooPayExtra createFromParcel(Parcel source) {
            return new WannooPayExtra(source);
        }

        @Override
        public WannooPayExtra[] newArray(int size) {
            return new WannooPayExtra[size];
        }
    };
}
