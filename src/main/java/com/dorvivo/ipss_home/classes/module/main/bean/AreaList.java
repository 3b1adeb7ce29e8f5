/*
 * Public-field holder for one area entry; sortNo is kept as a string, while enable is a boolean.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

public class AreaList {

    public String areaId;
    public String code;
    public String areaName;
    public String areaUrl;
    public String sortNo;
    public String areaImg;
    public boolean enable;


}
