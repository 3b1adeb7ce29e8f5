/*
 * Profile screen that loads the user's name, phone, email and avatar from the presenter. It lets
 * the user edit and save them, shows a QR code of the user id, and handles logout. The id_over
 * button works as a two-state toggle through its tag: 0 means view mode, and the first click
 * switches to 1 and enables editing. The next click validates the input, compresses any picked
 * avatar and calls saveData. The avatar is picked with PhotoPicker and returned in
 * onActivityResult into selectedPhotos, which saveInfo then reads. Logout clears the chat login
 * and the cached preferences, then restarts at LoginActivity.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.ScreenUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.genneral.view.zxing.encoding.EncodingHandler;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IPersonInfoView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.PersonInfoPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IPersonInfoPresenter;
import com.rensatia.xj_home.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.SharePreferenceManager;

import me.iwf.photopicker.PhotoPicker;

@Layout(R.layout.activity_preson_info)
@Head(R.layout.activity_head)
public class PersonInfoActivity extends BaseActivity implements IPersonInfoView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_over)
    private TextView id_over;

    @Id(R.id.tv_name)
    private TextView tv_name;

    @Click
    @Id(R.id.ll_modify_pwd)
    private LinearLayout ll_modify_pwd;
    @Click
    @Id(R.id.ivw_code)
    private ImageView ivw_code;

    @Click
    @Id(R.id.circle_img)
    private CircleImageView circle_img;

    @Click
    @Id(R.id.ll_exit)
    private LinearLayout ll_exit;

    @Id(R.id.tv_nickname)
    private TextView tv_nickname;
    @Id(R.id.tv_email)
    private TextView tv_email;
    @Id(R.id.tv_phone)
    private TextView tv_phone;

    private IPersonInfoPresenter iPersonInfoPresenter;

    /**
     * Holds at most one path, since the picker is limited to one photo; it is also passed back to
     * the picker as the preselection.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PopupWindow popupWindow;

    @Override
    public void initView() {
        // The avatar stays unclickable until edit mode, so the picker cannot open while the screen
        // is read-only.
        circle_img.setEnabled(false);
        tvw_title.setText("个人资料");
        id_over.setVisibility(View.VISIBLE);
        id_over.setText("编辑");
        id_over.setTextColor(getResources().getColor(jiguang.chat.R.color.black));
        // Tag 0 marks view mode; onLick reads this tag to decide between entering edit mode and
        // saving.
        id_over.setTag(0);
    }

    @Override
    public void initPresenterComple() {
        iPersonInfoPresenter = new PersonInfoPresenter(this);
        iPersonInfoPresenter.getPersonInfo();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.circle_img:
                ivw_add_img_onClick();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:
                // The tag is unboxed from Integer, so it must always be set before a click;
                // initView guarantees the initial 0.
                int flag = (int) id_over.getTag();
                if (flag == 0) {
                    id_over.setTag(1);
                    id_over.setText("保存");


                    tv_nickname.setEnabled(true);
                    tv_email.setEnabled(true);
                    tv_phone.setEnabled(true);
                    circle_img.setEnabled(true);

                } else {
                    // Disabling the button prevents duplicate saves; showErroeMsg re-enables it,
                    // including after a failed validation in saveInfo.
                    id_over.setEnabled(false);
                    saveInfo();
                }
                break;
            case R.id.ivw_code:
                showImage();
                break;
            case R.id.ll_modify_pwd:
                getToActivity(ModifyPwdActivity.class, null);
                break;
            case R.id.ll_exit:
                // Order matters: the chat session is closed while its user info can still be
                // cached, then local prefs are cleared. Next the login screen starts, every other
                // activity is finished, and last the presenter's exitOtp runs.
                loginOutSuccess();
                onClearCache();
                getToActivity(LoginActivity.class, null);
                ActivityTask.getInstance().finishOtherActivity(LoginActivity.class);
                iPersonInfoPresenter.exitOtp();
                break;
        }
    }


    private void showImage() {
        try {
            // Dismisses and drops any earlier popup so only one QR overlay exists at a time.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_person_info_code, null);

            LinearLayout llt_all = (LinearLayout) contentView.findViewById(R.id.llt_all);
            ImageView ivw_code = (ImageView) contentView.findViewById(R.id.ivw_code_show);

            llt_all.setOnClickListener(llt_all_dimiss_onClick);

            UserInfoBean ubf = loadUserInfo();
            // The QR bitmap spans the screen width minus dp2px(10), and the popup fills the
            // screen.
            int width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(10);
            Bitmap bitmap = EncodingHandler.createQRCode(ubf.getId(), width);
            ivw_code.setImageBitmap(bitmap);

            popupWindow = new PopupWindow(this);

            popupWindow.setContentView(contentView);
            popupWindow.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
            // ARGB colour with alpha 0xb0 (176 of 255): a mostly opaque black backdrop behind the
            // code.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAtLocation(this.ivw_code, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            Log.e("PersonInfoActivity", "showImage", e);
            ToastUtil.show(this, "二维码生成失败");
        }
    }

    /**
     * A tap anywhere on the popup's root layout closes it; the reference is cleared only on the
     * next showImage.
     */
    private View.OnClickListener llt_all_dimiss_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };


    private void ivw_add_img_onClick() {
        // Single photo, camera allowed, no preview; the choice arrives in onActivityResult.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(selectedPhotos)
                .start(this);
    }

    private void saveInfo() {
        // Nickname is required; phone and email are optional but must pass their format checks
        // when non-empty.
        String nic_name = tv_nickname.getText().toString();
        String email = tv_email.getText().toString();
        String phone = tv_phone.getText().toString();

        if (StringUtil.isEmpty(nic_name)) {
            showErroeMsg("请输入昵称");
            return;
        }

        if (!StringUtil.isEmpty(phone) && !StringUtil.checkMobileNumber(phone)) {
            showErroeMsg("手机号码不合法");
            return;
        }
        if (!StringUtil.isEmpty(email) && !StringUtil.checkEmail(email)) {
            showErroeMsg("请输入正确邮箱地址");
            return;
        }

        // Stays an empty list when no avatar was picked, so saveData then gets no files.
        List<File> updateBitmaps = new ArrayList<>();
        if (selectedPhotos.size() > 0) {
            // Uses the returned list, which holds the compressed files for the selected paths.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
        }

        iPersonInfoPresenter.saveData(nic_name, phone, email, updateBitmaps);


    }

    @Override
    public void initInfo(ValidatePersonInfo bean) {
        if (bean != null) {
            try {
                if (bean.getNameJson() != null) {
                    tv_name.setText(bean.getNameJson().getName());
                    tv_nickname.setText(bean.getNameJson().getName());
                }
                if (bean.getPhoneJson() != null) {
                    tv_phone.setText(bean.getPhoneJson().getPhone());
                }

                if (bean.getEmailJson() != null) {
                    tv_email.setText(bean.getEmailJson().getEmail());
                }

                // Uses the default head drawable as both placeholder and error image.
                PicassoHelper.load(this, PicassoHelper.imgPath(bean.getUserPic()), circle_img, R.drawable.comm_ico_head, R.drawable.comm_ico_head);

                //二维码
                UserInfoBean ubf = loadUserInfo();
                // Small 100-pixel inline QR of the user id; any exception from loading or encoding
                // shows the QR failure toast.
                Bitmap bitmap = EncodingHandler.createQRCode(ubf.getId(), 100);
                ivw_code.setImageBitmap(bitmap);
            } catch (Exception e) {
                Log.e("PersonInfoActivity", "initInfo", e);
                ToastUtil.show(this, "二维码生成失败");
            }
        }


    }

    @Override
    public void showErroeMsg(String err) {
        // Re-enables the save button so the user can retry after a validation or request error.
        id_over.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Both request codes are treated as picker results, and the paths are read from the
            // "SELECTED_PHOTOS" extra.
            if (requestCode == 666 || requestCode == 233) {//相册

                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // Cleared before copying, so a successful result with no photos also drops the
                // earlier pick.
                selectedPhotos.clear();

                if (photos != null && photos.size() > 0) {
                    selectedPhotos.addAll(photos);
                    // Previews the first, and only, chosen image in the avatar view.
                    PicassoHelper.loadPathImg(selectedPhotos.get(0), circle_img);
                }
            }
        }
    }

    /**
     * 极光
     **/
    public void loginOutSuccess() {
        // Caches the chat username and avatar path before logout; any exception is swallowed so
        // the rest of the exit sequence still runs.
        try {
            UserInfo userInfo = JMessageClient.getMyInfo();
            if (userInfo != null) {
                SharePreferenceManager.setCachedUsername(userInfo.getUserName());
                if (userInfo.getAvatarFile() != null) {
                    SharePreferenceManager.setCachedAvatarPath(userInfo.getAvatarFile().getAbsolutePath());
                }
                JMessageClient.logout();
            }
        } catch (Exception e) {
        }


    }


    //清缓存
    public void onClearCache() {
        //清除登录
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_memberId", "");
        // Login, community, validation, door-code and door-card keys are overwritten with empty
        // strings rather than removed.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectHchString", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", "");

        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", "");

        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "validateCommunityString", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userIsValidate", "");

        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_door_code", "");

        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_door_card_list", "");
    }


}
