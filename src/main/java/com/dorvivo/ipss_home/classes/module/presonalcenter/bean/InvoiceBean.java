/*
 * Serializable invoice record with public fields and no accessors apart from getTypeName.
 * getTypeName turns the invoiceType code string into a display label.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import java.io.Serializable;

/**
 * 发票实体
 */

public class InvoiceBean implements Serializable {

    public String invoiceType;
    public String unitName;
    public String taxpayerCode;
    public String registeredAddress;
    public String registeredPhone;
    public String bankName;
    public String bankAccount;
    public String content;
    public String contentType;
    public String recipientName;
    public String recipientMobile;
    public String recipientAddress;
    /**
     * Unlike the other fields, the medium is held as an int.
     */
    public int invoiceMedium;
    public String status;
    public String id;
    public String invoiceObj;

    /**
     * Maps invoiceType "0" to 普通发票 and "1" to 增值税发票; any other code returns an empty string.
     * invoiceType must be non-null, because a switch on a null String throws NullPointerException.
     */
    public String getTypeName(){
        String typeName = "";
        switch (invoiceType){
            case "0":
                typeName = "普通发票";
                break;
            case "1":
                typeName = "增值税发票";
                break;
        }
        return typeName;
    }


}
