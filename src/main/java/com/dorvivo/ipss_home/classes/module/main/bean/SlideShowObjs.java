/*
 * Banner slide with public title, image, content and link urls; only imgUrl also has a getter.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * A banner slide.
 */
public class SlideShowObjs {

    public String title;
    public String imgUrl;
    public String contentUrl;
    public String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
