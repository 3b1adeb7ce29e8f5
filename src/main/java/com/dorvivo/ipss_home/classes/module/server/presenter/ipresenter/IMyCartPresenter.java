/*
 * Presenter contract whose single method configures a pull-to-refresh XRefreshView.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyCartPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
}
