package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * A configurable icon of the home and service screens, grouped by categoryCode and looked up
 * by imageKey.
 */
public class ImageResouce {

    private String categoryCode;
    private String categoryName;
    private String imageKey;
    private String imagePath;
    private String name;
    private String linkUrl;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
