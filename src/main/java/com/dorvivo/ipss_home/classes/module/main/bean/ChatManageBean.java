package com.dorvivo.ipss_home.classes.module.main.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 楼栋管家: one housekeeper of the community.
 */
public class ChatManageBean implements imBean<List<ChatManageBean>> {

}
