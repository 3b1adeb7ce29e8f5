package com.dorvivo.ipss_home.classes.module.main.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 预缴: a fee item that can be prepaid.
 */
public class ItemBean implements imBean<List<ItemBean>> {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
