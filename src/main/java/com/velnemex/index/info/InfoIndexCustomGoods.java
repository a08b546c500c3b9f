/*
 * Data for one custom goods item: image list, name, description, price, sold count and detail page
 * address. Numeric values are kept as strings.
 */
package com.velnemex.index.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制商品
 */
public class InfoIndexCustomGoods {

    private List<String> dbgd_images;
    private String dbgd_name;
    private String dbgd_des;
    private String dbgd_price;
    private String sold_num;
    //详情网页地址
    private String dbgd_content;

    /**
     * A null image list is replaced by a stored empty one, so callers can loop over it or check
     * its size directly.
     */
    public List<String> getDbgd_images() {
        if (null == dbgd_images)
            dbgd_images = new ArrayList<>();
        return dbgd_images;
    }

    public String getDbgd_name() {
        return dbgd_name;
    }

    public String getDbgd_des() {
        return dbgd_des;
    }

    public String getDbgd_price() {
        return dbgd_price;
    }

    public String getSold_num() {
        return sold_num;
    }

    public String getDbgd_content() {
        return dbgd_content;
    }
}
