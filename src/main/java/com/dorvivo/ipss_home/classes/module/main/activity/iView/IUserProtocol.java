/*
 * Defines the callbacks between the user agreement screen and its presenter: progress start and
 * end, a toast message, and rendering the returned agreement.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.UserProtocol;

public interface IUserProtocol {
    void getUserProtocol();

    void showMession(String msg);

    /**
     * A true flag asks for the progress dialog. A false flag shows nothing.
     */
    void onRequestStart(boolean requestStart);

    void onRequestEnd();

    void refreshUi(UserProtocol mData);
}
