/*
 * Holds one goods category as strings; ShopTypeAdapter shows its name and icon as one grid tile.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

/**
 * 商品分类
 */
public class GoodsCategoryBean {

    private String categoryId;
    private String name;
    private String icon;
    private String URL;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getURL() {
        return URL;
    }
}
