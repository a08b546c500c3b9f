/*
 * Contact data for the company behind a custom goods item, holding a QQ number and a phone number
 * as strings.
 */
package com.velnemex.index.info;

/**
 * 定制商品的公司联系方式
 */
public class InfoIndexCustomCompany {

    private String company_qq;
    private String company_phone;

    public String getCompany_qq() {
        return company_qq;
    }

    public String getCompany_phone() {
        return company_phone;
    }
}
