/*
 * Presenter contract: fetch a list filtered by type, community id and purpose, and bind an
 * XRefreshView.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IFleaMarketpresenter {
    void getFleaMarketGetList(String type,String communityId,String purpose);
    void initXrfreshView(XRefreshView mXRefresh_view);
}
