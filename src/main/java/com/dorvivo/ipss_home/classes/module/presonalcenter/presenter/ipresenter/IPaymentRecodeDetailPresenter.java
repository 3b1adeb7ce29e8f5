/*
 * Declares presenter operations for a payment record detail screen: pull-to-refresh setup and
 * fetching a detail by id.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IPaymentRecodeDetailPresenter {

    public void initXrfreshView(XRefreshView xRefreshView);
    public void getDtail(String id);
}
