/*
 * Carries one repair form in full: the same text fields as a list row, the handling log as
 * ComplainProgress steps, and three ImageAttachment lists split by media kind. The getters return
 * the stored lists directly, so changes made through them change the bean.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.ArrayList;

/**
 * 报修详情, with its handling steps and its voice, video and image attachments.
 */
public class MyRepairRecodeDetailBean implements imBean<MyRepairRecodeDetailBean> {

    private String formType;
    private String formNo;
    private String createdDate;
    private String displayMaintainItem;
    private String contentText;
    private String formStatus;
    /**
     * Each step holds its handling content, reason and end time.
     */
    private ArrayList<ComplainProgress> logs;
    /**
     * Audio, video and image attachments share the ImageAttachment type; only the field they sit
     * in tells their kind.
     */
    private ArrayList<ImageAttachment> audioAttachment;
    private ArrayList<ImageAttachment> videoAttachment;
    private ArrayList<ImageAttachment> imageAttachment;

    public String getFormType() {
        return formType;
    }

    public String getFormNo() {
        return formNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDisplayMaintainItem() {
        return displayMaintainItem;
    }

    public String getContentText() {
        return contentText;
    }

    public String getFormStatus() {
        return formStatus;
    }

    public ArrayList<ComplainProgress> getLogs() {
        return logs;
    }

    public ArrayList<ImageAttachment> getAudioAttachment() {
        return audioAttachment;
    }

    public ArrayList<ImageAttachment> getVideoAttachment() {
        return videoAttachment;
    }

    public ArrayList<ImageAttachment> getImageAttachment() {
        return imageAttachment;
    }
}
