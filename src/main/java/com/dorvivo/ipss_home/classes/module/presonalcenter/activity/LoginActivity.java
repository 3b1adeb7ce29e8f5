/*
 * Handles sign-in: the account and password fields are checked for blank values and then passed to
 * the presenter, which reports back through the ILoginView callbacks. When cacheLoginData is
 * invoked, it stores the token and user info in shared preferences, uploads the push registration
 * ID if one exists, and saves or clears the remembered credentials. loginJGIM logs into the chat
 * client separately. A stored token makes initPresenterComple jump straight to MainActivity, and
 * on every resume the remembered "account&password" string refills the fields. The login button is
 * disabled on each tap and re-enabled only through showMession.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.ILoginView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.LoginPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.ILoginPresenter;
import com.rensatia.xj_home.R;

import java.io.File;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

@Layout(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ILoginView {

    /**
     * Disabled on each tap in onLick to block repeated submissions; only showMession turns it back
     * on.
     */
    @Id(R.id.bt_login)
    @Click
    private Button          bt_login;
    @Id(R.id.tv_register)
    @Click
    private TextView        tv_register;
    @Id(R.id.tv_forget_pwd)
    @Click
    private TextView        tv_forget_pwd;
    @Id(R.id.edt_account)
    private EditText        edt_account;
    @Id(R.id.edt_pwd)
    private EditText        edt_pwd;
    @Id(R.id.tv_rent_account)
    private TextView        tv_rent_account;
    /**
     * Remember-credentials box: if it is checked at login time, saveAccountAndPassword keeps the
     * account and password; otherwise the stored pair is cleared.
     */
    @Id(R.id.iv_check)
    private CheckBox        iv_check;
    @Id(R.id.ll_rent)
    @Click
    private LinearLayout    ll_rent;
    //返回
    @Id(R.id.iv_back)
    @Click
    private ImageView       iv_back;
    private ILoginPresenter iLoginPresenter;
    private OrgBean         orgBean;
    @Id(R.id.view)
    private View            view;
    /**
     * Push registration ID read in cacheLoginData; it is uploaded only when it is non-empty.
     */
    String idString="";

    @Override
    public void initView() {
        // An empty sp_isFirstLogin value means saveAccountAndPassword has never run, so the
        // remember box starts checked for a first-time user.
        String isFirstLogin = SharedPrefrenceUtil.getInfo(
            MApplication.sharedPreferences, "sp_isFirstLogin");
        if (StringUtil.isEmpty(isFirstLogin))
            iv_check.setChecked(true);
        ll_rent.setVisibility(View.GONE);
        view.setVisibility(View.INVISIBLE);
        orgBean = SharedPrefrenceUtil.getOrgBean();
        String accountInfo = SharedPrefrenceUtil.getInfo(
            MApplication.sharedPreferences, "sp_accountinfo");
        // The organization name is shown only when credentials were remembered; if no organization
        // is stored, an empty label is set instead.
        if (!StringUtil.isEmpty(accountInfo)) {
            if (orgBean != null) {
                tv_rent_account.setText(orgBean.getName());
            } else {
                tv_rent_account.setText("");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the fields always reflect the latest remembered pair rather than
        // whatever was typed before.
        String accountInfo = SharedPrefrenceUtil.getInfo(
            MApplication.sharedPreferences, "sp_accountinfo");
        if (!StringUtil.isEmpty(accountInfo)) {
            iv_check.setChecked(true);
            // The limit of 2 splits at the first '&' only: "13800&ab&c" gives account "13800" and
            // password "ab&c". A value without '&' yields one element and leaves the fields
            // untouched.
            String[] strArray = accountInfo.split("&", 2);
            if (strArray != null && strArray.length == 2) {
                edt_account.setText(strArray[0]);
                edt_pwd.setText(strArray[1]);
            }

        } else {
            // Nothing is remembered, so both fields are cleared.
            edt_account.setText("");
            edt_pwd.setText("");
        }
    }

    @Override
    public void initPresenterComple() {
        String token = SharedPrefrenceUtil.getInfo(
            MApplication.sharedPreferences, "sp_token_key");
        // A saved token means a session already exists, so the screen forwards to MainActivity;
        // the presenter is still created afterwards because the method does not return here.
        if (!StringUtil.isEmpty(token)) {
            getToActivity(MainActivity.class, null);
            finish();
        }
        iLoginPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_rent:
                // Request code 100 is the one matched in onActivityResult.
                Intent intent = new Intent(this, SelectOrgActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_forget_pwd:
                getToActivity(ForgetPwdActivity.class, null);
                break;
            case R.id.tv_register:
                getToActivity(RegisterActivity.class, null);
                break;
            case R.id.bt_login:
                // Disabled before validation; a blank-field message from login re-enables it
                // through showMession.
                bt_login.setEnabled(false);
                login();
                break;
        }
    }

    private void login() {
        // The account is checked before the password, so only the first blank field is reported.
        // Trimmed values are sent, and the first toLogin argument is always an empty string.
        if (StringUtil.isEmpty(edt_account.getText().toString().trim()))
            showMession("账号不能为空");
        else if (StringUtil.isEmpty(edt_pwd.getText().toString().trim()))
            showMession("密码不能为空");
        else
            iLoginPresenter.toLogin("", edt_account.getText().toString()
                .trim(), edt_pwd.getText().toString().trim());

    }

    /**
     * 缓存登录信息
     */
    @Override
    public void cacheLoginData(UserInfoBean userInfoBean, String token,
                               String userInfoString) {
        // This token is what initPresenterComple checks on the next launch to skip this screen.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
            "sp_token_key", token);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
            "sp_userinfo", userInfoString);
        idString = JPushInterface.
                getRegistrationID(this);
        // 上传registra_id
        if ((!StringUtil
                .isEmpty(idString))) {
            iLoginPresenter.uploadJpush(idString);
        }
        // Runs after the token and user info are stored; it also marks the first login as done.
        saveAccountAndPassword();
    }

    /**
     * Reads the current field text, so the saved pair matches what was submitted. An unchecked box
     * writes an empty string, which onResume treats as nothing remembered.
     */
    public void saveAccountAndPassword() {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
            "sp_isFirstLogin", "false");
        if (iv_check.isChecked())
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_accountinfo", edt_account.getText().toString().trim()
                        + "&" + edt_pwd.getText().toString().trim());
        else
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_accountinfo", "");
    }

    @Override
    public void loginJGIM(String userId, final String password, final String name) {
        // The chat login runs separately from the app login; only responseCode 0 is acted on, and
        // other codes fall through with no action.
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(final int responseCode,
                                  final String loginDesc) {
                if (responseCode == 0) {
                    updateInfo(name);
                    // Caches the password and avatar path for the chat module; a null path is
                    // stored when the account has no avatar file.
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File file = myInfo.getAvatarFile();
                    if (file != null) {
                        SharePreferenceManager.setCachedAvatarPath(file.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // Adds a local UserEntry for this username and app key only if none exists, so
                    // repeated logins do not add another row.
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (null == user) {
                        UserEntry entry = new UserEntry(username, appKey);
                        entry.save();
                    }
                }
            }
        });
    }

    private void updateInfo(final String name) {

        // The nickname update runs through ThreadUtil.runInThread. An empty name skips it, the
        // update result is ignored, and exceptions are printed rather than rethrown.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StringUtil.isEmpty(name)) {
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        if (null != myInfo) {
                            myInfo.setNickname(name);
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                                @Override
                                public void gotResult(final int status,
                                                      final String desc) {
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showMession(String mession) {
        // Every message re-enables the login button, so any path reported through here lets the
        // user try again.
        bt_login.setEnabled(true);
        ToastUtil.show(this, mession);
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * 请求开始
     */
    @Override
    public void onRequestStart() {
        // Shows the loading dialog; onRequestEnd cancels it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
            "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 100. The chosen OrgBean is saved as
        // Gson JSON under sp_companyId and its name is shown.
        if (requestCode == 100 && resultCode == 100) {
            if (data != null) {
                orgBean = (OrgBean) data.getSerializableExtra("bean");
                if (orgBean != null) {
                    SharedPrefrenceUtil
                        .writeToSp(MApplication.sharedPreferences,
                            "sp_companyId",
                            (new Gson().toJson(orgBean).toString()));
                    tv_rent_account.setText(orgBean.getName());
                }
            }
        }
    }
}
