/*
 * Endpoint URLs for the index module, each built by appending a route to the shared PATH base at
 * class load.
 */
package com.velnemex.index.port;

public class PortIndex {

    private static final String PATH = "http://shop.example/Api/";
    //首页信息数据
    public static final String INDEX = PATH + "Mall/index";
    //定制详情数据
    public static final String CUSTOM_DETAILS = PATH + "goods/detail";
    //定制撰写数据
    public static final String CUSTOM_WRITE = PATH + "order/mkapp";
    //首页数据
    public static final String NewIndex = PATH + "Project/index";
    //旅游详情
    public static final String TRAVEL_DETAILS = PATH + "Project/detail";
    //旅游撰写
    public static final String TRAVEL_WRITE = PATH + "project/book";

    public static final String INDEX_RECOMMEND = PATH + "mall/index_goods";
}
