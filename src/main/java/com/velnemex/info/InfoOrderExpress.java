/*
 * Holds tracking data: the nu and express_name strings, an ischeck flag and a list of time and
 * context steps. Nothing in this class compares ischeck or reorders data; the list is returned as
 * stored.
 */
package com.velnemex.info;

import java.util.List;

/**
 * 物流（order/express）：快递公司、单号、是否签收（ischeck "1"）和各步，最新的在前
 */
public class InfoOrderExpress {

    private String nu;
    private String express_name;
    private String ischeck;
    private List<DataBean> data;

    public String getNu() {
        return nu;
    }

    public String getExpress_name() {
        return express_name;
    }

    public String getIscheck() {
        return ischeck;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 物流的一步：时间和说明
     */
    public static class DataBean {

        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
