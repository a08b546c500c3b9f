/*
 * Response model for one cart row, with all fields kept as strings. Quantity is the only field
 * with a setter, so a changed quantity can be stored back on the row that RrgAdapterShoppingCart
 * binds.
 */
package com.valravio.mall.info;

/**
 * 购物车的一行（cart/index）：价格为单价，数量为整数字符串
 */
public class RrgInfoShoppingCart {

    private String cart_id;
    private String good_id;
    private String sku_id;
    private String sku_text;
    private String goods_name;
    private String goods_tbimage;
    private String price;
    private String quantity;

    public String getCart_id() {
        return cart_id;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_text() {
        return sku_text;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_tbimage() {
        return goods_tbimage;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
