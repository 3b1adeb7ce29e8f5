/*
 * Read-only record of a related person's name and phone and the house name, filled from outside
 * since it has only getters.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 我的关系: a person tied to the user's house.
 */
public class MyRelationshipBean implements imBean<List<MyRelationshipBean>> {

    private String name;
    private String phone;
    private String houseName;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHouseName() {
        return houseName;
    }
}
