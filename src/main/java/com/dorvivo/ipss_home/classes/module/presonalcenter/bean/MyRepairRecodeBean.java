/*
 * Carries one row of the repair list, with every field held as text and read through getters.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

/**
 * 我的报修: one repair form.
 */
public class MyRepairRecodeBean {

    /**
     * The detail bean repeats every field here except id.
     */
    private String id;
    private String formType;
    private String formNo;
    private String createdDate;
    private String displayMaintainItem;
    private String contentText;
    private String formStatus;

    public String getId() {
        return id;
    }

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
}
