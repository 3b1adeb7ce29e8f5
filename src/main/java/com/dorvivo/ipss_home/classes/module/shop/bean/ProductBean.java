/*
 * Holds one shop product, with its price and sold count kept as strings.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

/**
 * A product of a shop; imageUrl holds comma-separated images.
 */
public class ProductBean {

    private String productId;
    private String name;
    /**
     * A value with no comma is a single image, and splitting it on a comma still yields one
     * element.
     */
    private String imageUrl;
    private String salesPrice;
    private String virtualSold;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public String getVirtualSold() {
        return virtualSold;
    }
}
