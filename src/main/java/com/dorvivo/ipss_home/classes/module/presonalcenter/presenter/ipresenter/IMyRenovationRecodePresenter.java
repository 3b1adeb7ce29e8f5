package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Binds the pull-to-refresh view that pages through my renovation applications.
 */
public interface IMyRenovationRecodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);
}
