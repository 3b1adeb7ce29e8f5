package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * 放行条: one release slip of the user.
 */
public class NotUsedBean {

    public String id;
    public String status;
    public String startTime;
    public String endTime;
    public String content;
}
