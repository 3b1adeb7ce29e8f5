/*
 * Carries one joined chat circle: its id, name, icon and member count, exposed through getters.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

/**
 * A chat circle the user has joined.
 */
public class MyChatgroupBean {

    private String id;
    private String name;
    private String icon;
    /**
     * A plain int, so it reads as 0 unless the reply sets it.
     */
    private int memberCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
