/*
 * Runs a password-recovery screen: the user enters a phone number, passes an image captcha to
 * request an SMS code, then submits the phone and code for validation. Annotated views are bound
 * and their clicks routed to onLick, which hands off to getCode, next or finish. getCode checks
 * the phone and opens a dialog that loads the captcha image over HTTP on a worker thread;
 * confirming it passes the typed captcha to the presenter. The presenter answers through the view
 * callbacks: starTimer begins a 60-second countdown and closes the dialog, cancelTimer stops it,
 * and onRequestStart/End show and hide a progress dialog.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.DeviceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.OnClickUntils;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.TimeCount;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IForgetPwdView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ForgetPwdPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IForgetPwdPresenter;
import com.dorvivo.ipss_home.config.AppConfig;
import com.rensatia.xj_home.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_forget_pwd)
public class ForgetPwdActivity extends BaseActivity implements IForgetPwdView {
    @Id(R.id.id_title)
    private TextView tvw_title;

    /**
     * Shows the name of the OrgBean returned by the picker in onActivityResult.
     */
    @Id(R.id.tv_rent)
    private TextView tv_rent;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.bt_next)
    private Button bt_next;
    @Click
    @Id(R.id.tv_login)
    private TextView tv_login;
    @Click
    @Id(R.id.tv_get_code)
    private TextView tv_get_code;

    /**
     * Opens the picker when clicked, but initView hides it along with the divider view.
     */
    @Click
    @Id(R.id.ll_rent)
    private LinearLayout ll_rent;
    @Id(R.id.view)
    private View view;

    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_code)
    private EditText edt_code;
    /**
     * Replaced on every starTimer call and null until the first one, which is why cancelTimer
     * checks it.
     */
    private TimeCount timeCount;
    private IForgetPwdPresenter iForgetPwdPresenter;
    private OrgBean orgBean;

    /**
     * Static, so it is shared across instances; each verificationCodeDialog call overwrites it,
     * and onDestroy clears it.
     */
    public static Dialog verificationCodeDialog;
    /**
     * Last captcha text typed in the dialog, read untrimmed.
     */
    private String mCode;

    @Override
    public void initView() {
        tvw_title.setText("找回密码");
        ll_rent.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    @Override
    public void initPresenterComple() {
        // next and the dialog's confirm button both call into this presenter, so it must exist
        // before those clicks arrive.
        iForgetPwdPresenter = new ForgetPwdPresenter(this, this);
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.ll_rent:
                Intent intent = new Intent(this, SelectOrgActivity.class);
                // Request code 100 is the value onActivityResult checks for.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_login:
                finish();
                break;
            case R.id.bt_next:
                next();
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * checkPhoneNo runs first and shows its own toast on failure; only after it passes are the
     * phone and code checked for emptiness and sent trimmed.
     */
    private void next() {
        if (checkPhoneNo()) {
            if (StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
                showMession("手机号码不能为空");
            } else if (StringUtil.isEmpty(edt_code.getText().toString().trim())) {
                showMession("验证码不能为空");
            } else {
                // The first argument is passed as an empty string; the phone and code follow.
                iForgetPwdPresenter.validatePhoneNo("", edt_phone.getText().toString().trim(),edt_code.getText().toString().trim());
            }
        }
    }

    private void getCode() {
        if (checkPhoneNo()) {
            verificationCodeDialog();
        }
    }

    @Override
    public void starTimer() {
        // 60000 ms in 1000 ms steps gives 60 one-second ticks; the code button and phone field are
        // handed to the countdown.
        timeCount = new TimeCount(60000, 1000, tv_get_code, edt_phone);
        timeCount.startTime();
        // Closes the captcha dialog once the countdown starts.
        if (verificationCodeDialog != null) {
            verificationCodeDialog.dismiss();
        }
    }

    @Override
    public void cancelTimer() {
        if (timeCount != null) {
            // onFinish is called directly before cancel, so its end-of-countdown work runs even
            // when the countdown is stopped early.
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    /**
     * Builds a new dialog on every call rather than reusing the previous one.
     */
    public void verificationCodeDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.item_code_dialog, null);
        verificationCodeDialog = new Dialog(this, R.style.user_define_dialog);
        ViewGroup.LayoutParams layoutParams = new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        verificationCodeDialog.setContentView(layout, layoutParams);
        // With both settings off, neither an outside tap nor Back closes the dialog; only its
        // cancel button, starTimer or onDestroy does.
        verificationCodeDialog.setCanceledOnTouchOutside(false);
        verificationCodeDialog.setCancelable(false);
        final ImageView ig_code = (ImageView) verificationCodeDialog.findViewById(R.id.ig_code);
        Button btn_display = (Button) verificationCodeDialog.findViewById(R.id.btn_display);
        Button btn_sure = (Button) verificationCodeDialog.findViewById(R.id.btn_hand_up);
        final EditText ed_code = (EditText) verificationCodeDialog.findViewById(R.id.ed_code);
        // Loads the first image as soon as the dialog is built; tapping the image fetches a new
        // one.
        sendPost(ig_code);//加载图形验证码，点击图片可刷新
        ig_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPost(ig_code);
            }
        });
        btn_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verificationCodeDialog != null) {
                    verificationCodeDialog.dismiss();
                }
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCode = ed_code.getText().toString();
                if (StringUtil.isEmpty(mCode)) {
                    showMession("请输入验证码");

                } else {
                    // The code request is sent only when isFastClick returns true.
                    if (OnClickUntils.isFastClick()) {
                        iForgetPwdPresenter.getCode("", mCode, edt_phone.getText().toString().trim(), ig_code);
                    }
                }
            }
        });
        Window dialogWindow = verificationCodeDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 250 by 260 dp, converted to pixels for the window attributes.
        p.width = DeviceUtil.Dp2Px(this, 250);
        p.height = DeviceUtil.Dp2Px(this, 260);
        // A transparent window background leaves only the inflated layout visible.
        verificationCodeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(p);
        verificationCodeDialog.show();
    }

    @Override
    public void sendPost(final ImageView ig_code) {
        // call.execute blocks, so the request runs on a plain thread and every view update is
        // posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    // The phone field's text is read on the worker thread at the moment of the
                    // request.
                    RequestBody requestBody = new FormBody.Builder()
                            .add("phone", edt_phone.getText().toString().trim())
                            .build();
                    Request request = new Request.Builder()
                            .url(AppConfig.baseURL+"/web/captcha")
                            .post(requestBody)
                            .build();
                    final Call call = okHttpClient.newCall(request);
                    Response response = call.execute();
                    // The whole body is read on the worker thread before switching to the UI
                    // thread.
                    final String string = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                // Expects a Base64 image under "obj"; optString yields an empty
                                // string when the key is absent, and decodeByteArray returns null
                                // for bytes that are not an image, which leaves the ImageView
                                // blank.
                                byte[] decode = Base64.decode(jsonObject.optString("obj"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                ig_code.setImageBitmap(bitmap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMession("图形验证码加载失败，请点击图片重试");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty, then
     * length not exactly 11, then checkMobileNumber; a 10-digit input fails at the length step.
     */
    public boolean checkPhoneNo() {
        boolean flag = false;
        if (StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号为空");
        } else if (edt_phone.getText().toString().trim().length() != 11) {
            ToastUtil.show(this, "手机号长度错误");
        } else if (!StringUtil.checkMobileNumber(edt_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号格式错误");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        // Shown when the presenter starts a request and dismissed by onRequestEnd.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }


    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    protected void onDestroy() {
        if (verificationCodeDialog != null) {
            verificationCodeDialog.dismiss();
            verificationCodeDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and result codes must be 100, and a null Intent is skipped.
        if (requestCode == 100 && resultCode == 100&&data!=null) {
            // The picker must put a Serializable OrgBean under the "bean" key; a missing extra
            // leaves the label unchanged.
            orgBean = (OrgBean) data.getSerializableExtra("bean");
            if (orgBean != null) {
                tv_rent.setText(orgBean.getName());
            }
        }
    }
}
