package com.dorvivo.ipss_home.classes.module.main.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * One notice category (a tab of the notice screen).
 */
public class CommunityAnTabBean implements imBean<List<CommunityAnTabBean>> {

    public String noticeCategoryId;
    public String categoryName;
}
