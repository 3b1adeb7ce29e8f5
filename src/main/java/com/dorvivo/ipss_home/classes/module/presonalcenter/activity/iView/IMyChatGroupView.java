package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

/**
 * View contract for the list of my neighbour circles.
 */
public interface IMyChatGroupView {
    void goBack();

    void showMession(String mession);

    void onRequestStart(boolean isLoad);

    void onRequestEnd();

    void getChatgroupList();
}
