/*
 * Declares presenter operations for a recognition list keyed by uid: pull-to-refresh setup, a
 * first load, and a refresh.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyRecognitionPresenter {
    public void initXrfreshView(XRefreshView xRefreshView);
    public void loadData(String uid);
    public void refreshData(String uid);
}
