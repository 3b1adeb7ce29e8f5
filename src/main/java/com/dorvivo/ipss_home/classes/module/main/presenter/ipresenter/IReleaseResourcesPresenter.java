package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Presenter of the listings the user has published.
 */
public interface IReleaseResourcesPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getRelease();
}
