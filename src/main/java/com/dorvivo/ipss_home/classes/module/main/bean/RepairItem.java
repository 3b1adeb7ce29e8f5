/*
 * Read-only repair item with an id and a name; parent is true for an item that has children to
 * open, and as a boolean it is false unless set.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 报修项目; a parent item opens its children.
 */
public class RepairItem implements imBean<List<RepairItem>> {

    private String id;
    private String name;
    private boolean parent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isParent() {
        return parent;
    }
}
