/*
 * Serializable record of a vehicle and its monthly parking application. It keeps string fields
 * plus one boolean, isLocked, each with a plain getter and setter that do no validation or
 * conversion. Being Serializable, an instance can be put whole into an Intent or Bundle.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import java.io.Serializable;

public class MyCartBean implements Serializable{

    /**
     * id
     */
    private String id;

    /**
     * 车牌号
     */
    private String numberPlate;

    /**
     * 是否存在未发放的月卡
     */
    private boolean isLocked;

    /**
     * 车的颜色
     */
    private String color;

    /**
     * 车的类型
     */
    private String carType;

    /**
     * 车的品牌
     */
    private String carBrand;

    /**
     * 车辆月卡车位申请Id
     */
    private String monthlyCarParkApplyId;

    /**
     * Option value kept as a string, with no conversion.
     */
    private String assetOption;

    /**
     * 有效期限
     */
    private String monthlyValidity;

    /**
     * 车位号
     */
    private String houseName;

    /**
     * Audit state is kept as a raw string; nothing in this class maps it to a label.
     */
    private String auditStatus;

    /**
     * 当前费用
     */
    private String tariffStr;

    /**
     * Returns the id of the monthly parking application, which is separate from the vehicle's own
     * id.
     */
    public String getMonthlyCarParkApplyId() {
        return monthlyCarParkApplyId;
    }

    public void setMonthlyCarParkApplyId(String monthlyCarParkApplyId) {
        this.monthlyCarParkApplyId = monthlyCarParkApplyId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getTariffStr() {
        return tariffStr;
    }

    public void setTariffStr(String tariffStr) {
        this.tariffStr = tariffStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssetOption() {
        return assetOption;
    }

    public void setAssetOption(String assetOption) {
        this.assetOption = assetOption;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    /**
     * The boolean accessors are named isLocked and setLocked after the JavaBean convention for
     * boolean properties, so reflective tools see a property called locked.
     */
    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    /**
     * The validity period is a string, stored and returned exactly as set.
     */
    public String getMonthlyValidity() {
        return monthlyValidity;
    }

    public void setMonthlyValidity(String monthlyValidity) {
        this.monthlyValidity = monthlyValidity;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
