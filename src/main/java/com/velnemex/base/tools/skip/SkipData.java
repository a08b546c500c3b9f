package com.velnemex.base.tools.skip;

/**
 * setResult() 回传数据字符串
 */

public class SkipData {

    /**
     * 数据
     */
    public static final String DATA = "wannooData";

    /**
     * 搜索
     */
    public static final String SEARCH = "strSearch";

    /**
     * 银行
     */
    public static final String BANK = "dataBank";

    /**
     * 银行支行
     */
    public static final String BRANCH = "dataBranch";

    /**
     * 地区
     */
    public static final String REGION = "dataRegion";

}
