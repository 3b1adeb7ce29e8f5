package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Messages of one type: paging, marking all read and opening the linked item.
 */
public interface IMyMsgPresenter {
    void loadData(String type);

    void read(String code);

    void loadDataDetail(String noticeId);

    void loadLeaseDetail(String id);

    void loadDetail(String id);

    void initXrfreshView(XRefreshView xRefreshView);
}
