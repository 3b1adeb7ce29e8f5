package com.dorvivo.ipss_home.classes.genneral.base;

import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;

/**
 * The presenters' base: builds a request from the presenter's url field that carries the id, and
 * hands a failure on to showErrorMsg.
 */
public abstract class BasePresenterCompl implements IPresenter {

    public Parameter getParameter(int id, IPresenter callback) {
        Parameter parameter = new Parameter();
        parameter.setParameter(id, callback);
        return parameter;
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        showErrorMsg(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
    }

    @Override
    public void onAfter(int action) {
    }

    @Override
    public void loginTimeOut(int action) {
    }
}
