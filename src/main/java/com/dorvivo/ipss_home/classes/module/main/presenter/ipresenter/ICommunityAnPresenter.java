/*
 * Presenter contract: list items for a community, load one item's detail by id, bind an
 * XRefreshView, load tabs.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface ICommunityAnPresenter {
    void loadData(String communityId);
    void loadDataDetail(String id);
    void initXrfreshView(XRefreshView mXRefresh_view);
    void loadTabData();
}
