/*
 * Public-field holder with the same five fields as AnjiaObjs.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

public class ObjsBean {

    public String title;
    public String imgUrl;
    public String contentUrl;
    public String linkUrl;
    public String tags;
}
