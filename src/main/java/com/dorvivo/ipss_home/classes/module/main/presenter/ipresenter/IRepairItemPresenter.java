/*
 * Implemented by RepairItemPresenter: optional pull-to-refresh setup, and loading of one level of
 * repair items.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Repair type presenter.
 */
public interface IRepairItemPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getRepairItemList();
}
