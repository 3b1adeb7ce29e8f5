package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Binds the pull-to-refresh view that loads the address list.
 */
public interface IMyAddressPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
}
