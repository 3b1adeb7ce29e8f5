/*
 * Runs the two requests of a forgot-password flow: sending a verification code to a phone and
 * checking the code the user typed. Each request is built with an id, 1000 or 1001, that matches
 * the @Id on an annotated URL field. Replies come back through onBefore, onCall, onFalue and
 * onAfter, keyed by that id. The code request drives the view's countdown: success starts it,
 * while failure cancels it and passes the stored image back to the view.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.RetrieveActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IForgetPwdView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IForgetPwdPresenter;

public class ForgetPwdPresenter extends BasePresenterCompl implements IForgetPwdPresenter{

    private IForgetPwdView iForgetPwdView;
    private Context context;
    private String phone;
    private String code;
    private String orgCode;
    private ImageView ig_code;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(value = AppBaseConfig.Method.GET)
    private String toOto = "/web/authCode";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(value = AppBaseConfig.Method.GET)
    private String validatePhoenNoUrl = "/web/codeCheck";

    public ForgetPwdPresenter(IForgetPwdView iForgetPwdView, Context context) {
        this.iForgetPwdView = iForgetPwdView;
        this.context = context;
    }

    /**
     * Left empty; failures reach the view through onFalue instead.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Sends phone, businessType "2" and codeId as captchaCode; the code argument is not sent. The
     * image is kept for onFalue.
     */
    @Override
    public void getCode(String code, String codeId, String phone, ImageView image) {
        this.ig_code=image;
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("phone", phone);
        parameter.addBodyParameter("businessType", "2");
        parameter.addBodyParameter("captchaCode", codeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void validatePhoneNo(String orgcode, String phone, String ver) {
        this.phone=phone;
        this.code=ver;
        this.orgCode=orgcode;
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("phone", phone);
        parameter.addBodyParameter("authCode", ver);
        parameter.addBodyParameter("businessType", "2");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> string) {
        // For 1001 the bundle carries the values saved by the last validatePhoneNo call, so
        // validatePhoneNo must run before that reply arrives.
        if (string.getId()==1000){
            iForgetPwdView.starTimer();
        }else if (string.getId()==1001){
            Intent intent=new Intent(context, RetrieveActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("phone",phone);
            bundle.putString("code",code);
            bundle.putString("orgCode",orgCode);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Every request ends the view's loading state. Only the code request keeps its timer, so a
     * countdown it started is not cancelled here.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iForgetPwdView.onRequestEnd();
        if (action!=1000){
            iForgetPwdView.cancelTimer();
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iForgetPwdView.onRequestStart();
    }

    /**
     * Shows the error text when an ErrorBean is given. A failed code request also passes the
     * stored image to the view's sendPost and stops the countdown.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean!=null){
            iForgetPwdView.showMession(errorBean.getErrorMessage());
        }
        if (action==1000){
            iForgetPwdView.sendPost(ig_code);
            iForgetPwdView.cancelTimer();
        }
    }
}
