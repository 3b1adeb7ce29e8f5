/*
 * Contract for the nearby community screen: it receives a GoodsBean, shows an enable dialog, and
 * navigates to a BaseActivity subclass with a Bundle and three Boolean flags, which as boxed types
 * may be null.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import android.os.Bundle;

import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.GoodsBean;

/**
 * 类描述：
 * 周边小区
 */
public interface INearbyCircle {


    void initGoodsData(GoodsBean bean);

    void showEnableDialog();

    void getToActivity(Class<? extends BaseActivity> toAcitvity, Bundle bundle, Boolean isMakeSourceData, Boolean finishYourself, Boolean isTiaozhuang);
}
