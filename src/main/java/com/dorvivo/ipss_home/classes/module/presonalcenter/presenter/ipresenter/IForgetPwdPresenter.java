/*
 * Declares presenter operations for the forgotten-password screen: validating a phone number and
 * requesting a code shown with an image.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import android.widget.ImageView;

public interface IForgetPwdPresenter {
    public void validatePhoneNo(String phoneNo, String code, String id);
    public void getCode(String phoneNo, String imageCode, String code, ImageView img);
}
