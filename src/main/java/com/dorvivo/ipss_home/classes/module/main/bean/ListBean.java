/*
 * Collects the ids that place one house: community, zone, building, unit and house, each set
 * through its own setter. The class has no getters, so nothing here reads the values back.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * 业主认证: one house of the request JSON.
 */
public class ListBean {

    private String communityId;
    private String zoneId;
    private String buildingId;
    private String buildingUnitId;
    private String houseId;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingUnitId(String buildingUnitId) {
        this.buildingUnitId = buildingUnitId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
