/*
 * Public-field holder for one item's title, image, content and link URLs, and its tags.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

public class AnjiaObjs {

    public String title;
    public String imgUrl;
    public String contentUrl;
    public String linkUrl;
    public String tags;

}
