/*
 * Holds the mall center header data: avatar URL, nickname and the address text, all as received
 * with getters only.
 */
package com.velnemex.info;

/**
 * 商城中心的头部（mall/mallcenter）：头像、昵称、默认收货地址
 */
public class InfoMallContextAddress {

    private String headimgurl;
    private String nickname;
    private String address;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddress() {
        return address;
    }
}
