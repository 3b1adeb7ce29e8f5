/*
 * Changes the user's password: the three fields are trimmed and validated locally, and only a
 * fully valid set is passed to the presenter's modifyPasswordOtp. The submit button is disabled on
 * each tap and re-enabled by showMession, which both the local checks and the presenter's messages
 * use. back and the title icon close the screen.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IModifyPwdView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ModifyPwdPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IModifyPwdPresenter;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseActivity implements IModifyPwdView {

    @Id(R.id.id_title_menu)
    @Click
    private ImageView       ivw_left;
    @Id(R.id.id_title)
    private TextView        tvw_title;
    @Id(R.id.edt_old_pwd)
    private EditText        edt_old_pwd;
    @Id(R.id.edt_pwd)
    private EditText        edt_pwd;
    @Id(R.id.edt_pwd_again)
    private EditText        edt_pwd_again;
    @Id(R.id.bt_submit)
    @Click
    private Button          bt_submit;
    private IModifyPwdPresenter iModifyPwdPresenter;

    @Override
    public void initView() {
        tvw_title.setText("修改密码");
    }

    @Override
    public void initPresenterComple() {
        iModifyPwdPresenter = new ModifyPwdPresenter(this);
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                // Disabled before validation so repeated taps cannot submit twice; showMession
                // turns it back on.
                bt_submit.setEnabled(false);
                submit();
                break;
        }
    }

    private void submit() {
        String old = edt_old_pwd.getText().toString().trim();
        String pwd = edt_pwd.getText().toString().trim();
        String pwd_again = edt_pwd_again.getText().toString().trim();
        // Checks run in order and stop at the first failure: old password, new password,
        // confirmation, then equality. Because values are trimmed, " abc" and "abc" count as a
        // match. The confirmation is still passed to the presenter after the equality check.
        if (StringUtil.isEmpty(old))
            showMession("旧密码不能为空");
        else if (StringUtil.isEmpty(pwd))
            showMession("新密码不能为空");
        else if (StringUtil.isEmpty(pwd_again))
            showMession("确认密码不能为空");
        else if (!pwd.equals(pwd_again))
            showMession("两次输入密码不一致");
        else
            iModifyPwdPresenter.modifyPasswordOtp(old, pwd, pwd_again);
    }

    @Override
    public void showMession(String mession) {
        bt_submit.setEnabled(true);
        ToastUtil.show(this, mession);
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 请求开始
     */
    @Override
    public void onRequestStart() {
        // Shows the loading dialog; onRequestEnd cancels it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
