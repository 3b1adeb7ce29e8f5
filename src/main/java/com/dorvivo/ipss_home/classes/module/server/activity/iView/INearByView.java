/*
 * View contract for group creation settings: onRequestStart takes a showLoading flag, followed by
 * message display, ChatgroupBean base info and a focus request.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.ChatgroupBean;

/**
 * 创建群组参数设置接口
 */
public interface INearByView {

    void onRequestStart(boolean showLoading);

    void onRequestEnd();

    void showMession(String msg);

    void setTopicBaseInfo(ChatgroupBean chatgroupBean);

    void requestFocus();
}
