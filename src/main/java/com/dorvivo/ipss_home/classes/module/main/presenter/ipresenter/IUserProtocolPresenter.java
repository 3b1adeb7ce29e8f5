/*
 * Presenter contract: handle view clicks and fetch user protocol data by id.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import android.view.View;

public interface IUserProtocolPresenter {
    void onLick(View v);
    void getUserProtocol(String id);
}
