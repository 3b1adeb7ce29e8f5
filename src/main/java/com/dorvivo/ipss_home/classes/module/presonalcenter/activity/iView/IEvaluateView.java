package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

/**
 * View contract for the repair evaluation screen.
 */
public interface IEvaluateView {
    void showErroeMsg(String err);

    void back();

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
}
