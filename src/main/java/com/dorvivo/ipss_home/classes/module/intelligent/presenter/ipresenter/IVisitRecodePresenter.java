package com.dorvivo.ipss_home.classes.module.intelligent.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Pages through my visitor authorisations; getVisitRecode loads the given page.
 */
public interface IVisitRecodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getVisitRecode(int page);
}
