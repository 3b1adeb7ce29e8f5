/*
 * Carries one monthly parking payment as plain strings: vehicle plate, parking space, amount paid,
 * and the expiry dates before and after the payment. It holds no logic; each field has a getter
 * and a setter, and dates and amount stay unparsed, so any date comparison or sum needs explicit
 * parsing by the caller.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

public class PayMonthBean {
    private String carCode;//车牌号
    private String newexpirydate;//新到期日期
    private String amount;//金额
    private String parkCode;//车位
    private String preExpireDate;//之前到期日期

    public String getNewexpirydate() {
        return newexpirydate;
    }

    public void setNewexpirydate(String newexpirydate) {
        this.newexpirydate = newexpirydate;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getPreExpireDate() {
        return preExpireDate;
    }

    public void setPreExpireDate(String preExpireDate) {
        this.preExpireDate = preExpireDate;
    }
}
