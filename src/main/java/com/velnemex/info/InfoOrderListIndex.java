/*
 * Holds one entry of an order list: the order's ids, time, price, fare, payment way, share info,
 * status with its texts, and its goods as InfoOrderGoods objects. The members only store and
 * return fields.
 */
package com.velnemex.info;

import java.util.ArrayList;

public class InfoOrderListIndex {

    private String order_id;
    private String order_trade_no;
    private String order_add_time;
    private String order_total_price;
    private String order_fare;
    private String order_pay_way;
    private String share_info;
    private String status_text;
    /**
     * order_status is a primitive int, so a missing value reads as 0; InfoOrderInfo keeps the same
     * field as a String.
     */
    private int order_status;
    private String send_status_text;
    /**
     * goodsList holds the Parcelable InfoOrderGoods, so an entry's goods can be written to a
     * Parcel on their own, though this outer class is not Parcelable. The list is null until
     * setGoodsList is called, and the getter hands out the stored list itself.
     */
    private ArrayList<InfoOrderGoods> goodsList;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_trade_no() {
        return order_trade_no;
    }

    public void setOrder_trade_no(String order_trade_no) {
        this.order_trade_no = order_trade_no;
    }

    public String getOrder_add_time() {
        return order_add_time;
    }

    public void setOrder_add_time(String order_add_time) {
        this.order_add_time = order_add_time;
    }

    public String getOrder_total_price() {
        return order_total_price;
    }

    public void setOrder_total_price(String order_total_price) {
        this.order_total_price = order_total_price;
    }

    public String getOrder_fare() {
        return order_fare;
    }

    public void setOrder_fare(String order_fare) {
        this.order_fare = order_fare;
    }

    public String getOrder_pay_way() {
        return order_pay_way;
    }

    public void setOrder_pay_way(String order_pay_way) {
        this.order_pay_way = order_pay_way;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getShare_info() {
        return share_info;
    }

    public void setShare_info(String share_info) {
        this.share_info = share_info;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getSend_status_text() {
        return send_status_text;
    }

    public void setSend_status_text(String send_status_text) {
        this.send_status_text = send_status_text;
    }

    public ArrayList<InfoOrderGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<InfoOrderGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
