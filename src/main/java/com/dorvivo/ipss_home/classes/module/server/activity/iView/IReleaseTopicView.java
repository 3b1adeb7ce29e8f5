/*
 * View contract for posting a topic: loading start and end hooks, an error message, the
 * TopicTypeBean list and going back.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;

import java.util.ArrayList;

/**
 * 发布话题
 */
public interface IReleaseTopicView {

    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String msg);

    void fillData(ArrayList<TopicTypeBean> list);

    void back();
}
