/*
 * Interface of seven methods: request start and end hooks, an error message keyed by a code
 * string, going to login, a login taking name, password and an int origin, a phone and password
 * login, and caching a UserInfoBean with credentials.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;

public interface IMyHouseView {
    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String code);

    void toLogin();

    void loginPhoneServer(String name, String password, int from);

    void loginJGIM(String phone, String pwd);

    void cacheLoginData(UserInfoBean userInfoBean, String phone, String pwd);
}
