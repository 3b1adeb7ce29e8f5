/*
 * Holds one circle's detail reply: id, name, description, icon, member count, the join flag and
 * the chat group id, all read through getters. Unset values read as the Java defaults, 0 for the
 * ints and null for the strings.
 */
package com.dorvivo.ipss_home.classes.module.server.bean;

/**
 * 圈子详情; hasJoin is 1 when the user is a member, hxGid the chat group id.
 */
public class GroupDetailBean {

    private String id;
    private String name;
    private String description;
    private String icon;
    private int memberCount;
    private int hasJoin;
    private String hxGid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getHasJoin() {
        return hasJoin;
    }

    public String getHxGid() {
        return hxGid;
    }
}
