package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Binds the pull-to-refresh view and loads the message types.
 */
public interface IMyMessagePresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getMsgData();
}
