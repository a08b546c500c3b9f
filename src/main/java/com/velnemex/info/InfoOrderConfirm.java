/*
 * Holds the data for confirming one order from a single store: the store's identity, order totals,
 * a delivery address, a remark flag, the goods being ordered and the coupons offered. The outer
 * class carries the order-wide values. The nested GoodsBean describes each line item and
 * CouponsBean each coupon, and they are linked to the order only through the goods and coupons
 * lists. No method computes or checks anything: each getter returns the field as stored and each
 * setter overwrites it. So the totals are not recomputed from the goods and must be kept
 * consistent by whoever fills the object.
 */
package com.velnemex.info;

import com.google.gson.JsonObject;

import java.util.List;

public class InfoOrderConfirm {

    /**
     * The three store_ fields describe a single store, so one instance covers one store's part of
     * an order.
     */
    private String store_id;
    private String store_name;
    private String store_tbimage;
    /**
     * Quantity and money totals are kept as String, not numbers. No parsing or arithmetic happens
     * in this class, so a caller that sums or compares them must convert first and handle null or
     * non-numeric text itself.
     */
    private String total_quantity;
    private String total_brokerage;
    private String total_amount;
    private String total_fare;
    /**
     * The address stays an untyped Gson JsonObject, so callers read its members by key; there are
     * no typed accessors for the parts of the address.
     */
    private JsonObject address;
    /**
     * order_remark is a boolean here and reads false until set, whereas InfoOrderInfo stores
     * order_remark as the remark text itself.
     */
    private boolean order_remark;
    /**
     * count is a primitive int, so an unset value reads as 0 rather than null. It is stored apart
     * from total_quantity, and nothing in this class ties the two together.
     */
    private int count;
    /**
     * is_foreign is text rather than boolean, so any check on it is a string comparison made by
     * the caller.
     */
    private String is_foreign;
    /**
     * Both lists are null until set. getGoods and getCoupons return the stored list reference, so
     * a caller's changes through it show up in this object.
     */
    private List<GoodsBean> goods;
    private List<CouponsBean> coupons;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_tbimage() {
        return store_tbimage;
    }

