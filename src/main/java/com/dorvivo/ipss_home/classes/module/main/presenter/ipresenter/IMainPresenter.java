/*
 * Presenter contract that fetches person info, checks for updates, receives the host's key events
 * and clicks, and opens a service screen given the login state.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import android.view.KeyEvent;
import android.view.View;

public interface IMainPresenter {
    void getPersonInfo();
    void checkUpdate();
    boolean isKeyDown(int keyCode, KeyEvent event);
    void onClick(View v);
    void gotoService(boolean isLogin);
}
