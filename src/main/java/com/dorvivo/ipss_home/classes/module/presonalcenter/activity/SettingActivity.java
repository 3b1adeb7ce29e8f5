/*
 * Settings screen showing the app version and offering cache clearing, an update check and in-app
 * pages for about, common questions and the agreement. Cache clearing goes through a confirmation
 * dialog held in the dialog field, and both of its listeners cancel it and null the field, so the
 * next clear() builds a new one. Update checks go to the presenter, which replies through
 * showUpdateDialog, a dialog built fresh on every call. H5 pages go to H5Activity with titleName,
 * url and isNotNeedTitle; updateUrl instead opens WebViewActivity with title, type and content.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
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
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.FileUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.UrlBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.ISettingView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.SettingPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.ISettingPresenter;
import com.dorvivo.ipss_home.config.AppConfig;
import com.rensatia.xj_home.R;

import java.io.File;

/**
 * @description: 设置
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements ISettingView {

    /**
     * title
     */
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.tv_version)
    private TextView tv_version;

    @Click
    @Id(R.id.ll_clear_cache)
    private LinearLayout ll_clear_cache;

    @Click
    @Id(R.id.ll_update)
    private LinearLayout ll_update;

    @Click
    @Id(R.id.ll_about)
    private LinearLayout ll_about;

    @Click
    @Id(R.id.ll_problem)
    private LinearLayout ll_problem;

    @Click
    @Id(R.id.ll_agreement)
    private LinearLayout ll_agreement;

    /**
     * Confirmation dialog for clearing the cache; null means clear() must create it.
     */
    private Dialog dialog;

    private String down_url;

    private ISettingPresenter iSettingPresenter;

    @Override
    public void initView() {
        tvw_title.setText("设置");

        getVersionName();
    }

    @Override
    public void initPresenterComple() {

        iSettingPresenter = new SettingPresenter(this, this);

    }

    @Override
    public void onLick(View v) {

        // Shared only by the question and agreement branches; the about branch builds its own
        // bundle.
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

            case R.id.ll_clear_cache:
                clear();
                break;

            case R.id.ll_update:

                iSettingPresenter.checkUpdate();

                break;

            case R.id.ll_about:

                llt_url_onClick();

                break;

            case R.id.ll_problem:

                bundle.putString("titleName", "常见问题");

                // Same about page under AppConfig.baseURL as llt_url_onClick, with doc=question
                // instead of doc=own.
                String url = AppConfig.baseURL + "/comm/h5/about?doc=question";

                bundle.putString("url", url);
                bundle.putBoolean("isNotNeedTitle", true);
                getToActivity(H5Activity.class, bundle);

                break;

            case R.id.ll_agreement:

                bundle.putString("titleName", "用户协议与隐私政策");

                // Unlike the other pages, the agreement page uses a fixed address that does not
                // depend on AppConfig.baseURL.
                bundle.putString("url", "http://203.0.113.10/privacy.html");
                bundle.putBoolean("isNotNeedTitle", true);
                getToActivity(H5Activity.class, bundle);

                break;

            default:
                break;
        }

    }

    // 获取版本号
    private void getVersionName() {
        // Any failure leaves tv_version with whatever text the layout gave it.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
            String version = packInfo.versionName;

            tv_version.setText("当前版本" + version);
        } catch (Exception e) {

        }
    }

    //关于我们
    private void llt_url_onClick() {

        Bundle bundle = new Bundle();
        bundle.putString("titleName", "关于APP");

        String url = AppConfig.baseURL + "/comm/h5/about?doc=own";

        bundle.putString("url", url);
        bundle.putBoolean("isNotNeedTitle", true);
        getToActivity(H5Activity.class, bundle);
    }

    private void clearCache() {

        // Target is a folder under the public external storage root; the success message follows
        // as soon as delAllFile returns.
        File file = new File(Environment.getExternalStoragePublicDirectory("/"), "DCIM/FanHai");

        FileUtils.delAllFile(file);

        showMession("清除缓存成功");

    }

    private void clear() {

        // Reuses the cached dialog while it exists; the listeners reset it to null after
        // cancelling.
        if (dialog == null) {

            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示",
                    "是否清除缓存", "取消", "立即清除",
                    cancelClickListener, okClickListener);

        }

        showDialog(dialog);

    }

    /**
     * @Description 取消
     */
    android.view.View.OnClickListener cancelClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Nulling the field after cancel lets the next clear() build a new dialog instead of
            // showing a cancelled one.
            if (dialog != null && dialog.isShowing()) {

                dialog.cancel();

                dialog = null;

            }

        }
    };

    /**
     * @Description 确定
     */
    android.view.View.OnClickListener okClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The cache is cleared before the dialog is dismissed, so the toast appears while the
            // dialog is still closing.
            clearCache();

            if (dialog != null && dialog.isShowing()) {

                dialog.cancel();

                dialog = null;

            }

        }
    };

    /**
     * 显示dialog
     */
    public void showDialog(Dialog dialog) {

        // Skips show() when the dialog is already visible, so repeated taps do not show it twice.
        if (dialog != null && !dialog.isShowing()) {

            dialog.show();

        }

    }

    @Override
    public void showMession(String mession) {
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

    @Override
    public void showUpdateDialog(boolean flag, final String down_url) {

        // Local variable that hides the cache dialog field, so this update dialog is separate from
        // the cache confirmation and is not cached.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.item_dialog_property_phone_call);
        TextView tvw_title = (TextView) dialog.findViewById(R.id.tvw_title);
        TextView tvw_msg = (TextView) dialog.findViewById(R.id.tvw_msg);
        Button confirm_tv = (Button) dialog.findViewById(R.id.confirm_tv);
        Button cancel_tv = (Button) dialog.findViewById(R.id.cancel_tv);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);

        tvw_title.setText("检查更新");
        confirm_tv.setText("立即更新");

        // With flag false both buttons are hidden, leaving only the close icon to dismiss the
        // "already latest" message.
        if (flag) {

            tvw_msg.setText("是否立即下载最新版本更新");
        } else {

            // 没有更新内容
            tvw_msg.setText("已是最新版本");
            confirm_tv.setVisibility(View.GONE);
            cancel_tv.setVisibility(View.GONE);
        }

        // 关闭
        View.OnClickListener close_onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        };

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A non-empty link is opened with ACTION_VIEW; the dialog is cancelled whether or
                // not the link was empty.
                if (!StringUtil.isEmpty(down_url)) {

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(down_url);
                    intent.setData(content_url);
                    startActivity(intent);

                } else {

                    showMession("下载链接为空");

                }

                dialog.cancel();
            }
        });

        cancel_tv.setOnClickListener(close_onClick);
        img_close.setOnClickListener(close_onClick);

        dialog.show();
    }

    @Override
    public void updateUrl(UrlBean bean) {

        Bundle bundle = new Bundle();

        bundle.putString("title", "用户协议及隐私政策");
        bundle.putString("type", "1");

        // Falls back to the title text as content when the bean has none.
        if (!StringUtil.isEmpty(bean.content)) {

            bundle.putString("content", bean.content);

        } else {

            bundle.putString("content", "用户协议及隐私政策");

        }
        getToActivity(WebViewActivity.class, bundle);

    }

}
