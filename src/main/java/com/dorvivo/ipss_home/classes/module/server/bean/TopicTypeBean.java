/*
 * Topic category with an id and a name; in a picker each item shows its name, and its imBean type
 * argument is a list of these beans.
 */
package com.dorvivo.ipss_home.classes.module.server.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 话题分类
 */
public class TopicTypeBean implements IPickerViewData, imBean<List<TopicTypeBean>> {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
