/*
 * Shows a house-listing page. On start the presenter is created and asked for data, and the view
 * callbacks it drives show a progress dialog, toast messages and finally call setData. setData
 * keeps the first returned record in beanHouse, fills in the policy and phone texts, and inflates
 * one clickable row per media item into ll_house_list. The policy button and phone text read
 * beanHouse later, so until data arrives the policy tap does nothing and the phone tap shows a
 * toast. Navigation goes through getToActivity, which can hold a page behind login or resident
 * validation by showing a reusable prompt dialog.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.CallPhoneManage;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IHouseSourceShowView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseSourceItem;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseSourceShowBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.HouseSourceShowPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IHouseSourceShowPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 房源展示
 * </pre>
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_house_source_show)
public class HouseSourceShowActivity extends BaseActivity implements IHouseSourceShowView {

    /**
     * Created in initPresenterComple and used only to start the fetch.
     */
    IHouseSourceShowPresenter iHouseSourceShowPresenter;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.btn_sale_detail)
    private TextView btn_sale_detail;//政策详情

    @Click
    @Id(R.id.tv_phone_detail)
    private TextView tv_phone_detail;//拨打电话

    @Id(R.id.tv_sale_detail)
    private TextView tv_sale_detail;//政策内容

    @Id(R.id.ll_house_list)
    private LinearLayout ll_house_list;

    /**
     * First record from setData; stays null when nothing comes back, which both click handlers
     * check before use.
     */
    private HouseSourceShowBean beanHouse;

    @Override
    public void initPresenterComple() {
        iHouseSourceShowPresenter = new HouseSourceShowPresenter(this, this);
        // Starts the fetch; through the view interface the result is expected to arrive in
        // setData.
        iHouseSourceShowPresenter.get_houseSaleHome();
    }

    @Override
    public void initView() {
        id_title.setText("房源展示");
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_sale_detail:
                // Before data arrives the policy tap is ignored; the policy text goes to the
                // detail page under the key "content".
                if (beanHouse != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", beanHouse.housePolicy);
                    getToActivity(HouseSourceDetailActivity.class, bundle, false, false);
                }

                break;
            case R.id.tv_phone_detail:
                // A missing record and an empty number both fall through to the toast; otherwise
                // CallPhoneManage takes the number.
                if (beanHouse != null && !StringUtil.isEmpty(beanHouse.telephone)) {
                    CallPhoneManage.getInstance().requestSinglePression(this, beanHouse.telephone);
                } else {
                    ToastUtil.show(this, "暂无垂询电话");
                }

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
        // Shows a progress dialog with a loading animation until onRequestEnd dismisses it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void setData(ArrayList<HouseSourceShowBean> houseSourceShowBean) {
        // Only index 0 is used; an empty list leaves beanHouse and the views as they were.
        if (houseSourceShowBean.size() > 0) {
            beanHouse = houseSourceShowBean.get(0);
            if (beanHouse != null) {
                tv_sale_detail.setText(beanHouse.housePolicy);
                tv_phone_detail.setText(beanHouse.telephone);
                ArrayList<HouseSourceItem> sourceItems = beanHouse.mediaArray;
                // Each media item adds one row to ll_house_list in list order; for example, three
                // items give three rows.
                for (int i = 0; i < sourceItems.size(); i++) {
                    View convertView = LayoutInflater.from(this).inflate(R.layout.list_house_source_show_item, null);
                    final TextView tv_title = convertView.findViewById(R.id.tv_title);
                    final TextView tv_detail = convertView.findViewById(R.id.tv_detail);
                    ImageView ig_house = convertView.findViewById(R.id.ig_house);
                    final HouseSourceItem houseSourceItem = sourceItems.get(i);
                    // A null item still adds a blank row, and its click returns early below.
                    if (houseSourceItem != null) {
                        tv_title.setText(houseSourceItem.name);
                        tv_detail.setText(houseSourceItem.description);
                        List<String> attachment = houseSourceItem.attachment;
                        // Only the first attachment is loaded as the picture; with no attachments
                        // the loader is not called.
                        if (attachment != null && attachment.size() > 0) {
                            PicassoHelper.load(this, houseSourceItem.attachment.get(0), ig_house, R.drawable.defualt, R.drawable.defualt);
                        }
                    }

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (houseSourceItem == null) {
                                return;
                            }
                            // Opens the item's url in H5Activity with its name as the title; the
                            // two false flags skip the login and validation gates.
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "");
                            bundle.putString("titleName", houseSourceItem.name);
                            bundle.putString("url", houseSourceItem.url);
                            bundle.putBoolean("isNotNeedTitle", true);
                            getToActivity(H5Activity.class, bundle, false, false);
                        }
                    });

                    ll_house_list.addView(convertView);

                }
            }



        }
    }

    /**
     * Replaced by loadUserInfo only on the login-gated path of getToActivity.
     */
    UserInfoBean userInfoBean = new UserInfoBean();

    /**
     * 登录过渡页
     *
     * @param activity
     */
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle, Boolean isLogin, Boolean isValidate) {
        // With isLogin false both gates are skipped and the page opens directly, which is the path
        // every call in this file takes.
        if (isLogin) {
            userInfoBean = loadUserInfo();
            if (userInfoBean == null) {
                // The dialog is reused while it is showing. Once it is gone, however it was
                // closed, the next prompt is rebuilt.
                if (dialog == null || !dialog.isShowing()) {
                    // Confirming goes to LoginActivity and finishes this page; cancelling only
                    // closes the prompt.
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "该功能仅对登录用户开放", "取消", "立即登录", cancelClickListener, new OKListener(LoginActivity.class, true));
                }
                showDialog(dialog);
                return;
            }
        }
        // Reached only for a logged-in user; when MApplication.userIsValidate is false the prompt
        // offers UserServiceValidateActivity, which opens without finishing this page.
        if (isLogin && isValidate && !MApplication.userIsValidate) {
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "      该功能仅对小区认证用户开放，为了更好的为您服务，" +
                                "诚邀您开通业主认证，谢谢。"
                        , "取消", "立即认证", cancelClickListener, new OKListener(UserServiceValidateActivity.class, false));
            }
            showDialog(dialog);
        } else {
            startActivityDefault(activity, bundle);
        }

    }

    /**
     * Shared by both prompts and both button listeners; it is set to null whenever a button closes
     * it, so the next prompt is rebuilt.
     */
    public Dialog dialog = null;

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
     * 显示对话框
     */
    public void showDialog(Dialog dialog) {
        // Skips null and a dialog already on screen, so repeated taps never show it twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 对话框确认按钮：跳转到指定页面
     */
    class OKListener implements View.OnClickListener {
        public Class<? extends BaseActivity> activity;
        boolean isFinish;

        /**
         * Holds the target page and whether to finish this activity after starting it.
         */
        public OKListener(Class<? extends BaseActivity> activity, boolean isFinish) {
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onClick(View v) {
            // Starts the target with no extras, then closes and clears the shared dialog.
            jumpActivity(null);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }

        private void jumpActivity(Bundle bundle) {
            Intent intent = new Intent(HouseSourceShowActivity.this, activity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            // Only the login prompt passes true, so choosing to log in closes this page.
            if (isFinish) {
                HouseSourceShowActivity.this.finish();
            }
        }
    }

}
