/*
 * Holds one delivery address: id, recipient name, phone, province, city, prefecture, street and a
 * default flag.
 */
package com.velnemex.info;

/**
 * 确认订单的收货地址；usad_id 为 "0" 表示还没有地址
 */
public class InfoOrderConfirmAddressBean {

    private String usad_id;
    private String usad_surename;
    private String usad_phone;
    private String province;
    private String city;
    private String prefecture;
    private String usad_address;
    /**
     * AddressActivity shows the default badge only when this value is exactly "1"; null or any
     * other value hides it.
     */
    private String is_default;

    public String getUsad_id() {
        return usad_id;
    }

    public String getUsad_surename() {
        return usad_surename;
    }

    public String getUsad_phone() {
        return usad_phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPrefecture() {
        return prefecture;
    }

    public String getUsad_address() {
        return usad_address;
    }

    public String getIs_default() {
        return is_default;
    }
}
