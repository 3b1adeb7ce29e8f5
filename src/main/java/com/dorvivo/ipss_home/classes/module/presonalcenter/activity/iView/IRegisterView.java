/*
 * Interface of seven methods: show a message, send using an ImageView, start or cancel a timer,
 * submit, and request start and end hooks.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import android.widget.ImageView;

public interface IRegisterView {
    void showMession(String mession);

    void sendPost(ImageView imageView);

    void cancelTimer();

    void starTimer();

    void submit();

    void onRequestStart();

    void onRequestEnd();

}
