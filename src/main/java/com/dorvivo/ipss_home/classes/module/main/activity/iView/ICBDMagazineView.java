/*
 * Defines the callbacks for the magazine list screen: a message, a progress dialog that can be
 * shown optionally, navigation to another activity, and an empty-state signal.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import android.os.Bundle;

import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;

public interface ICBDMagazineView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    /**
     * The Boolean flags are boxed, so callers may pass null as well as true or false.
     */
    void getToActivity(Class<? extends BaseActivity> activity, Bundle data, Boolean isFinish, Boolean isNeedLogin);
    void isNoData();
}
