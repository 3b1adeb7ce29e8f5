package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Pages through my payment records of one bill type.
 */
public interface IPaymentRecodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void loadData(String billType);
}
