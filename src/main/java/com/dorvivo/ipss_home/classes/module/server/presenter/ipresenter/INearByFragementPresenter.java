/*
 * Presenter contract with one method that configures an XRefreshView.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface INearByFragementPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
}
