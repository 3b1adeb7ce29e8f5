package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * The whole reply of the parking-space list.
 */
public class ParkingBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }
}