    public void setStore_tbimage(String store_tbimage) {
        this.store_tbimage = store_tbimage;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(String total_quantity) {
        this.total_quantity = total_quantity;
    }

    public String getTotal_brokerage() {
        return total_brokerage;
    }

    public void setTotal_brokerage(String total_brokerage) {
        this.total_brokerage = total_brokerage;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(String total_fare) {
        this.total_fare = total_fare;
    }

    public JsonObject getAddress() {
        return address;
    }

    public void setAddress(JsonObject address) {
        this.address = address;
    }

    public boolean isOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(boolean order_remark) {
        this.order_remark = order_remark;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIs_foreign() {
        return is_foreign;
    }

    public void setIs_foreign(String is_foreign) {
        this.is_foreign = is_foreign;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Stores the given list reference rather than a copy, so later edits the caller makes to that
     * list also change this order.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    /**
     * Describes one coupon offered for the order. All its fields, including amount and need_pay,
     * are plain strings, so deciding whether a coupon applies to total_amount happens outside this
     * class.
     */
    public static class CouponsBean {

        private String id;
        private String title;
        private String coupon_type;
        /**
         * stime and etime are stored exactly as given. No time format is enforced and no validity
         * check is made here.
         */
        private String stime;
        private String etime;
        private String amount;
        private String need_pay;
        private String des;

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

        public String getCoupon_type() {
            return coupon_type;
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

        public String getNeed_pay() {
            return need_pay;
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

    /**
     * Describes one line item of the order. Most fields carry the dbgd_ prefix and are kept as
     * strings, while the last four fields (spec, price, old_price, quantity) carry no prefix.
     */
    public static class GoodsBean {

        private String dbgd_id;
        private String dbgd_supplier_id;
        private String dbgd_big_dbct_id;
        private String dbgd_name;
        private String dbgd_des;
        /**
         * Counters such as dbgd_num, dbgd_sold_num, dbgd_view_count and dbgd_collect_count are
         * strings too, so incrementing or comparing them requires parsing by the caller.
         */
        private String dbgd_num;
        private String dbgd_fare;
        private String dbgd_credit;
        private String dbgd_status;
        private String dbgd_sales_status;
        private String dbgd_in_index;
        private String dbgd_speci;
        private String dbgd_tbimage;
        private String dbgd_images;
        private String dbgd_content;
        private String dbgd_tags;
        private String dbgd_sold_num;
        private String dbgd_view_count;
        private String dbgd_collect_count;
        private String dbgd_is_return;
        private String dbgd_add_admin_id;
        private String dbgd_update_admin_id;
        /**
         * The create and update times are stored as plain text with no format applied.
         */
        private String dbgd_create_time;
        private String dbgd_update_time;
        private String dbgd_type;
        private String dbgd_statuscate;
        private String dbgd_brand_id;
        private String dbgd_order_id;
        private String dbgd_activity_id;
        private String dbgd_bar_code;
        /**
         * sku_id is a boolean here, unlike the String sku_id in InfoOrderGoods and
         * InfoOrderInfo.GoodsBean, so a value from this bean can't be copied straight into those.
         */
        private boolean sku_id;
        private String spec;
        /**
         * price, old_price and quantity are strings with no formatting or parsing applied, and no
         * line total is derived from them in this class.
         */
        private String price;
        private String old_price;
        private String quantity;

        public String getDbgd_id() {
            return dbgd_id;
        }

        public void setDbgd_id(String dbgd_id) {
            this.dbgd_id = dbgd_id;
        }

        public String getDbgd_supplier_id() {
            return dbgd_supplier_id;
        }

        public void setDbgd_supplier_id(String dbgd_supplier_id) {
            this.dbgd_supplier_id = dbgd_supplier_id;
        }

        public String getDbgd_big_dbct_id() {
            return dbgd_big_dbct_id;
        }

        public void setDbgd_big_dbct_id(String dbgd_big_dbct_id) {
            this.dbgd_big_dbct_id = dbgd_big_dbct_id;
        }

        public String getDbgd_name() {
            return dbgd_name;
        }

        public void setDbgd_name(String dbgd_name) {
            this.dbgd_name = dbgd_name;
        }

        public String getDbgd_des() {
            return dbgd_des;
        }

        public void setDbgd_des(String dbgd_des) {
            this.dbgd_des = dbgd_des;
        }

        public String getDbgd_num() {
            return dbgd_num;
        }

        public void setDbgd_num(String dbgd_num) {
            this.dbgd_num = dbgd_num;
        }

        public String getDbgd_fare() {
            return dbgd_fare;
        }

        public void setDbgd_fare(String dbgd_fare) {
            this.dbgd_fare = dbgd_fare;
        }

        public String getDbgd_credit() {
            return dbgd_credit;
        }

        public void setDbgd_credit(String dbgd_credit) {
            this.dbgd_credit = dbgd_credit;
        }

        public String getDbgd_status() {
            return dbgd_status;
        }

        public void setDbgd_status(String dbgd_status) {
            this.dbgd_status = dbgd_status;
        }

        public String getDbgd_sales_status() {
            return dbgd_sales_status;
        }

        public void setDbgd_sales_status(String dbgd_sales_status) {
            this.dbgd_sales_status = dbgd_sales_status;
        }

        public String getDbgd_in_index() {
            return dbgd_in_index;
        }

        public void setDbgd_in_index(String dbgd_in_index) {
            this.dbgd_in_index = dbgd_in_index;
        }

        public String getDbgd_speci() {
            return dbgd_speci;
        }

        public void setDbgd_speci(String dbgd_speci) {
            this.dbgd_speci = dbgd_speci;
        }

        public String getDbgd_tbimage() {
            return dbgd_tbimage;
        }

        public void setDbgd_tbimage(String dbgd_tbimage) {
            this.dbgd_tbimage = dbgd_tbimage;
        }

        public String getDbgd_images() {
            return dbgd_images;
        }

        public void setDbgd_images(String dbgd_images) {
            this.dbgd_images = dbgd_images;
        }

        public String getDbgd_content() {
            return dbgd_content;
        }

        public void setDbgd_content(String dbgd_content) {
            this.dbgd_content = dbgd_content;
        }

        public String getDbgd_tags() {
            return dbgd_tags;
        }

        public void setDbgd_tags(String dbgd_tags) {
            this.dbgd_tags = dbgd_tags;
        }

        public String getDbgd_sold_num() {
            return dbgd_sold_num;
        }

        public void setDbgd_sold_num(String dbgd_sold_num) {
            this.dbgd_sold_num = dbgd_sold_num;
        }

        public String getDbgd_view_count() {
            return dbgd_view_count;
        }

        public void setDbgd_view_count(String dbgd_view_count) {
            this.dbgd_view_count = dbgd_view_count;
        }

        public String getDbgd_collect_count() {
            return dbgd_collect_count;
        }

        public void setDbgd_collect_count(String dbgd_collect_count) {
            this.dbgd_collect_count = dbgd_collect_count;
        }

        public String getDbgd_is_return() {
            return dbgd_is_return;
        }

        public void setDbgd_is_return(String dbgd_is_return) {
            this.dbgd_is_return = dbgd_is_return;
        }

        public String getDbgd_add_admin_id() {
            return dbgd_add_admin_id;
        }

        public void setDbgd_add_admin_id(String dbgd_add_admin_id) {
            this.dbgd_add_admin_id = dbgd_add_admin_id;
        }

        public String getDbgd_update_admin_id() {
            return dbgd_update_admin_id;
        }

        public void setDbgd_update_admin_id(String dbgd_update_admin_id) {
            this.dbgd_update_admin_id = dbgd_update_admin_id;
        }

        public String getDbgd_create_time() {
            return dbgd_create_time;
        }

        public void setDbgd_create_time(String dbgd_create_time) {
            this.dbgd_create_time = dbgd_create_time;
        }

        public String getDbgd_update_time() {
            return dbgd_update_time;
        }

        public void setDbgd_update_time(String dbgd_update_time) {
            this.dbgd_update_time = dbgd_update_time;
        }

        public String getDbgd_type() {
            return dbgd_type;
        }

        public void setDbgd_type(String dbgd_type) {
            this.dbgd_type = dbgd_type;
        }

        public String getDbgd_statuscate() {
            return dbgd_statuscate;
        }

        public void setDbgd_statuscate(String dbgd_statuscate) {
            this.dbgd_statuscate = dbgd_statuscate;
        }

        public String getDbgd_brand_id() {
            return dbgd_brand_id;
        }

        public void setDbgd_brand_id(String dbgd_brand_id) {
            this.dbgd_brand_id = dbgd_brand_id;
        }

        public String getDbgd_order_id() {
            return dbgd_order_id;
        }

        public void setDbgd_order_id(String dbgd_order_id) {
            this.dbgd_order_id = dbgd_order_id;
        }

        public String getDbgd_activity_id() {
            return dbgd_activity_id;
        }

        public void setDbgd_activity_id(String dbgd_activity_id) {
            this.dbgd_activity_id = dbgd_activity_id;
        }

        public String getDbgd_bar_code() {
            return dbgd_bar_code;
        }

        public void setDbgd_bar_code(String dbgd_bar_code) {
            this.dbgd_bar_code = dbgd_bar_code;
        }

        public boolean isSku_id() {
            return sku_id;
        }

        public void setSku_id(boolean sku_id) {
            this.sku_id = sku_id;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
