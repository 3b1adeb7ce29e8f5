/*
 * Carries one row of the payment list, with every field held as text and read through getters.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

/**
 * 缴费记录
 */
public class PaymentRecodeBean {

    private String id;
    /**
     * Kept as text, so it is shown as received and must be parsed before any sum.
     */
    private String amount;
    private String paymentDate;
    private String methodType;//支付方式
    private String feeItemNames;
    private String houseName;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getMethodType() {
        return methodType;
    }

    public String getFeeItemNames() {
        return feeItemNames;
    }

    public String getHouseName() {
        return houseName;
    }
}
