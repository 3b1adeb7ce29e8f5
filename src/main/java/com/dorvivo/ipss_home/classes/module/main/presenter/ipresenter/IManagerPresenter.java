/*
 * Presenter contract: bind an XRefreshView and fetch the manage list for a house id.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IManagerPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getManageList(String houseId);
}
