/*
 * Interface covering request start and end hooks, loading a URL string, a success callback and
 * message display.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

public interface IH5View {
    void onRequestStart();

    void onRequestEnd();

    void loadH5(String url);

    void paySuccess();

    void showMession(String mession);


}
