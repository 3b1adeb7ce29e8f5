/*
 * Presenter contract that binds an XRefreshView and triggers a parameterless data fetch.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IHouseSourceBooksPresenter {
    void initXrfreshView(XRefreshView mXRefresh_view);
    void get_floorBookHome();
}
