package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Presenter of the homes and parking spaces the user can publish.
 */
public interface IReleaseListPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
}
