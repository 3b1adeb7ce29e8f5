/*
 * Lists housing-source entries and puts navigation behind login and owner-verification checks. At
 * creation the presenter is built around the content layout, given the refresh view and asked once
 * for the floor book data. It drives a progress dialog through onRequestStart and onRequestEnd and
 * reports errors through showMessage. When the presenter asks to open another screen,
 * getToActivity either starts it directly or shows a prompt dialog whose confirm button, an
 * OKListener, opens the login or verification screen instead. The one dialog field is shared by
 * both prompts and by the cancel and confirm listeners.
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IHouseSourceBooksView;
import com.dorvivo.ipss_home.classes.module.main.presenter.HouseSourceBooksPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IHouseSourceBooksPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_house_source_books)
public class HouseSourceBooksActivity extends BaseActivity implements IHouseSourceBooksView{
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

    IHouseSourceBooksPresenter iHouseSourceBooksPresenter;
    @Override
    public void initPresenterComple() {
        iHouseSourceBooksPresenter = new HouseSourceBooksPresenter(this, this,content);
        iHouseSourceBooksPresenter.initXrfreshView(xrefresh);
        // The data is requested only here, not on resume, so coming back to this screen does not
        // reload it.
        iHouseSourceBooksPresenter.get_floorBookHome();
    }

    @Override
    public void initView() {
        id_title.setText("房源信息");
    }
    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // Shows the loading dialog each time a request starts; onRequestEnd cancels it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isNoData() {

    }


    @Override
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle, Boolean isLogin, Boolean isValidate) {
        if (isLogin) {
            // Overwrites the field with the currently stored user, so a bean left from an earlier
            // call is not used.
            userInfoBean = loadUserInfo();
            if (userInfoBean == null) {
                // A single dialog field holds both prompts. A new dialog is built when none is
                // held or the held one is no longer showing, and the field is cleared only by a
                // button click while the dialog is showing.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(this,
                            "温馨提示", "该功能仅对登录用户开放",
                            "取消", "立即登录",
                            cancelClickListener,
                            new OKListener(LoginActivity.class, true));
                }
                showDialog(dialog);
                return;
            }
        }
        if (isLogin && isValidate) {
            // Verification state comes from the application-wide flag, not from the user bean.
            if (!MApplication.userIsValidate) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(this,
                            "温馨提示", "      该功能仅对小区认证用户开放，为了更好的为您服务，诚邀您开通业主认证，谢谢。",
                            "取消", "立即认证",
                            cancelClickListener,
                            new OKListener(UserServiceValidateActivity.class, false));
                }
                showDialog(dialog);
                return;
            }
        }
        // Reached only when neither prompt applies; the bundle is passed on only on this path.
        startActivityDefault(activity, bundle);
    }
    /**
     * Replaced by the result of loadUserInfo in getToActivity before it is read.
     */
    UserInfoBean userInfoBean              = new UserInfoBean();
    public Dialog  dialog                  = null;

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancels and clears only a dialog that is showing; a held but hidden dialog stays in
            // the field until getToActivity replaces it.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            }
        }
    };

    /**
     * The parameter shadows the field. The show call is skipped when the dialog is already
     * showing, so repeated requests do not show it again.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
    /**
     * Confirm-button action: starts the target screen, finishes this activity if asked to, then
     * dismisses the held dialog.
     */
    class OKListener implements View.OnClickListener {
        public Class<? extends BaseActivity> activity;
        boolean isFinish = false;

        public OKListener(Class<? extends BaseActivity> activity,
                          boolean isFinish) {
            super();
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onClick(View v) {
            // Always passes null, so the target screen starts without extras.
            jumpActivity(null);
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            }
        }

        private void jumpActivity(Bundle bundle) {
            Intent intent = new Intent(HouseSourceBooksActivity.this, activity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            // When isFinish is true the activity finishes right after starting the target, before
            // onClick cancels the dialog.
            if (isFinish)
                finish();
        }
    }
}
