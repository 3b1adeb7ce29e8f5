/*
 * Declares presenter operations for a house screen: pull-to-refresh setup, loading room data,
 * signing in, and adding a door card.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyHousePresenter {
    public void initXrfreshView(XRefreshView xRefreshView);
    public void getRoomData();
    public void toLogin(String phoneNo, String password, String code);
    public void addDoorCard(String phoneNo, String password, String code);
}
