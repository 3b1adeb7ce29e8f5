package com.dorvivo.ipss_home.classes.module.main.bean;

public class PropertyBean {

    /**
     * areaId : 1
     * code :
     * areaName : 疫苗
     * areaUrl :
     * areaImg :
     * sortNo : 1
     * enable : false
     * page : 1
     * cannel :
     */

    public String areaId;
    /**
     * Matches the entries in GoodsBean's area lists. enable defaults to false, and page is kept as
     * text.
     */
    public String code;
    public String areaName;
    public String areaUrl;
    public String areaImg;
    public String sortNo;
    public boolean enable;
    public String page;
    public String cannel;
}
