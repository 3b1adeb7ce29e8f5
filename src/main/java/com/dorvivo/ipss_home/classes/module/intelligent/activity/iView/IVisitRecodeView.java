package com.dorvivo.ipss_home.classes.module.intelligent.activity.iView;

import com.dorvivo.ipss_home.classes.module.intelligent.bean.VisitRecodeBean;

import java.util.ArrayList;

/**
 * View contract for the visitor authorisation records; isNoData gets the list to pick the empty
 * state.
 */
public interface IVisitRecodeView {
    void showMessage(String message);

    void onRequestStart(boolean isShow);

    void onRequestEnd();

    void isNoData(ArrayList<VisitRecodeBean> resultList);
}
