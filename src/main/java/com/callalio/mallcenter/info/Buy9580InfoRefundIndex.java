/*
 * Holds one row of the refund and return order list as plain string fields behind getters and
 * setters, with the order's goods kept as a list of nested GoodsListBean items.
 * Buy9580RefundIndexActivity receives lists of this type from its HTTP callbacks and reads
 * order_id and order_status when a row's child view is clicked.
 */
package com.callalio.mallcenter.info;

import java.util.List;

public class Buy9580InfoRefundIndex {

    /**
     * Passed as the order_id extra to the refund detail screen, and as the order_id parameter of
     * the delete request.
     */
    private String order_id;
    private String order_trade_no;
    private String order_add_time;
    /**
     * Prices and fare stay as text; nothing in this class parses, converts or checks them.
     */
    private String order_total_price;
    private String order_fare;
    private String order_pay_way;
    /**
     * Compared as text with "41" and "4" by the refund list's click handler; any other value,
     * including null, leads to no action there.
     */
    private String order_status;
    private String share_info;
    /**
     * Display text kept apart from order_status, which is the only status field the click handling
     * reads.
     */
    private String status_text;
    private String send_status_text;
    /**
     * Null until set; the getter returns the stored list itself, so changes through it alter this
     * row.
     */
    private List<GoodsListBean> goodsList;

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

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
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

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * One goods line of an order. Price, quantity and SKU are kept as strings exactly as set, with
     * no parsing or validation.
     */
    public static class GoodsListBean {

        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String goods_num;
        private String goods_tbimage;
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
    }
}
