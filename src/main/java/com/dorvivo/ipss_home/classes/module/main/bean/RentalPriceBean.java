package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * 租售 price filter, kept in SharedPreferences as JSON.
 */
public class RentalPriceBean {

    private String minPrice;
    private String maxPrice;

    public RentalPriceBean(String minPrice, String maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }
}
