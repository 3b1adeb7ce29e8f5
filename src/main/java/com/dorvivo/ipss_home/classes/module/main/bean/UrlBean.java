package com.dorvivo.ipss_home.classes.module.main.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

/**
 * A text page: its title and content.
 */
public class UrlBean implements imBean<UrlBean> {

    public String title;
    public String content;
}
