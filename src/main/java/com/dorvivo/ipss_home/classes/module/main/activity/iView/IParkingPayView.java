/*
 * Defines the callbacks for parking payment: progress start and end, an error message, and leaving
 * the screen.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

public interface IParkingPayView {


    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String msg);

    void  back();
    /**
     * The only method that returns a value, letting the presenter read the id from the view.
     */
    String getCid();

}
