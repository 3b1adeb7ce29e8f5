/*
 * Public fields for one move-car request: times, car code, remark and result.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * 我的挪车: one move-car request.
 */
public class MyMoveBeanCar {

    public String applyTime;
    public String carCode;
    public String remark;
    public String completeTime;
    public String dealResult;
}
