/*
 * Parcelable order for the QR-code payment screen: the pay type and its display name, the price,
 * the payment URL, and the share title and description. It is built with the no-arg constructor
 * and setters. EarningsGatheringQrcodeActivity reads it from the "wannooData" extra and refuses it
 * when the URL is null or empty.
 */
package com.velnemex.earnings.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二维码收款订单：支付类型、金额、付款链接和分享文字
 */
public class ExtraGatheringQrcode implements Parcelable {

    /**
     * Travels through the parcel but has no getter in this class.
     */
    private int payType;
    private String payTypeName;
    private String price;
    /**
     * The value encoded into the QR code and appended to the shared text.
     */
    private String url;
    private String shareTitle;
    private String shareDesc;

    public ExtraGatheringQrcode() {
    }

    public void setPayType(int payType) { this.payType = payType; }

    public String getPayTypeName() { return payTypeName; }
    public void setPayTypeName(String payTypeName) { this.payTypeName = payTypeName; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }

    public String getShareDesc() { return shareDesc; }
    public void setShareDesc(String shareDesc) { this.shareDesc = shareDesc; }

    /**
     * Fields are read in exactly the order writeToParcel writes them: the int first, then the five
     * strings. Both methods must change together.
     */
    protected ExtraGatheringQrcode(Parcel in) {
        payType = in.readInt();
        payTypeName = in.readString();
        price = in.readString();
        url = in.readString();
        shareTitle = in.readString();
        shareDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payType);
        dest.writeString(payTypeName);
        dest.writeString(price);
        dest.writeString(url);
        dest.writeString(shareTitle);
        dest.writeString(shareDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraGatheringQrcode> CREATOR = new Creator<ExtraGatheringQrcode>() {
        @Override
        public ExtraGatheringQrcode createFromParcel(Parcel in) {
            return new ExtraGatheringQrcode(in);
        }

        @Override
        public ExtraGatheringQrcode[] newArray(int size) {
            return new ExtraGatheringQrcode[size];
        }
    };
}
