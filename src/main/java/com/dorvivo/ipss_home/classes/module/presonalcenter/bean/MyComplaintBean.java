/*
 * List item for a complaint: id, creation time, content, category, status code, status name and
 * room. Unlike the detail bean, status is a String code. getStatusName maps that code to a label
 * and ignores the stored statusName.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * imBean is parameterised with a List of this class, matching a response that carries many items.
 */
public class MyComplaintBean implements imBean<List<MyComplaintBean>> {

    private String complaintId;
    private String createTime;
    private String contentText;
    private String coplaintType;
    private String status;
    private String statusName;
    private String houseName;

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getCoplaintType() {
        return coplaintType;
    }

    public void setCoplaintType(String coplaintType) {
        this.coplaintType = coplaintType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only writes the field; getStatusName never reads it.
     */
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Maps "0" to 待受理, "1" and "2" to 处理中, "3" to 待回访 and "4" to 已完成; any other string, such as
     * "5" or "", gives 已撤销. status must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public String getStatusName(){
        String statusName = "";
        switch (status){
            case "0":
                statusName = "待受理";
                break;
            case "1":
                statusName = "处理中";
                break;
            case "2":
                statusName = "处理中";
                break;
            case "3":
                statusName = "待回访";
                break;
            case "4":
                statusName = "已完成";
                break;
            default:
                statusName = "已撤销";
                break;
        }
        return statusName;
    }

}
