/*
 * Read-only detail of one release slip: status, house, applicant, release person, valid time span
 * and goods, plus its handling logs and attached image urls.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.List;

/**
 * 放行条详情
 */
public class ReleasebarDetail {

    private String status;
    private HouseBean house;
    private String applicantName;
    /**
     * applyTime is a public field with no getter, unlike the other fields here, so callers read
     * the field directly.
     */
    public String applyTime;
    private String executor;//放行人
    private String startTime;
    private String endTime;
    private String content;//放行物品
    private List<Logs> logs;
    private List<Attachments> attachments;

    public String getStatus() {
        return status;
    }

    public HouseBean getHouse() {
        return house;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getExecutor() {
        return executor;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }

    public List<Logs> getLogs() {
        return logs;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    /**
     * 处理记录
     */
    public static class Logs {

        /**
         * One handling step: its text and when it was created.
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

    /**
     * One attached image, reduced to its url.
     */
    public static class Attachments {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
