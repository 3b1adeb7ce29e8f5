/*
 * Defines the callbacks for the financial screen: a message with no text argument, navigation to
 * an activity, and opening the fund page from a URL.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import android.os.Bundle;

import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;

public interface IFinancialView {

    void showMessage();

    void getToActivity(Class<? extends BaseActivity> activity, Bundle data, Boolean isFinish, Boolean isNeedLogin);

    void jumoToFinancialFund(String url);

}
