/*
 * Defines the callbacks for the renovation note screen: showing the note data and errors, progress
 * start and end, and checking or requesting runtime permissions.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.RenovationNoteBean;

public interface IRenovationNoteView {
    void showErroeMsg(String msg);

    void initData(RenovationNoteBean data);

    void getPersimmions(String[] necessaryPermission);

    /**
     * Checks the whole set of permissions. getPersimmions requests that same set.
     */
    boolean hasPersimmions(String[] necessaryPermission);

    void onRequestStart();

    void onRequestEnd();


}
