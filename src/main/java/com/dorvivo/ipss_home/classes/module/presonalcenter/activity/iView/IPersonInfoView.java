/*
 * Callbacks a presenter uses to fill the profile, report errors, close the screen and bracket
 * requests with progress.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;

/**
 * View contract for the profile screen.
 */
public interface IPersonInfoView {
    void initInfo(ValidatePersonInfo bean);

    void showErroeMsg(String err);

    void back();

    void onRequestStart();

    void onRequestEnd();
}
