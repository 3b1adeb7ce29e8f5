package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Pages through my complaints; refreshData reloads page 1 for a status filter ("-1" for all).
 */
public interface IMyComplaintRecodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void refreshData(String status);
}
