/*
 * Drives account registration: the user enters a phone number, solves an image captcha in a modal
 * dialog to get a verification code, then submits that code with a password typed twice. onLick
 * routes each tap to its flow, and checkPhoneNo gates both the captcha dialog and registration.
 * The captcha image comes from a direct HTTP POST on a background thread and is decoded back on
 * the UI thread. Code requests, phone/code validation and final registration go through the
 * presenter, which is given this activity as its view. submit, starTimer, cancelTimer and the
 * progress hooks are view-interface overrides that are not called in this file. The `type` extra
 * decides whether leaving returns to MainActivity.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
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
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.DeviceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.OnClickUntils;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.TimeCount;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IRegisterView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.RegisterPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IRegisterPresenter;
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

/**
 * <p/>
 * <p/>
 * <p/>
 * description：注册页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_register)

public class RegisterActivity extends BaseActivity implements IRegisterView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.bt_register)
    private Button bt_register;
    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    @Click
    @Id(R.id.tv_get_code)
    private TextView tv_get_code;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_code)
    private EditText edt_code;
    @Id(R.id.edt_pwd)
    private EditText edt_pwd;
    @Id(R.id.edt_pwd_again)
    private EditText edt_pwd_again;
    @Id(R.id.view)
    private View view;
    /**
     * Replaced by a new instance on every starTimer call; cancelTimer touches it only if one has
     * been created.
     */
    private TimeCount timeCount;
    /**
     * Comes from the launch extras and stays null when none are passed. Only the value "1" changes
     * behaviour: back or the title button then opens MainActivity.
     */
    private String type;
    private IRegisterPresenter iRegisterPresenter;

    @Click
    @Id(R.id.tv_login)
    private TextView tv_login;
    /**
     * Last captcha text typed in the dialog, handed to the presenter's getCode.
     */
    private String mCode;
    /**
     * Static, so one dialog reference is shared across all instances of this activity. Each
     * verificationCodeDialog() call overwrites it, and onDestroy dismisses and nulls it.
     */
    public static Dialog verificationCodeDialog;
    @Id(R.id.tv_rent)
    private TextView tv_rent;
    /**
     * Organisation returned by SelectOrgActivity via onActivityResult; only its name is displayed.
     */
    private OrgBean orgBean;

    @Click
    @Id(R.id.ll_rent)
    private LinearLayout ll_rent;


    @Override
    public void initView() {
        tvw_title.setText("注册");
        id_over.setText("浏览一下");
        id_over.setVisibility(View.VISIBLE);
        id_over.setTextColor(Color.parseColor("#00b0f0"));
        ll_rent.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    @Override
    public void initPresenterComple() {
        // The optional type extra is read before the presenter is built with this activity as both
        // context and view.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        iRegisterPresenter = new RegisterPresenter(this, this);
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.ll_rent:
                // Request code 100 is the one onActivityResult handles, and it also requires
                // result code 100.
                Intent intent = new Intent(this, SelectOrgActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_get_code:
                getCode();

                break;
            case R.id.tv_login:
                // ActivityTask is asked to finish the other activities, keyed on this class; then
                // login opens and this screen finishes.
                ActivityTask.getInstance().finishOtherActivity(RegisterActivity.class);
                getToActivity(LoginActivity.class, null);
                finish();
                break;
            case R.id.id_title_menu:
                // Only a type "1" launch returns to MainActivity here; in every case this screen
                // finishes.
                if ("1".equals(type)) {
                    getToActivity(MainActivity.class, null);
                }
                finish();
                break;

            case R.id.id_over:
                // Browse path: opens SelectOrgActivity with type "0" and does not finish, so this
                // screen stays underneath.
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                getToActivity(SelectOrgActivity.class, bundle);
                break;
            case R.id.bt_register:
                // Disabled first to block repeat taps. Every failed local check re-enables it,
                // through showMession or the else branch of register(). On the success path it
                // stays disabled until some callback such as showMession runs.
                bt_register.setEnabled(false);
                register();

                break;
        }
    }


    /**
     * 注册
     */
    private void register() {
        // Checks run in this order: phone, code, password, confirmation, match. The first failure
        // shows its message and stops.
        if (checkPhoneNo()) {
            if (StringUtil.isEmpty(edt_code.getText().toString().trim())) {
                showMession("验证码不能为空");
            } else if (StringUtil.isEmpty(edt_pwd.getText().toString().trim())) {
                showMession("密码不能为空");
            } else if (StringUtil.isEmpty(edt_pwd_again.getText().toString().trim())) {
                showMession("确认密码不能为空");
            } else if (!edt_pwd.getText().toString().trim().equals(edt_pwd_again.getText().toString().trim())) {
                showMession("两次输入密码不一致");
            } else {
                // All local checks passed: the presenter validates the phone and SMS code, with an
                // empty first argument. The register request itself is sent from submit().
                iRegisterPresenter.validatePhoneNo("", edt_phone.getText().toString().trim(), edt_code.getText().toString().trim());
            }

        } else {
            // checkPhoneNo toasts directly rather than through showMession, so the button has to
            // be re-enabled here.
            bt_register.setEnabled(true);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The captcha request posts the phone number, so the dialog opens only after that number
        // passes checkPhoneNo.
        if (checkPhoneNo()) {
            verificationCodeDialog();
        }
    }


    /**
     * 开始计时
     */
    @Override
    public void starTimer() {
        // Starts a TimeCount with 60000 and 1000, bound to the code button and the phone field. It
        // then closes the captcha dialog because a code request has succeeded.
        timeCount = new TimeCount(60000, 1000, tv_get_code, edt_phone);
        timeCount.startTime();
        if (verificationCodeDialog != null)
            verificationCodeDialog.dismiss();
    }

    /**
     * 取消计时
     */
    @Override
    public void cancelTimer() {
        // onFinish is invoked directly before cancel, so TimeCount's finish handling still runs
        // when the countdown is cut short.
        if (timeCount != null) {
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    /**
     * Builds a fresh captcha dialog on each call and stores it in the static field. It loads the
     * first image, wires the buttons, sizes the window and shows it.
     */
    public void verificationCodeDialog() {

        View layout = LayoutInflater.from(this).inflate(R.layout.item_code_dialog, null);
        verificationCodeDialog = new Dialog(this, R.style.user_define_dialog
        );
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        verificationCodeDialog.setContentView(layout, layoutParams);
        // Outside taps and the back key cannot close it; only btn_display, or a successful
        // starTimer, dismisses it.
        verificationCodeDialog.setCanceledOnTouchOutside(false);
        verificationCodeDialog.setCancelable(false);
        final ImageView ig_code = (ImageView) verificationCodeDialog.findViewById(R.id.ig_code);
        Button btn_display = (Button) verificationCodeDialog.findViewById(R.id.btn_display);
        Button btn_hand_up = (Button) verificationCodeDialog.findViewById(R.id.btn_hand_up);
        final EditText ed_code = (EditText) verificationCodeDialog.findViewById(R.id.ed_code);
        // Loads the first captcha image immediately; tapping the image requests a new one.
        sendPost(ig_code);
        ig_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPost(ig_code);
            }
        });
        btn_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // btn_display closes the dialog without requesting a code.
                if (verificationCodeDialog != null)
                    verificationCodeDialog.dismiss();
            }
        });
        btn_hand_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCode = ed_code.getText().toString();
                // Empty input is rejected locally. Otherwise the presenter is called only when
                // OnClickUntils.isFastClick() returns true, and it receives ig_code as well.
                if (StringUtil.isEmpty(mCode)) {
                    showMession("请输入验证码");
                } else {
                    if (OnClickUntils.isFastClick())
                        iRegisterPresenter.getCode("", mCode, edt_phone.getText().toString().trim(), ig_code);
                }

            }
        });


        Window dialogWindow = verificationCodeDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Fixes the window at 250 by 260 dp, converted to pixels by DeviceUtil. The transparent
        // background leaves only the inflated layout drawn.
        p.width = DeviceUtil.Dp2Px(RegisterActivity.this, 250);
        p.height = DeviceUtil.Dp2Px(RegisterActivity.this, 260);
        verificationCodeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(p);

        verificationCodeDialog.show();
    }


    @Override
    public void sendPost(final ImageView ig_code) {
        // The blocking call.execute() runs on a new thread because Android forbids network access
        // on the main thread. The body is read there, then parsed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    // Sends the trimmed phone number as the single form field to AppConfig.baseURL
                    // plus /web/captcha.
                    RequestBody requestBody = new FormBody.Builder()
                            .add("phone", edt_phone.getText().toString().trim())
                            .build();
                    Request request = new Request.Builder()
                            .url(AppConfig.baseURL + "/web/captcha")
                            .post(requestBody)
                            .build();
                    Call call = okHttpClient.newCall(request);
                    Response response = call.execute();
                    final String json = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                byte[] bitmapArray;
                                // The obj field carries the captcha image as Base64; it is decoded
                                // to bytes, then to a Bitmap, and set on the dialog's image view.
                                bitmapArray = Base64.decode(jsonObject.optString("obj"), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                                ig_code.setImageBitmap(bmp); //刷新
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 验证手机号
     *
     * @return
     */
    public boolean checkPhoneNo() {
        // Three checks, each with its own toast: non-empty, exactly 11 characters after trimming,
        // then StringUtil.checkMobileNumber. For example, a 10-digit entry stops at the length
        // check and never reaches the format check.
        if (StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
            ToastUtil.show(RegisterActivity.this, "手机号为空");
            return false;
        }

        if (edt_phone.getText().toString().trim().length() != 11) {
            ToastUtil.show(RegisterActivity.this, "手机号长度错误");
            return false;
        }

        if (!StringUtil.checkMobileNumber(edt_phone.getText().toString().trim())) {
            ToastUtil.show(RegisterActivity.this, "手机号格式错误");
            return false;
        }
        return true;
    }

    @Override
    public void submit() {
        // Sends phone, password and SMS code, with a null first argument. The confirmation field
        // is not sent because register() has already matched it.
        iRegisterPresenter.register(null, edt_phone.getText().toString().trim(), edt_pwd.getText().toString().trim(), edt_code.getText().toString().trim());
    }


    @Override
    public void showMession(String mession) {
        // Serves as the error path: every message re-enables the register button before the toast
        // is shown.
        bt_register.setEnabled(true);
        ToastUtil.show(RegisterActivity.this, mession);
    }

    @Override
    public void onRequestStart() {
        // Paired with onRequestEnd, which cancels this dialog through the same utility.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses and clears the static dialog so it is not held after this activity is
        // destroyed.
        if (verificationCodeDialog != null) {
            verificationCodeDialog.dismiss();
            verificationCodeDialog = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With type "1", back opens MainActivity first; the default back handling still runs
            // afterwards.
            if ("1".equals(type)) {
                getToActivity(MainActivity.class, null);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Only result code 100 with a non-null bean updates tv_rent; any other result
                // keeps the earlier choice.
                if (resultCode == 100) {
                    if (data != null) {
                        orgBean = (OrgBean) data.getSerializableExtra("bean");
                        if (orgBean != null) {
                            tv_rent.setText(orgBean.getName());
                        }
                    }

                }
                break;
        }
    }
}
