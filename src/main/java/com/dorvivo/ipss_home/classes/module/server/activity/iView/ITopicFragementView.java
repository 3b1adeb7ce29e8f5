/*
 * View contract for the topic list screen: loading start and end hooks, an error message, fillData
 * with the TopicTypeBean list, and isNoData with the TopicList items.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;

import java.util.ArrayList;

/**
 * 类描述：
 * 话题界面数据处理接口
 */
public interface ITopicFragementView {

    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String msg);

    void fillData(ArrayList<TopicTypeBean> list);

    void isNoData(ArrayList<TopicBean.TopicList> list);
}
