/*
 * Sends the login, push-registration and configuration requests and reacts to their replies. Each
 * request is built by getParameter with an id (1000, 1001 or 1002) that the reply carries back to
 * onCall. For 1000, onCall caches the parsed user, opens MainActivity, closes the login view and
 * starts chat login. For 1002, it toasts the returned text. Only the login request turns on the
 * view's busy state, but onAfter ends it for every request.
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
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.ILoginView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.ILoginPresenter;

import java.lang.reflect.Type;

/**
 * 登录逻辑处理类
 */
public class LoginPresenter extends BasePresenterCompl implements ILoginPresenter {

    private ILoginView iLoginView;
    private Context context;

    public LoginPresenter(ILoginView iLoginView, Context context) {
        this.iLoginView = iLoginView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Id 1000 links this path to toLogin and to the first branch of onCall.
     */
    @Filter({MJFilter.class})
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String userLogin = "/web/login";

    @Filter({MJFilter.class})
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String Jpush = "/messageJpush/jpushSave";

    /**
     * 获得配置信息
     */
    @Filter({MJFilter.class})
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String getCode = "/web/config/get";

    @Override
    public void toLogin(String code, String accout, String pwd) {
        // Unlike the other two requests, login is sent without the added auth headers; only the
        // name, password and fixed app type go in the body.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("loginName", accout);
        parameter.addBodyParameter("password", pwd);
        parameter.addBodyParameter("appType", "yezhuApp");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void uploadJpush(String registerId) {
        // The reply to id 1001 has no branch in onCall, so success shows nothing; a failure still
        // reaches onFalue.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("registerId", registerId);
        parameter.addBodyParameter("appType", "yezhuApp");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCode() {
        Parameter parameter = getParameter(1002, this);
        // Asks for one fixed settings key under a fixed org code; onCall toasts the returned text.
        parameter.addBodyParameter("code", "app_show_module_setting");
        parameter.addBodyParameter("orgCode", "0000");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Only 1000 and 1002 are handled; any other id, 1001 included, falls through with no
        // effect.
        if (responseBean.getId() == 1000) {
            String res = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(res)) {
                Type userInfoBean = new TypeToken<UserInfoBean>() {
                }.getType();
                // The parsed object is cached twice, as a bean and re-serialized to JSON, together
                // with its access token.
                UserInfoBean userInfoResponse = new Gson().fromJson(res, userInfoBean);

                iLoginView.cacheLoginData(userInfoResponse,
                        userInfoResponse.getAccessToken(), new Gson().toJson
                                (userInfoResponse));
                // The data is cached before MainActivity starts. After that the login view closes,
                // and then chat login runs with the talk id, password and full name from the
                // reply.
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                iLoginView.goBack();
                iLoginView.loginJGIM(userInfoResponse.getTalkId(), userInfoResponse.getTalkPwd(), userInfoResponse.getFullName());
            }
        } else if (responseBean.getId() == 1002) {
            String code = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(code)) {
                ToastUtil.show(context,code);
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Errors from all three requests are shown the same way; a null error bean shows nothing.
        if (errorBean != null) {
            String exception = errorBean.getErrorMessage();
            iLoginView.showMession(exception);
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Requests 1001 and 1002 start without the busy state, yet onAfter ends it for all three.
        if (action == 1000) {
            iLoginView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iLoginView.onRequestEnd();
    }
}
