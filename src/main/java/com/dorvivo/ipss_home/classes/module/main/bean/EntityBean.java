/*
 * Has four setters and no getters, so the app only writes the owner's name, mobile phone,
 * certificate number and customer type, which are read back when the object is serialized.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * 业主认证: the applicant part of the request JSON.
 */
public class EntityBean {

    private String ownerName;
    private String ownerMobilePhone;
    private String certificateNo;
    private String customerType;

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerMobilePhone(String ownerMobilePhone) {
        this.ownerMobilePhone = ownerMobilePhone;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }
}
