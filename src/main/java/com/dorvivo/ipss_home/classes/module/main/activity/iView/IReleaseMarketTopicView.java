/*
 * Defines the callbacks for posting a market topic: an error message, progress start and end,
 * leaving the screen, and filling one topic type.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;

public interface IReleaseMarketTopicView {

    void showErroeMsg(String msg);

    void onRequestStart();

    void onRequestEnd();

    void back();

    void fillData(TopicTypeBean data);
}
