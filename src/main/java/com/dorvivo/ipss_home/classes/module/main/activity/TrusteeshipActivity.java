/*
 * Hosts the trusteeship page on BaseActivity using the head and layout named in its annotations;
 * the presenter and view hooks are empty and onCreate only defers to the superclass, so no data is
 * loaded.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;

import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.ITrusteeshipView;
import com.rensatia.xj_home.R;

/**
 * 托管页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_trusteeship)
public class TrusteeshipActivity extends BaseActivity implements ITrusteeshipView {


    @Override
    public void initPresenterComple() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initView() {

    }

}
