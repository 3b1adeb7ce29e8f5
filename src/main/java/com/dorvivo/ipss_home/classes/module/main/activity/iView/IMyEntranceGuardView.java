package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import java.util.ArrayList;

/**
 * View contract for the entrance card list.
 */
public interface IMyEntranceGuardView {

    void showMessage(String mession);

    void onRequestStart(boolean isShowDilalog);

    void onRequestEnd();

    void isNoData(ArrayList<String> mlist);
}
