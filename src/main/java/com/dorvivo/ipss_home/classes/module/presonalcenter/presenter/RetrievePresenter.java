/*
 * Resets a forgotten password: setPassword sends request 1000 with the phone number, the new
 * password and the verification code, and the callbacks report back to the view. onBefore and
 * onAfter start and end the view's request state. onCall shows a success message, closes
 * activities through ActivityTask, opens LoginActivity and calls back on the view, while onFalue
 * shows the server's error message when one is given.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.content.Intent;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.RetrieveActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IRetrieveView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IRetrievePresenter;

public class RetrievePresenter extends BasePresenterCompl implements IRetrievePresenter {

    private IRetrieveView iRetrieveView;
    private Context context;

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1000)
    private String forget_password = "/web/forgetPwd";    //忘记密码设置

    public RetrievePresenter(IRetrieveView iRetrieveView, Context context) {
        this.iRetrieveView = iRetrieveView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int actionId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int actionId) {

    }

    @Override
    public void setPassword(String orgCode, String phone, String passwor, String vercode) {
        // No AddRequestHeader call is made here, so this request goes out without the headers that
        // the list and detail requests add.
        Parameter parameter = this.getParameter(1000, this);
        parameter.addBodyParameter("phone", phone);
        parameter.addBodyParameter("newPwd", passwor);
        // The one password value is sent as both newPwd and confirmPwd, so the two always agree in
        // the request.
        parameter.addBodyParameter("confirmPwd", passwor);
        parameter.addBodyParameter("authCode", vercode);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> data) {
        super.onCall(data);
        if (data.getId() == 1000) {
            iRetrieveView.showMession("密码设置成功");
            ActivityTask.getInstance().finishOtherActivity(RetrieveActivity.class);
            // startActivity is called on the stored context without FLAG_ACTIVITY_NEW_TASK, so
            // that context needs to be an Activity.
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            iRetrieveView.back();
        }
    }

    @Override
    public void onFalue(int actionId, ErrorBean errorBean) {
        super.onFalue(actionId, errorBean);
        // A null errorBean lets the failure pass without any message.
        if (errorBean != null) {
            iRetrieveView.showMession(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int actionId) {
        super.onBefore(actionId);
        iRetrieveView.onRequestStart();
    }

    @Override
    public void onAfter(int actionId) {
        super.onAfter(actionId);
        iRetrieveView.onRequestEnd();
    }
}
