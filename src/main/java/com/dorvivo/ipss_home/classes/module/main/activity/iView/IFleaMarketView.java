/*
 * Defines the callbacks for the flea market list: an error message and an empty check on the topic
 * items.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;

import java.util.ArrayList;

public interface IFleaMarketView {

    void showErroeMsg(String msg);

    void isNoData(ArrayList<TopicBean.TopicList> topicLists);
}
