package com.dorvivo.ipss_home.classes.module.main.bean;

import java.io.Serializable;

/**
 * 房间. From the server (inside HouseInfoBean) it has id and name; the screens build their own
 * for the house picker with houseName (community + building + house) and pass it in an Intent.
 */
public class HouseBean implements Serializable {

    private String id;
    private String name;
    private String houseName;
    private String com_id;//小区id
    private int relationType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }
}
