/*
 * Implemented by TopicDetailActivity, where initData fills the page and the request hooks show and
 * cancel a progress dialog.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.TopicDetailBean;

public interface ITopicDetailView {

    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String msg);

    void initData(TopicDetailBean bean);
}
