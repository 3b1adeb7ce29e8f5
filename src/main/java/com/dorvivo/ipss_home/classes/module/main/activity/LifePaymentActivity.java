/*
 * Shows a menu with three tappable entries and a back button. Taps arrive in onLick: both property
 * entries go through getToActivity, and the parking entry only shows a notice. getToActivity
 * checks the user profile from loadUserInfo and then MApplication.userIsValidate. If either check
 * fails it shows a prompt whose confirm button, an OKListener, opens the login or validation
 * screen. Every prompt goes through the single dialog field, so only one prompt exists at a time.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.rensatia.xj_home.R;

/**
 * 生活缴费的 activity
 */
@Layout(R.layout.activity_life_payment)
@Head(R.layout.activity_head)
public class LifePaymentActivity extends BaseActivity{

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.llt_pay_for_property)
    private LinearLayout llt_pay_for_property;

    @Click
    @Id(R.id.llt_pre_pay_property)
    private LinearLayout llt_pre_pay_property;

    @Click
    @Id(R.id.llt_parking_fee)
    private LinearLayout llt_parking_fee;



    /**
     * Shared by every prompt on this screen: it is reused while it is showing, and a button click
     * cancels it and sets it back to null.
     */
    public Dialog dialog = null;
    /**
     * Replaced by the result of loadUserInfo on each gated navigation, so this initial instance is
     * only a placeholder until then.
     */
    UserInfoBean userInfoBean = new UserInfoBean();

    @Override
    public void initPresenterComple() {

    }

    @Override
    public int statusBarTintResource() {
        return R.color.main_bg;
    }

    @Override
    public void initView() {
        tvw_title.setText("物业缴费");
    }

    /**
     * Dispatches on the tapped view's id. Both property entries pass true for login and true for
     * validation, so they need a logged-in, validated user.
     */
    @Override
    public void onLick(View view) {
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.llt_pay_for_property:
                getToActivity(PayPropertyActivity.class, null, true,true);
                break;
            case R.id.llt_pre_pay_property:
                getToActivity(PrePropertyPaymentActivity.class,null,true,true);
                break;
            case R.id.llt_parking_fee:
                showMessage();
                break;
            default:
                break;
        }
    }
    /**
     * 该功能暂未开通
     */
    public void showMessage(){
        // A dialog is built only when none is showing. If another prompt is already up, that
        // prompt stays and the call that follows does nothing.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtil.showForceUpdateCustomDialog(this, "温馨提示", "正在建设中", "确定", cancelClickListener);
        }
        showDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        // Skips null and dialogs already on screen, so repeated taps never show the same dialog
        // twice.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }
    View.OnClickListener cancelClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // Clearing the field after cancel makes the next prompt build a new dialog instead of
            // reusing a dismissed one.
            if (null != dialog && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }

        }
    };

    //登录验证，以及是否为认证用户
    private void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle, Boolean isLogin, Boolean isValidate) {

        // A null profile means no one is logged in. The return stops before the validation check
        // and the navigation.
        if(isLogin){
            userInfoBean = loadUserInfo();

            if(userInfoBean == null){
                if (dialog == null || !dialog.isShowing()) {
                    //不是登录用户
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "该功能仅对登录用户开放", "取消", "立即登录", cancelClickListener, new OKListener(LoginActivity.class, true));
                }
                showDialog(dialog);
                return;
            }
        }
        // With isLogin false, this falls straight to the else branch and skips both checks.
        // Example: a logged-in user with userIsValidate false tapping the pay entry gets the
        // validation prompt instead of the activity.
        if(isLogin && isValidate && !MApplication.userIsValidate){

            if (dialog == null || !dialog.isShowing()) {
                //不是认证用户
                dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "该功能仅对本小区认证用户开放", "取消", "立即认证", cancelClickListener, new OKListener(UserServiceValidateActivity.class, false));
            }
            showDialog(dialog);
        }else {
            //是登录用户，以及认证用户
            startActivityDefault(activity, bundle);

        }
    }


    /**
     * Confirm-button handler for the gate prompts. It opens the given activity, and isFinish
     * controls whether this screen closes: true for login, false for validation.
     */
    class OKListener implements View.OnClickListener {

        public Class<? extends BaseActivity> activity;
        boolean isFinish=false;

        public OKListener(Class<? extends BaseActivity> activity, boolean isFinish) {
            this.activity = activity;
            this.isFinish=isFinish;

        }

        @Override
        public void onClick(View v) {
            // Navigation happens first, then the shared dialog is cancelled and cleared just as in
            // cancelClickListener.
            jumpActivity(null);
            if (null != dialog && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }

        }

        private void jumpActivity(Bundle bundle) {
            Intent intent = new Intent(LifePaymentActivity.this, activity);
            // The only caller passes null, so no extras are added in the current flow.
            if (null != bundle) {
                intent.putExtras(bundle);
            }

            startActivity(intent);
            if(isFinish){
                finish();
            }
        }
    }
}
