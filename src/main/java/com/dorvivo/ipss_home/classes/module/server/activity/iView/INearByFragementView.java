/*
 * View contract for the nearby groups page: loading start and end hooks, an error message, and
 * isNoData receiving the ChatgroupList items.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.ChatgroupBean;

import java.util.ArrayList;

/**
 * 类描述：
 * 周边群组页面接口
 */
public interface INearByFragementView {
    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String msg);

    void isNoData(ArrayList<ChatgroupBean.ChatgroupList> list);
}
