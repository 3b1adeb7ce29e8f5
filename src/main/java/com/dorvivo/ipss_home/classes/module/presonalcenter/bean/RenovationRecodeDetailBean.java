/*
 * Carries the full detail of one renovation application for display. It holds the location
 * (community, building, house), the applicant and apply time, the planned start and end, the
 * description, the contractor's type, company, person in charge and phone, the audit time, image
 * attachments and a list of handling log entries. Every field is a string or a list and is read
 * through getters only. The nested Logs type pairs each log entry's text with the date it was
 * created.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修申请详情; status is the text shown ("审核通过" lets the user ask for acceptance).
 */
public class RenovationRecodeDetailBean {

    private String status;
    private String communityName;
    private String buildingName;
    private String houseName;
    private String applyName;
    private String applyTime;
    private String startTime;
    private String endTime;
    private String contentText;
    private String companyTypeName;
    private String companyName;
    private String contractName;//负责人
    private String contractTel;
    private String auditTime;
    /**
     * Declared as ArrayList rather than List, so getImagePaths can be handed directly to code that
     * needs an ArrayList.
     */
    private ArrayList<ImageAttachment> imagePaths;//附件
    private List<Logs> logs;

    public String getStatus() {
        return status;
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

    public String getApplyName() {
        return applyName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getContentText() {
        return contentText;
    }

    public String getCompanyTypeName() {
        return companyTypeName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContractName() {
        return contractName;
    }

    public String getContractTel() {
        return contractTel;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public ArrayList<ImageAttachment> getImagePaths() {
        return imagePaths;
    }

    public List<Logs> getLogs() {
        return logs;
    }

    /**
     * 处理记录
     */
    public static class Logs {

        /**
         * Both values are plain strings; createdDate is not parsed here, so its format is whatever
         * was received.
         */
        private String content;
        private String createdDate;

        public String getContent() {
            return content;
        }

        public String getCreatedDate() {
            return createdDate;
        }
    }
}
