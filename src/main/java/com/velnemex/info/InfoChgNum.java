/*
 * Holds the three totals returned after an order quantity changes; all are strings as received and
 * have no setters.
 */
package com.velnemex.info;

/**
 * 改数量后的合计（order/chg_num）
 */
public class InfoChgNum {

    private String total_fare;
    private String total_amount;
    private String total_quantity;

    public String getTotal_fare() {
        return total_fare;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }
}
