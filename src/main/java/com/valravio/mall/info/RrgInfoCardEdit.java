/*
 * One cart line sent when saving edited quantities; it holds the sku id, cart id and quantity as
 * strings and has setters only.
 */
package com.valravio.mall.info;

/**
 * 保存购物车数量时的一行（cart/save_cart_edit 的 cart_list）
 */
public class RrgInfoCardEdit {

    private String sku_id;
    private String cart_id;
    private String quantity;

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
