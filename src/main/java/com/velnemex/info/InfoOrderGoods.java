/*
 * Describes one ordered product (id, name, price, count, thumbnail, SKU id and SKU text) that can
 * be passed between Android components as a Parcelable. writeToParcel writes the seven strings in
 * a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, which is what restores each field to its place.
 */
package com.velnemex.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单商品详情
 */
public class InfoOrderGoods implements Parcelable {

    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_num;
    private String goods_tbimage;
    private String sku_id;
    private String sku_text;

    /**
     * The empty constructor leaves every field null, for code that fills the object through its
     * setters.
     */
    public InfoOrderGoods() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly. Reordering either side, or
     * adding a field to only one side, shifts every later value into the wrong field.
     */
    protected InfoOrderGoods(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        goods_price = in.readString();
        goods_num = in.readString();
        goods_tbimage = in.readString();
        sku_id = in.readString();
        sku_text = in.readString();
    }

    /**
     * Android looks up this static CREATOR field when rebuilding the object from a Parcel;
     * newArray builds typed arrays of it.
     */
    public static final Creator<InfoOrderGoods> CREATOR = new Creator<InfoOrderGoods>() {
        @Override
        public InfoOrderGoods createFromParcel(Parcel in) {
            return new InfoOrderGoods(in);
        }

        @Override
        public InfoOrderGoods[] newArray(int size) {
            return new InfoOrderGoods[size];
        }
    };

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_tbimage() {
        return goods_tbimage;
    }

    public void setGoods_tbimage(String goods_tbimage) {
        this.goods_tbimage = goods_tbimage;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_text() {
        return sku_text;
    }

    public void setSku_text(String sku_text) {
        this.sku_text = sku_text;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_price);
        dest.writeString(goods_num);
        dest.writeString(goods_tbimage);
        dest.writeString(sku_id);
        dest.writeString(sku_text);
    }
}
