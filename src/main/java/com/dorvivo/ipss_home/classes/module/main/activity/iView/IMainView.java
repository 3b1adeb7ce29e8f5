/*
 * Defines the callbacks for the main container: messages, navigation, showing one fragment or
 * hiding several through a given FragmentManager, and an update dialog.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;

public interface IMainView {

    void showMessage(String msg);

    void getToActivity(Class<? extends BaseActivity> activity, Bundle data, Boolean isFinish,
                       Boolean isNeedLogin);

    void showFragment(BaseFragment fragment, FragmentManager fragmentManager);

    /**
     * Takes varargs, so one call can hide any number of fragments, including none.
     */
    void hideFragment(FragmentManager fragmentManager, BaseFragment... fragments);
    /**
     * There are two update-dialog overloads. One takes a version name; the other takes a force
     * flag and no version.
     */
    void  showUpdateDialog(String verionName, String content);
    void  showUpdateDialog(boolean isForce, String content);
}
