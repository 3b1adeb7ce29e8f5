/*
 * Presenter contract for one topic: load its details and comments by id, send a zan value, show
 * comment and jubao dialogs, and set up refreshing.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface ITopicDetailPresenter {
    void getTopicDetail(String tid);
    void getTopicCommentList(String tid);
    void getTopicZan(String zan);
    void showCommentDialog(String text);
    void initXrfreshView(XRefreshView xRefreshView);
    void showJubaoDialog(String tid);

}
