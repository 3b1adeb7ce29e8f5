package com.dorvivo.ipss_home.classes.module.main.activity.iView;

/**
 * View contract for the list of homes and parking spaces that can be published.
 */
public interface IReleaseListView {

    void showMessage(String mession);

    void onRequestStart(boolean isShowDilalog);

    void onRequestEnd();

    void isShowEmptyView(boolean isahow);
}
