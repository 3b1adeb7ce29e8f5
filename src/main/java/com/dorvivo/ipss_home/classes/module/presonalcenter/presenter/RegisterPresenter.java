/*
 * Runs registration in three requests: asking for an SMS code with a captcha (1000), checking the
 * phone and code (1001) and registering (1002). A code success starts the view's countdown, and a
 * check success calls submit. A register success parses UserInfoBean, logs into JMessage chat with
 * its talk id and password, and stores the token, the user and the organization as JSON in shared
 * preferences. It then opens UserServiceValidateActivity with type "1" and finishes the login and
 * register activities. orgBean and ig_code are saved by register and getCode for use later in the
 * response callbacks.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.UserServiceValidateActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.RegisterActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IRegisterView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IRegisterPresenter;

import java.io.File;
import java.lang.reflect.Type;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

public class RegisterPresenter extends BasePresenterCompl implements IRegisterPresenter {

    private Context context;
    private IRegisterView iRegisterView;
    /**
     * Set by register and saved as JSON under "sp_companyId" when registration succeeds.
     */
    private OrgBean orgBean;
    private String code;
    /**
     * Captcha image view kept from getCode and given back to the view through sendPost when the
     * code request fails.
     */
    private ImageView ig_code;

    public RegisterPresenter(IRegisterView iRegisterView,Context context) {
        this.iRegisterView = iRegisterView;
        this.context=context;
    }

    /**
     * 获取注册验证码接口
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String getRegisterValidateCodeUrl = "/web/authCode";

    /**
     * 校验手机号码接口
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String validatePhoenNoUrl = "/web/registerCheck";

    /**
     * 注册
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String registerUrl = "/web/register";



    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }
    @Override
    public void getCode(String orgId,String code,String phoneNo,  ImageView ig_code) {
        this.ig_code=ig_code;
        // Sends the phone, businessType "1" and the captcha code; success leads onCall to start
        // the countdown.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("phone", phoneNo);
        parameter.addBodyParameter("businessType", "1");
        parameter.addBodyParameter("captchaCode", code);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void validatePhoneNo(String orgId, String no, String ver) {
        // The phone and code check shows no progress indicator, because onBefore skips id 1001.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("phone", no);
        parameter.addBodyParameter("authCode", ver);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void register(OrgBean orgBean,String no, String psw, String vercode) {
        this.orgBean = orgBean;
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("phone", no);
        parameter.addBodyParameter("password", psw);
        parameter.addBodyParameter("authCode", vercode);
        // appType is always "yezhuApp" for this registration.
        parameter.addBodyParameter("appType", "yezhuApp");
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if(onCall.getId()==1000){

            iRegisterView.starTimer();
        }else if(onCall.getId()==1001){
            iRegisterView.submit();
        }else if(onCall.getId()==1002){
            // The success message appears before the body is parsed, so it shows even when the
            // body is empty.
            iRegisterView.showMession("注册成功");
            String result = (String) onCall.getBean();
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<UserInfoBean>() {
                }.getType();
                Gson gson = new Gson();
                UserInfoBean userInfoBean = gson.fromJson(result, type);
                if(userInfoBean!=null) {
                    // The chat login finishes on its own callback; the preference writes below do
                    // not wait for it.
                    loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", userInfoBean.getAccessToken());
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo",new Gson().toJson(userInfoBean));
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_companyId",new Gson().toJson(orgBean));
                }
            }

            // Navigation happens whether or not the body could be parsed.
            Intent intent = new Intent(context, UserServiceValidateActivity.class);
            Bundle bundle =new Bundle();
            bundle.putString("type","1");
            intent.putExtras(bundle);
            context.startActivity(intent);
            // Finishing both activities keeps the back button from returning to login or
            // registration.
            ActivityTask.getInstance().finishActivity(LoginActivity.class,RegisterActivity.class);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if(errorBean!=null) {
            iRegisterView.showMession(errorBean.getErrorMessage());
        }
        // When the code request fails, the captcha view is handed back through sendPost and the
        // countdown is cancelled.
        if(action==1000){
            iRegisterView.sendPost(ig_code);
            iRegisterView.cancelTimer();
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if(action!=1001) {
            iRegisterView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iRegisterView.onRequestEnd();
        // A finished code request leaves the countdown running; after the check or register
        // request it is cancelled.
        if(action!=1000)
        iRegisterView.cancelTimer();
    }




    /**
     * Logs into JMessage and, only on response code 0, caches the password, the avatar path (null
     * when there is no avatar file) and a local UserEntry. Any other code is ignored.
     */
    public void loginJGIM(final String userId, final String password) {
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    //保存当前账号
                    final String username = myInfo.getUserName();
                    final String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(username, appKey);
                    // A UserEntry is created and saved only when none exists yet for this username
                    // and appKey pair.
                    if (user == null) {
                        user = new UserEntry(username, appKey);
                        user.save();
                    }
                }
            }
        });

    }
}
