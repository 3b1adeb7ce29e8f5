/*
 * Holds one complaint's full detail: content, time, complainant, category, contact phone,
 * respondent, room, progress logs and image, video and audio attachments. Two coded ints become
 * labels only on read: status through getStatusName and type through getType. getStatusName never
 * reads the stored statusName field, and setStatusName only writes it. The two attachment classes
 * are non-static inner classes with the same seven string fields.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.ArrayList;

/**
 * imBean is parameterised with this class itself, whereas the list bean in this package uses a
 * List of its own type.
 */
public class MyComplainDetailBean implements imBean<MyComplainDetailBean> {


    /**
     * 投诉描述
     */
   private String contentText;

    /**
     * 投诉时间
     */
    private String complaintTime;

    /**
     * 投诉人姓名
     */
    private String complainantName;

    /**
     * 投诉类型
     */
    private String coplaintType;

    /**
     * 联系方式
     */
    private String phone;

    /**
     * 投诉对象
     */
    private String respondent;

    /**
     * 房间名
     */
    private String houseName;

    /**
     * 0待受理，1、2处理中，3待回访，4已完成，其他已撤销
     */
    private int status;

    /**
     * 状态名称
     */
    private String statusName;

    /**
     * 1项目处理,2本地公司处理,3总公司处理
     */
    private int type;




    /**
     * Progress entries for the complaint, stored and returned by reference with no copying or
     * sorting.
     */
    private ArrayList<ComplainProgress> logs;

    /**
     * 投诉明细列表中的时间
     */
    private String detailTime;


    /**
     * 投诉明细列表中的数据
     */
    private String detailContent;

    /**
     * The image, video and audio attachments are kept as three separate lists. Each may be null if
     * never set, so readers should check before iterating.
     */
    private ArrayList<ImageAttachment> imageAttachment;

    private ArrayList<VideoAttachment> videoAttachment;

    private ArrayList<AudioAttachment> audioAttachment;

    public ArrayList<ComplainProgress> getLogs() {
        return logs;
    }

    public void setLogs(ArrayList<ComplainProgress> logs) {
        this.logs = logs;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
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

    public String getComplainantName() {
        return complainantName;
    }

    public void setComplainantName(String complainantName) {
        this.complainantName = complainantName;
    }

    public String getComplaintTime() {
        return complaintTime;
    }

    public void setComplaintTime(String complaintTime) {
        this.complaintTime = complaintTime;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Returns a label rather than the int code: 1 gives 项目管理处, 2 gives 本地分公司, 3 gives 北京总公司, and
     * any other value, including the default 0, gives an empty string.
     */
    public String getType() {
        String typeStr = "";
        switch (type){
            case 1:
                typeStr = "项目管理处";
                break;
            case 2:
                typeStr = "本地分公司";
                break;
            case 3:
                typeStr = "北京总公司";
                break;
        }
        return typeStr;
    }

    /**
     * Takes the int code that getType later turns into a label, so the getter and setter work with
     * different types.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getCoplaintType() {
        return coplaintType;
    }

    public void setCoplaintType(String coplaintType) {
        this.coplaintType = coplaintType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRespondent() {
        return respondent;
    }

    public void setRespondent(String respondent) {
        this.respondent = respondent;
    }

    /**
     * Returns the raw int code; use getStatusName for the display text.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Writes only the field; getStatusName derives its text from status and does not read what is
     * stored here.
     */
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Derives the label from status alone. The local variable hides the field of the same name. 0
     * gives 待受理, 1 and 2 both give 处理中, 3 gives 待回访, 4 gives 已完成, and every other value gives 已撤销;
     * for example, status 7 or -1 gives 已撤销.
     */
    public String getStatusName(){
        String statusName = "";
        switch (status){
            case 0:
                statusName = "待受理";
                break;
            case 1:
                statusName = "处理中";
                break;
            case 2:
                statusName = "处理中";
                break;
            case 3:
                statusName = "待回访";
                break;
            case 4:
                statusName = "已完成";
                break;
            default:
                statusName = "已撤销";

                break;
        }
        return statusName;
    }


    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * MyComplainDetailBean. All seven fields, size included, are strings.
     */
    public class VideoAttachment{

        /**
         * ID
         */
        private  String id;

        /**
         * 文件地址
         */
        private String filePath;

        /**
         * 文件名
         */
        private String fileName;

        /**
         * 文件原名
         */
        private String originalFileName;

        /**
         * 文件类型
         */
        private String contentType;

        /**
         * 缩略图
         */
        private String thumbFilePath;

        /**
         * 文件大小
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

        /**
         * Returns the thumbnail path as stored; it is empty or null unless set.
         */
        public String getThumbFilePath() {
            return thumbFilePath;
        }

        public void setThumbFilePath(String thumbFilePath) {
            this.thumbFilePath = thumbFilePath;
        }

        /**
         * The size is a string, so callers must parse it before doing arithmetic on it.
         */
        public String getContentLength() {
            return contentLength;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }
    }

    /**
     * Same seven string fields as VideoAttachment, thumbnail path included, and also a non-static
     * inner class needing an enclosing instance.
     */
    public class AudioAttachment{

        /**
         * ID
         */
        private  String id;

        /**
         * 文件地址
         */
        private String filePath;

        /**
         * 文件名
         */
        private String fileName;

        /**
         * 文件原名
         */
        private String originalFileName;

        /**
         * 文件类型
         */
        private String contentType;

        /**
         * 缩略图
         */
        private String thumbFilePath;

        /**
         * 文件大小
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

        /**
         * The audio size, like the video size, is an unparsed string.
         */
        public String getContentLength() {
            return contentLength;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }
    }


}
