/*
 * Holds one parking payment record as string fields, each with a plain getter and setter and no
 * checks. Amounts, times and durations are all strings, so callers must parse them before doing
 * arithmetic or comparing times. The class implements Serializable, and every field is a String,
 * so the whole record can be serialized.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.io.Serializable;

/**
 * 缴费单
 */
public class ParkingPayBean implements Serializable {
    /**
     * amount, paidAmount, payable and totalAmount are separate values; the bean never derives one
     * from another, so callers must keep them consistent.
     */
    private String amount;
    private String calcId;
    /**
     * carCode and plateNo are independent fields; setting one does not change the other.
     */
    private String carCode;
    /**
     * delayTime, duration, elapsedTime and the entry, in, out and pay times are stored exactly as
     * given, in whatever format the source used.
     */
    private String delayTime;
    private String duration;
    private String elapsedTime;
    private String entryTime;
    /**
     * imgInfo is a single string; the bean does not split or parse it.
     */
    private String imgInfo;
    private String inTime;
    /**
     * orderNo, calcId, parkId and parkCode are kept as strings, so an id with leading zeros keeps
     * them.
     */
    private String orderNo;
    private String outTime;
    private String paidAmount;
    private String parkCode;
    private String parkId;
    private String parkName;
    private String payTime;
    private String payable;
    private String plateNo;
    private String totalAmount;

    /**
     * The accessors do not follow field order; each field has exactly one getter and one setter.
     */
    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getPayable() {
        return payable;
    }

    public void setPayable(String payable) {
        this.payable = payable;
    }
    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }
    public String getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }


    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCalcId() {
        return calcId;
    }

    public void setCalcId(String calcId) {
        this.calcId = calcId;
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

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }
}
