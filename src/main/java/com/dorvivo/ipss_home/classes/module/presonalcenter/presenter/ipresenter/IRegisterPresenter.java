/*
 * Declares registration presenter operations: validating a phone number, requesting a code with an
 * image code shown in an ImageView, and registering under an OrgBean.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import android.widget.ImageView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;

public interface IRegisterPresenter {
    public void validatePhoneNo(String phoneNo, String imageCode, String url);
    public void getCode(String phoneNo, String imageCode, String url, ImageView img);
    public void register(OrgBean org, String phoneNo, String password, String code);
}
