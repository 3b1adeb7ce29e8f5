/*
 * Interface of six methods: request start and end hooks, a message, passing a member id, name and
 * token onward, caching a UserInfoBean with phone and password, and going back.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;

public interface ILoginView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void loginJGIM(String memberId, String memberName, String token);

    void cacheLoginData(UserInfoBean userBean, String phone, String pwd);

    void goBack();
}
