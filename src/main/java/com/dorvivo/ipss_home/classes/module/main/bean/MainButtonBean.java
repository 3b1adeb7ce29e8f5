/*
 * Holds a home-screen button's key, name and icon value, all fixed by the constructor, with no
 * getters.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * A button of the home screen.
 */
public class MainButtonBean {

    private String key;
    private String name;
    private int icon;

    public MainButtonBean(String key, String name, int icon) {
        this.key = key;
        this.name = name;
        this.icon = icon;
    }
}
