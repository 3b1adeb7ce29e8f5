package com.dorvivo.ipss_home.classes.module.main.bean;

import java.io.Serializable;

/**
 * 楼栋 of a house in the house list.
 */
public class BuildingBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
