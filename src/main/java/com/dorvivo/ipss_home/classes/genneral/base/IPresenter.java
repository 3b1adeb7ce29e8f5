package com.dorvivo.ipss_home.classes.genneral.base;

import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;

/**
 * What a request reports back to the presenter that made it, always on the main thread and keyed
 * by the request id: onBefore, then onCall, onFalue or showEmptyView, then onAfter.
 */
public interface IPresenter {

    <T> void onCall(ResponseBean<T> responseBean);

    void onFalue(int action, ErrorBean errorBean);

    void onBefore(int action);

    void onAfter(int action);

    void showErrorMsg(int action, ErrorBean errorBean);

    void showEmptyView(int action);

    void loginTimeOut(int action);
}
