package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Pages through my repair forms for a status filter ("-1" for all).
 */
public interface IMyRepairRecodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void loadData(String formStatus);

    void refreshData(String formStatus);
}
