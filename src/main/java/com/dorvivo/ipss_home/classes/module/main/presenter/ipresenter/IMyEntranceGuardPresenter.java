/*
 * Two calls: attach the pull-to-refresh view, and request records for an int argument.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Entrance card list presenter.
 */
public interface IMyEntranceGuardPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getRecode(int i);
}
