package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

/**
 * View contract for setting a new password after a reset.
 */
public interface IRetrieveView {
    void back();

    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();
}
