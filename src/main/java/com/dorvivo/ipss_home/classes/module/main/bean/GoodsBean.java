/*
 * Public-field holder for three PropertyBean lists, areaList1 to areaList3, plus a list of
 * ObjsBean items in objs; each list stays null until assigned.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.List;

public class GoodsBean {

    /**
     * areaList2 : [{"areaId":"1","code":"","areaName":"业委会相关","areaUrl":"","areaImg":"","sortNo":"1","enable":false,"page":"2","cannel":""}]
     * areaList1 : [{"areaId":"1","code":"","areaName":"疫苗","areaUrl":"","areaImg":"","sortNo":"1","enable":false,"page":"1","cannel":""}]
     */

    public List<PropertyBean> areaList2;
    public List<PropertyBean> areaList1;
    public List<PropertyBean> areaList3;
    public List<ObjsBean> objs;
}
