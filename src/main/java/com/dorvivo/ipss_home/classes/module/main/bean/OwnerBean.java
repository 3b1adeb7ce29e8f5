/*
 * Pairs one EntityBean with a list of ListBean houses, both set through setters and not read back
 * here.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.ArrayList;

/**
 * 业主认证: the request JSON.
 */
public class OwnerBean {

    private EntityBean entity;
    private ArrayList<ListBean> list;

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }
}
