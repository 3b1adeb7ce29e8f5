/*
 * Holds two lists of ParkingBeanItem, one in parking and one in storeroom, each behind a plain
 * getter and setter; either list stays null until it is set.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.ArrayList;

public class ObjBean {

    private ArrayList<ParkingBeanItem> parking;
    private ArrayList<ParkingBeanItem> storeroom;

    public ArrayList<ParkingBeanItem> getParking() {
        return parking;
    }

    public void setParking(ArrayList<ParkingBeanItem> parking) {
        this.parking = parking;
    }

    public ArrayList<ParkingBeanItem> getStoreroom() {
        return storeroom;
    }

    public void setStoreroom(ArrayList<ParkingBeanItem> storeroom) {
        this.storeroom = storeroom;
    }


}
