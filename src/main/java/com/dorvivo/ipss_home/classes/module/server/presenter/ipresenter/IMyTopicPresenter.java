/*
 * Presenter contract that sets up an XRefreshView list and deletes a topic by id.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyTopicPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void deleteTopic(String tid);
}
