/*
 * Read-only time slot with an id, start and end times, and emptyNum; since emptyNum is an int, a
 * value that is never filled reads as 0.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * A time slot; emptyNum is how many places are left.
 */
public class TimeBean implements imBean<List<TimeBean>> {

    private String id;
    private String startTime;
    private String endTime;
    private int emptyNum;

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEmptyNum() {
        return emptyNum;
    }
}
