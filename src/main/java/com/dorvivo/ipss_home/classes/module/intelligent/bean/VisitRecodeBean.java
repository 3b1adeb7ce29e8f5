/*
 * One visitor authorisation as the list endpoint returns it. VisitRecodePresenter shows the name,
 * phone and room in one row, with the start and end times joined by " 至 ".
 */
package com.dorvivo.ipss_home.classes.module.intelligent.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 访客记录
 */
public class VisitRecodeBean implements imBean<List<VisitRecodeBean>> {

    private String visitorName;
    private String visitorPhone;
    private String houseName;
    private String startTime;
    private String endTime;

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitorPhone() {
        return visitorPhone;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
