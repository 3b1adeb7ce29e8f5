/*
 * View contract for the topics the user posted: loading start and end hooks, an error message, and
 * is_no_data receiving the MyTopicModel list.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.MyPushTopicListBean;

import java.util.ArrayList;

/**
 * 我发布的话题
 */
public interface IMyTopicView {

    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String msg);

    void is_no_data(ArrayList<MyPushTopicListBean.MyTopicModel> models);
}
