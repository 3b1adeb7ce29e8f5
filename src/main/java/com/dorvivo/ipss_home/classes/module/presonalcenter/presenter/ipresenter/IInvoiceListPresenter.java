package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Binds the pull-to-refresh view and loads the invoice titles.
 */
public interface IInvoiceListPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getInvoiceList();
}
