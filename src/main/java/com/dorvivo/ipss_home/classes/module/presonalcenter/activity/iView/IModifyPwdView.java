package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

/**
 * View contract for the change-password screen, driven by its presenter.
 */
public interface IModifyPwdView {
    void showMession(String mession);

    void back();

    void onRequestStart();

    void onRequestEnd();
}
