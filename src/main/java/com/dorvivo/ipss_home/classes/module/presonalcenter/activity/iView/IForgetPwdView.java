/*
 * Interface of seven methods: show a message, send using an ImageView, start or cancel a timer, go
 * back, and bracket a request.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import android.widget.ImageView;

public interface IForgetPwdView {
    void showMession(String mession);

    void sendPost(ImageView imageView);

    void cancelTimer();

    void starTimer();

    void back();

    void onRequestStart();

    void onRequestEnd();

}
