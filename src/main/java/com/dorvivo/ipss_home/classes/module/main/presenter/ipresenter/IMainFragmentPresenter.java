/*
 * Presenter contract for a main screen: binds an XRefreshView and exposes separate loaders for
 * notices, images, unread messages, headlines, index data, products, person info and communities,
 * plus button setup.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMainFragmentPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void loadDataDetail(String id);
    void loadNoticeData();
    void getImageResouce();
    void getUnreadMsg();
    void getHeadline(String id);
    void indexData(String id);
    void productlist();
    void getPersonInfo();
    void getCommunityList();
    void initButton();
}
