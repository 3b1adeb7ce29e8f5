/*
 * Interface of request start and end hooks plus two result methods. showEmptyView receives the
 * whole MyMoveBeanCar list rather than a flag, so the implementer judges emptiness itself.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.MyMoveBeanCar;

import java.util.ArrayList;

public interface IMyMoveCarActivityView {
    void onRequestStart();

    void onRequestEnd();

    void showEmptyView( ArrayList<MyMoveBeanCar> list);

    void showMessage(String allUrl);
}
