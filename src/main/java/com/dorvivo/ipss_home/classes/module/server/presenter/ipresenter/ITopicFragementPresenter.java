/*
 * Presenter contract that sets up refreshing, loads topic categories, and fetches a page of topics
 * filtered by keyword and tid.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface ITopicFragementPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getPushTopicCategory();
    void getTopicList(int pageIndex, String keyword, String tid);
}
