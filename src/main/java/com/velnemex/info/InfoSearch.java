/*
 * Holds one product from a search result: id, name, thumbnail, old and current price, total
 * brokerage and type. getDbgd_old_price is the only getter that transforms its field on the way
 * out.
 */
package com.velnemex.info;

import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;

public class InfoSearch {

    private String dbgd_id;
    private String dbgd_name;
    private String dbgd_tbimage;
    private String dbgd_old_price;
    private String dbgd_price;
    private String dbgd_total_brokerage;
    private String dbgd_type;

    public String getDbgd_id() {
        return dbgd_id;
    }

    public void setDbgd_id(String dbgd_id) {
        this.dbgd_id = dbgd_id;
    }

    public String getDbgd_name() {
        return dbgd_name;
    }

    public void setDbgd_name(String dbgd_name) {
        this.dbgd_name = dbgd_name;
    }

    public String getDbgd_tbimage() {
        return dbgd_tbimage;
    }

    public void setDbgd_tbimage(String dbgd_tbimage) {
        this.dbgd_tbimage = dbgd_tbimage;
    }

    /**
     * Unlike the other getters, this one does not return the stored string. It returns
     * BaseApplication.CURRENCY followed by ToolsNum.toWan applied to the stored value, so setting
     * a value and reading it back does not give the same text. getDbgd_price, by contrast, returns
     * its value raw.
     */
    public String getDbgd_old_price() {
        return BaseApplication.CURRENCY + ToolsNum.toWan(dbgd_old_price);
    }

    public void setDbgd_old_price(String dbgd_old_price) {
        this.dbgd_old_price = dbgd_old_price;
    }

    public String getDbgd_price() {
        return dbgd_price;
    }

    public void setDbgd_price(String dbgd_price) {
        this.dbgd_price = dbgd_price;
    }

    public String getDbgd_total_brokerage() {
        return dbgd_total_brokerage;
    }

    public void setDbgd_total_brokerage(String dbgd_total_brokerage) {
        this.dbgd_total_brokerage = dbgd_total_brokerage;
    }

    public void setDbgd_type(String dbgd_type) {
        this.dbgd_type = dbgd_type;
    }

    public String getDbgd_type() {
        return dbgd_type;
    }
}
