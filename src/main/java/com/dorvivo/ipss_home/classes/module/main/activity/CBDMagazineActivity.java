/*
 * Shows the magazine content through a presenter that fills the content layout itself and drives
 * the pull-to-refresh view. The first data request is made as soon as the presenter is created. A
 * progress dialog covers each request, from onRequestStart until onRequestEnd. getToActivity
 * applies the same login and validation prompts as the property menu screen, using one shared
 * dialog field.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.ICBDMagazineView;
import com.dorvivo.ipss_home.classes.module.main.presenter.CBDMagazinePresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.ICBDMagazinePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.rensatia.xj_home.R;

/**
 * Description：CBD杂志界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cbdmagazine)
public class CBDMagazineActivity extends BaseActivity implements ICBDMagazineView {
    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.tv_book_title)
    private TextView tv_book_title;


    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;

    ICBDMagazinePresenter cbdMagazinePresenter;
    UserInfoBean userInfoBean = new UserInfoBean();
    public Dialog dialog = null;

    @Override
    public void initPresenterComple() {
        // The content layout goes to the presenter, which fills it directly rather than through
        // this activity.
        cbdMagazinePresenter = new CBDMagazinePresenter(this, this,content);
        cbdMagazinePresenter.initXrfreshView(xrefresh);
        // Runs after the refresh view is wired, so the first load starts with refresh handling in
        // place.
        cbdMagazinePresenter.get_floorBookHome();
    }

    @Override
    public void initView() {
        id_title.setText("CBD杂志");

    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }


    @Override
    public void onRequestStart(boolean isShowDialog) {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isNoData() {

    }


    /**
     * A missing login shows the login prompt and stops. With both flags set, an unvalidated user
     * gets the validation prompt. Every other case starts the target directly.
     */
    @Override
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle
            bundle, Boolean isLogin, Boolean isValidate) {
        if (isLogin) {
            //需要登录
            userInfoBean = loadUserInfo();
            if (userInfoBean == null) {
                // A prompt already on screen is kept rather than replaced.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "该功能仅对登录用户开放", "取消",
                            "立即登录", cancelClickListener, new OKListener(LoginActivity.class, true));

                }
                showDialog(dialog);

                return;
            }
        }
        if (isLogin && isValidate) {
            //判断是否是认证用户,认证用户放行，非认证用户做提示去认证,相当于需要登录并且需要做是认证检测
                if (!MApplication.userIsValidate) {
                    // A prompt that is still showing is kept; otherwise this one is built fresh.
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "      该功能仅对小区认证用户开放，为了更好的为您服务，诚邀您开通业主认证，谢谢。", "取消",
                                "立即认证", cancelClickListener, new OKListener(UserServiceValidateActivity.class, false));

                    }
                    showDialog(dialog);
                } else {
                    startActivityDefault(activity, bundle);
                }
        } else {
            startActivityDefault(activity, bundle);
        }
    }

    //设置对话框的取消按钮点击事件
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * Ignores null and dialogs already showing.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * OK handler for the prompts: it starts the target activity, closes the prompt and, when
     * isFinish is set, finishes this screen.
     */
    class OKListener implements View.OnClickListener {
        public Class<? extends BaseActivity>
                activity;
        boolean isFinish;

        public OKListener(Class<? extends BaseActivity> activity, boolean isFinish) {
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onClick(View v) {
            // The target is started first; only then is the prompt cancelled and the slot cleared.
            jumpActivity(null);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }

        private void jumpActivity(Bundle
                                          bundle) {
            Intent intent = new Intent(CBDMagazineActivity.this, activity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            // True only for the login prompt, so the magazine screen closes once login opens.
            if (isFinish) {
                finish();
            }
        }
    }
}
