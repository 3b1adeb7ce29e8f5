/*
 * Defines the callbacks for the topic list screen: an error message, progress start and end,
 * filling the topic types, and an empty check on the topic items.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;

import java.util.ArrayList;

public interface IMoreTopicListView {

    void showErroeMsg(String msg);

    void onRequestStart();

    void onRequestEnd();

    void fillData(ArrayList<TopicTypeBean> datas);

    void isNoData(ArrayList<TopicBean.TopicList> topicLists);
}
