/*
 * Holds one renovation application in a list of such records: its id, the community, building and
 * house it concerns, status, apply time and description text. Every value is a string, and there
 * are getters only, so nothing in this class sets or changes a field after the object is built.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 我的装修: one renovation application.
 */
public class RenovationRecodeBean implements imBean<List<RenovationRecodeBean>> {

    private String id;
    private String communityName;
    private String buildingName;
    private String houseName;
    private String status;
    private String applyTime;
    private String contentText;

    public String getId() {
        return id;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getStatus() {
        return status;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getContentText() {
        return contentText;
    }
}
