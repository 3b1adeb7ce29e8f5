/*
 * Holds one submitted record's detail: house identifiers, submitter and praised names, phone,
 * timestamps, free-text content, a status code, progress log entries, and file attachments in
 * three lists split by media type. Each field has a setter and a same-named getter, except that
 * getStatusName builds its label from the status code on every call instead of returning the
 * stored statusName. No field is initialised, so each reads as null until its setter runs. The
 * three attachment element types are inner classes, so each attachment instance is bound to an
 * enclosing bean.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.ArrayList;

public class MyPraiseDetailBean implements imBean<MyPraiseDetailBean> {
    private String houseNo;
    /**
     * Progress entries for this record; null until setLogs is called, so callers should check
     * before iterating.
     */
    private ArrayList<ComplainProgress> logs;
    private String houseName;
    private String aboutContent;
    private String detailTime;
    private String detailContent;
    private String submitterName;
    private String submitTime;
    private String phone;
    private String praisedName;
    /**
     * Raw status code kept as a String; getStatusName switches on it, so it must be non-null
     * before that getter is called.
     */
    private String status;
    /**
     * Written by setStatusName but read by no method in this class; getStatusName derives its
     * result from status instead.
     */
    private String statusName;
    private String contentText;
    /**
     * The three attachment lists share the same shape: each element class carries the same seven
     * String fields, so handling written for one list can be mirrored for the other two.
     */
    private ArrayList<AudioAttachment> audioAttachment;
    private ArrayList<VideoAttachment> videoAttachment;
    private ArrayList<ImageAttachment> imageAttachment;

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public ArrayList<ComplainProgress> getLogs() {
        return logs;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getLogs; the attachment setters below work the same way.
     */
    public void setLogs(ArrayList<ComplainProgress> logs) {
        this.logs = logs;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getSubmitterName() {
        return submitterName;
    }

    public void setSubmitterName(String submitterName) {
        this.submitterName = submitterName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPraisedName() {
        return praisedName;
    }

    public void setPraisedName(String praisedName) {
        this.praisedName = praisedName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status label is not cached, so a new code here changes what getStatusName returns on its
     * next call.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public ArrayList<AudioAttachment> getAudioAttachment() {
        return audioAttachment;
    }

    public void setAudioAttachment(ArrayList<AudioAttachment> audioAttachment) {
        this.audioAttachment = audioAttachment;
    }

    public ArrayList<VideoAttachment> getVideoAttachment() {
        return videoAttachment;
    }

    public void setVideoAttachment(ArrayList<VideoAttachment> videoAttachment) {
        this.videoAttachment = videoAttachment;
    }

    public ArrayList<ImageAttachment> getImageAttachment() {
        return imageAttachment;
    }

    public void setImageAttachment(ArrayList<ImageAttachment> imageAttachment) {
        this.imageAttachment = imageAttachment;
    }

    /**
     * Turns status into a display label each time it is called. "0" and "1" give the same label;
     * "2", "3", "4" and "9" each give their own. Any other code, such as "5" or "", matches no
     * case and leaves the empty default, so callers cannot tell an unknown code from a missing
     * label. A null status throws NullPointerException, because a switch on a String dereferences
     * it.
     */
    public String getStatusName() {
        // Returned unchanged when no case below matches.
        String stateName = "";
        switch (status) {
            // Codes "0" and "1" map to one shared label, so the screen shows them alike.
            case "0":
                stateName = "待受理";
                break;
            case "1":
                stateName = "待受理";
                break;
            case "2":
                stateName = "处理中";
                break;
            case "3":
                stateName = "待回复";
                break;
            case "4":
                stateName = "已完成";
                break;
            // "9" sits outside the 0 to 4 run; codes 5 to 8 have no case and yield the empty
            // string.
            case "9":
                stateName = "已撤销";
                break;
        }
        return stateName;
    }

    /**
     * Non-static inner class: creating one needs an enclosing MyPraiseDetailBean (outer.new
     * AudioAttachment()), and each instance keeps a reference to that outer bean. A JSON mapper or
     * other reflective builder must therefore be able to supply the outer instance.
     */
    public class AudioAttachment {
        private String id;
        private String filePath;
        private String fileName;
        private String originalFileName;
        private String contentType;
        private String thumbFilePath;
        /**
         * Length is held as a String, so any size arithmetic or comparison needs an explicit
         * parse, and a null or non-numeric value has to be handled there.
         */
        private String contentLength;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getThumbFilePath() {
            return thumbFilePath;
        }

        public void setThumbFilePath(String thumbFilePath) {
            this.thumbFilePath = thumbFilePath;
        }

        public String getContentLength() {
            return contentLength;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }
    }

    /**
     * Same fields and accessors as AudioAttachment and the same inner-class binding to the outer
     * bean; only the type differs, so the video list cannot hold audio or image elements.
     */
    public class VideoAttachment {
        private String id;
        private String filePath;
        private String fileName;
        private String originalFileName;
        private String contentType;
        private String thumbFilePath;
        private String contentLength;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getThumbFilePath() {
            return thumbFilePath;
        }

        public void setThumbFilePath(String thumbFilePath) {
            this.thumbFilePath = thumbFilePath;
        }

        public String getContentLength() {
            return contentLength;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }
    }

    /**
     * Same fields and accessors as the other two attachment classes; it also needs an enclosing
     * MyPraiseDetailBean to be created.
     */
    public class ImageAttachment {
        private String id;
        private String filePath;
        private String fileName;
        private String originalFileName;
        private String contentType;
        private String thumbFilePath;
        private String contentLength;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getThumbFilePath() {
            return thumbFilePath;
        }

        public void setThumbFilePath(String thumbFilePath) {
            this.thumbFilePath = thumbFilePath;
        }

        public String getContentLength() {
            return contentLength;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }
    }
}
