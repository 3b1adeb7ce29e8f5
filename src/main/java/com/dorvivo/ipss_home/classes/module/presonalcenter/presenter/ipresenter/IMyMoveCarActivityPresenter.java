/*
 * Declares presenter operations for a car-move list: pull-to-refresh setup and paged loading,
 * given a start page and a page count.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyMoveCarActivityPresenter {
    public void initXrfreshView(XRefreshView xRefreshView);
    public void getCarMoveList(int startPage,int pageCount);
}
