/*
 * Holds the detail view of a single placed order: its ids, status, prices, remark, pickup contact,
 * time, payment way, coupon value, company contact and display texts. It also holds the goods the
 * order contains, as nested GoodsBean items. Every member is a plain getter or setter over a
 * stored field, with no derived values or checks.
 */
package com.velnemex.info;

import java.util.List;

public class InfoOrderInfo {

    private String order_id;
    private String order_trade_no;
    /**
     * order_status is a String here, while InfoOrderListIndex keeps order_status as an int, so
     * moving a value between them needs a conversion.
     */
    private String order_status;
    /**
     * Price, fare and coupon value are strings. The total is neither recomputed from the goods nor
     * reduced by coupon_value in this class.
     */
    private String order_total_price;
    private String order_fare;
    /**
     * order_remark holds the remark text here, not the boolean flag of the same name in
     * InfoOrderConfirm.
     */
    private String order_remark;
    private String order_pickup_surename;
    private String order_pickup_phone;
    private String order_pickup_address;
    private String order_add_time;
    private String order_pay_way;
    private String coupon_value;
    private String company_phone;
    private String company_qq;
    /**
     * status_text and send_status_text sit beside order_status as ready-made display texts, and
     * this class does not keep them in step with it.
     */
    private String status_text;
    private String send_status_text;
    /**
     * goods is null until setGoods is called, and getGoods returns the stored reference, not a
     * copy.
     */
    private List<GoodsBean> goods;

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

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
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

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getOrder_pickup_surename() {
        return order_pickup_surename;
    }

    public void setOrder_pickup_surename(String order_pickup_surename) {
        this.order_pickup_surename = order_pickup_surename;
    }

    public String getOrder_pickup_phone() {
        return order_pickup_phone;
    }

    public void setOrder_pickup_phone(String order_pickup_phone) {
        this.order_pickup_phone = order_pickup_phone;
    }

    public String getOrder_pickup_address() {
        return order_pickup_address;
    }

    public void setOrder_pickup_address(String order_pickup_address) {
        this.order_pickup_address = order_pickup_address;
    }

    public String getOrder_add_time() {
        return order_add_time;
    }

    public void setOrder_add_time(String order_add_time) {
        this.order_add_time = order_add_time;
    }

    public String getOrder_pay_way() {
        return order_pay_way;
    }

    public void setOrder_pay_way(String order_pay_way) {
        this.order_pay_way = order_pay_way;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getCompany_qq() {
        return company_qq;
    }

    public void setCompany_qq(String company_qq) {
        this.company_qq = company_qq;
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

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * One goods line of the order. It has the same fields as InfoOrderGoods except that the image
     * field is named goods_img instead of goods_tbimage. Converting between the two types
     * therefore means mapping that field by hand, and unlike InfoOrderGoods this class is not
     * Parcelable.
     */
    public static class GoodsBean {

        private String goods_id;
        private String goods_name;
        private String goods_price;
        /**
         * goods_num and goods_price stay strings, so a line total needs parsing by the caller.
         */
        private String goods_num;
        private String goods_img;
        private String sku_id;
        private String sku_text;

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

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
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

        public String getSku_text() {
            return sku_text;
        }

        public void setSku_text(String sku_text) {
            this.sku_text = sku_text;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }
    }
}
