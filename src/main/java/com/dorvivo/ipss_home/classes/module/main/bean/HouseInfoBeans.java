package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * 我的房屋: one house of the user with its door-card state
 * (doorCardStatus 0 not opened, 1 in review, 2 opened, 3 refused).
 */
public class HouseInfoBeans {

    private String houseId;
    private String houseName;
    private String communityId;
    private String communityName;
    private String buildingName;
    private String authType;//认证类型
    private String approveDate;//认证时间
    private int doorCardStatus;

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getAuthType() {
        return authType;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public int getDoorCardStatus() {
        return doorCardStatus;
    }
}
