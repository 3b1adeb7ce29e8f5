/*
 * Holds a merchant's name, logo, address, description and phone as strings; the shop detail view
 * receives it whole through initData.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

/**
 * 商家详情
 */
public class ShopDetailBean {

    private String name;
    private String logo;
    private String addr;
    private String description;
    private String phone;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddr() {
        return addr;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }
}
