/*
 * Collects a new password twice and, once both entries are present and equal, hands them to the
 * presenter's setPassword together with the phone, code and orgCode extras taken from the
 * launching intent. The extras are read in initPresenterComple before the presenter is built. The
 * submit button is disabled on tap, and showMession is what enables it again, so every validation
 * failure restores it. onRequestStart and onRequestEnd show and dismiss a progress dialog around
 * the presenter's request.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IRetrieveView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.RetrievePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IRetrievePresenter;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_retrieve_pwd)
public class RetrieveActivity extends BaseActivity implements IRetrieveView {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.edt_pwd)
    private EditText edt_pwd;

    @Id(R.id.edt_pwd_again)
    private EditText edt_pwd_again;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    private IRetrievePresenter iRetrievePresenter;
    /**
     * phone, code and orgCode are set only from the intent extras; with no extras bundle all three
     * stay null and are passed to setPassword as null.
     */
    private String phone;
    private String code;
    private String orgCode;

    @Click
    @Id(R.id.tv_login)
    private TextView tv_login;

    @Override
    public void initPresenterComple() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            phone = bundle.getString("phone");

            code = bundle.getString("code");

            orgCode = bundle.getString("orgCode");

        }

        // Built after the extras are read, so submit() always sees the final values of the three
        // fields.
        iRetrievePresenter = new RetrievePresenter(this, this);

    }

    @Override
    public void initView() {
        tvw_title.setText("找回密码");
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {

            case R.id.id_title_menu:

                finish();

                break;

            case R.id.bt_submit:

                // Disabling before submit() stops a second tap from sending a duplicate request;
                // the button stays disabled on the success path unless showMession is called.
                bt_submit.setEnabled(false);

                submit();

                break;

            case R.id.tv_login:

                ActivityTask.getInstance().finishOtherActivity(LoginActivity.class);

                break;

        }
    }

    public void submit() {

        // Both inputs are trimmed before checking and comparing, so " abc" and "abc " count as
        // matching and "abc" is what gets sent.
        String pwd = edt_pwd.getText().toString().trim();

        String pwd_again = edt_pwd_again.getText().toString().trim();

        // Checks run in order (new password empty, confirmation empty, mismatch), and only the
        // first failing message is shown.
        if (StringUtil.isEmpty(pwd)) {

            showMession("请输入新密码");

        } else if (StringUtil.isEmpty(pwd_again)) {

            showMession("请输入确认密码");

        } else if (!pwd.equals(pwd_again)) {

            showMession("新密码和确认密码不一致");

        } else {

            // Argument order is orgCode, phone, new password, code; the confirmation value is not
            // sent.
            iRetrievePresenter.setPassword(orgCode, phone, pwd, code);

        }

    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void showMession(String mession) {

        // Re-enables the submit button that onLick disabled, whichever path produced the message.
        bt_submit.setEnabled(true);

        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
