/*
 * Hosts the bottom-tab home screen. Tab clicks go to MainPresenter, which swaps fragments back
 * through showFragment and hideFragment, while initData recolours the four tab icons and labels
 * and sets the status bar colour. initPresenterComple compares the stored service base URL with
 * the configured one and may wipe cached login and community keys before it builds the presenter
 * with the selected community id. initView relies on initPresenterComple having run first, because
 * only it assigns iMainPresenter. One dialog field is shared by the login, validation and
 * forced-update prompts, and a broadcast receiver sets the static isChange flag.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMainView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.MainPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMainPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.config.AppConfig;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Layout(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IMainView {

    @Id(R.id.ll_main)
    @Click
    private LinearLayout ll_main;
    @Id(R.id.ll_item)
    @Click
    private LinearLayout ll_item;
    @Id(R.id.ll_shop)
    @Click
    private LinearLayout ll_shop;
    @Id(R.id.ll_my)
    @Click
    private LinearLayout ll_my;

    /**
     * ll_middle matches no case in initData, so a click on it leaves every tab colour unchanged
     * and only reaches iMainPresenter.onClick.
     */
    @Id(R.id.ll_middle)
    @Click
    private LinearLayout ll_middle;

    /**
     * These icons and the labels below are always repainted as a group, by initData or checkMore,
     * so exactly one tab shows as selected.
     */
    @Id(R.id.iv_main)
    private ImageView iv_main;
    @Id(R.id.iv_item)
    private ImageView iv_item;
    @Id(R.id.iv_shop)
    private ImageView iv_shop;
    @Id(R.id.iv_my)
    private ImageView iv_my;

    @Id(R.id.tv_main)
    private TextView tv_main;
    @Id(R.id.tv_item)
    private TextView tv_item;
    @Id(R.id.tv_shop)
    private TextView tv_shop;
    @Id(R.id.tv_my)
    private TextView tv_my;

    /**
     * Stays null until initPresenterComple runs, so any method that calls it depends on that
     * order.
     */
    private IMainPresenter iMainPresenter;
    /**
     * Shared by the login prompt, the validation prompt and the forced-update prompt; the cancel
     * and OK listeners null it so the next prompt builds a new dialog.
     */
    private Dialog dialog;
    private String cid;// 小区Id
    /**
     * Set only when the forced-update dialog is built, and read by okClickListener when its button
     * is pressed.
     */
    private String down_url;// 下载

    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    // 标识是否重新加载
    public static boolean isChange = true;


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the two must stay paired.
        registerReceiver();
        // Selects the home tab in the presenter first, then initData(ll_main) paints the home tab
        // as highlighted with a white status bar.
        iMainPresenter.onClick(ll_main);
        // The result comes back through one of the two showUpdateDialog overloads.
        iMainPresenter.checkUpdate();
        initData(ll_main);
    }

    @Override
    public void initPresenterComple() {
        String baseURL = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_baseURL");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_baseURL", AppConfig.baseURL);
        // Stored "A" and config "B" clears the cache; stored "" clears it only when no token is
        // saved; stored "B" and config "B" keeps everything.
        if (!StringUtil.isEmpty(baseURL) && !baseURL.equals(AppConfig.baseURL)) {
            // 服务地址变更时清空缓存
            onClearCache();
        } else if (StringUtil.isEmpty(baseURL)) {
            String tokenString = SharedPrefrenceUtil.getToken();
            if (StringUtil.isEmpty(tokenString)) {
                // 没有登录情况下 清空缓存
                onClearCache();
            }
        }

        /**
         * 加载当前选中小区
         */
        CommunityBean mCommunityBean = loadCommunityInfo();
        // With no saved community, cid stays null and the presenter is built with null.
        if (mCommunityBean != null) {
            cid = mCommunityBean.getId();
        }
        iMainPresenter = new MainPresenter(this, this, getSupportFragmentManager(),
                cid);
        iMainPresenter.getPersonInfo();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Android starts a second copy from the launcher into a task that already has one,
        // this copy finishes at once and returns, so nothing else in onCreate runs and the
        // existing task stays on screen.
        if (!isTaskRoot()) { // 如果当前Activity不是stack task的根
            // Android launched another instance of the root activity into
            // an existing task
            // 如果是从桌面启动主界面，不初始化，直接finish
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        // The "my" tab needs a saved token; without one only the login prompt appears and neither
        // the highlight nor the presenter's tab changes.
        if (view.getId() == R.id.ll_my) {
            // 未登录
            if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                isLogin();
            } else {
                initData(view);
                iMainPresenter.onClick(view);
            }
        } else {
            initData(view);
            iMainPresenter.onClick(view);
        }
    }

    @Override
    public int statusBarTintResource() {
        return R.color.main_bg;
    }

    /**
     * Unlike initData, this uses the home_tob_* icon set and leaves the status bar colour as it
     * was.
     */
    public void checkMore() {// 切换到服务页并更新底部图标
        iMainPresenter.gotoService(true);
        iv_main.setImageResource(R.mipmap.home_tob_home_not);
        tv_main.setTextColor(getResources().getColor(R.color.grey8));
        iv_item.setImageResource(R.mipmap.home_tob_pla_do);
        tv_item.setTextColor(getResources().getColor(R.color.system_text_color));
        iv_shop.setImageResource(R.mipmap.home_tob_mal_not);
        tv_shop.setTextColor(getResources().getColor(R.color.grey8));
        iv_my.setImageResource(R.mipmap.home_tob_my_not);
        tv_my.setTextColor(getResources().getColor(R.color.grey8));
    }

    /**
     * Switches the presenter to the item tab without repainting the bottom bar.
     */
    public void initButon() {
        iMainPresenter.onClick(ll_item);
    }

    /**
     * Keys are overwritten with empty strings rather than removed, so later reads of them return
     * an empty string.
     */
    public void onClearCache() {// 清空缓存
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_memberId", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectHchString", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "validateCommunityString", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userIsValidate", "");

        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_door_code", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_door_card_list", "");

    }

    // 是否登录
    private void isLogin() {
        // The dialog field is shared with the forced-update and login/validation prompts. A new
        // dialog is built unless one is still showing.
        if (dialog == null || !dialog.isShowing()) {
            // The OK button runs OkClickListener, which opens LoginActivity and finishes this
            // activity.
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this,
                    "温馨提示", "该功能仅对登录用户开放",
                    "取消", "立即登录", cancelClickListener, OkClickListener);
        }
        // showDialog skips a dialog that is already visible, so repeated taps do not show it
        // twice.
        showDialog(dialog);
    }

    /**
     * Does nothing when the dialog is null or already showing.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Cancelling also clears the shared field, so the next prompt of any kind builds a fresh
     * dialog.
     */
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
     * 点击立即登录
     */
    View.OnClickListener OkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            // After closing the prompt this opens login and finishes MainActivity, whereas
            // OKListener prompts are built with isFinish false and keep it open.
            getToActivity(LoginActivity.class, null);
            finish();
        }
    };

    // 切换底部导航选中状态
    private void initData(View view) {
        // Ids that match no case, such as ll_middle, change nothing. The ll_item case never calls
        // setBar, so the status bar keeps the colour set by the previous tab.
        switch (view.getId()) {
            case R.id.ll_main:
                iv_main.setImageResource(R.mipmap.menu_homepage_blue);
                tv_main.setTextColor(getResources().getColor(R.color.system_text_color));
                iv_item.setImageResource(R.mipmap.menu__service_gray);
                tv_item.setTextColor(getResources().getColor(R.color.grey8));
                iv_shop.setImageResource(R.mipmap.menu_mall_gray);
                tv_shop.setTextColor(getResources().getColor(R.color.grey8));
                iv_my.setImageResource(R.mipmap.menu_my_gray);
                tv_my.setTextColor(getResources().getColor(R.color.grey8));
                setBar(getResources().getColor(R.color.white));
                break;
            case R.id.ll_item:
                iv_main.setImageResource(R.mipmap.menu_homepage_gray);
                tv_main.setTextColor(getResources().getColor(R.color.grey8));
                iv_item.setImageResource(R.mipmap.menu__service_blue);
                tv_item.setTextColor(getResources().getColor(R.color.system_text_color));
                iv_shop.setImageResource(R.mipmap.menu_mall_gray);
                tv_shop.setTextColor(getResources().getColor(R.color.grey8));
                iv_my.setImageResource(R.mipmap.menu_my_gray);
                tv_my.setTextColor(getResources().getColor(R.color.grey8));

                break;
            case R.id.ll_shop:
                iv_main.setImageResource(R.mipmap.menu_homepage_gray);
                tv_main.setTextColor(getResources().getColor(R.color.grey8));
                iv_item.setImageResource(R.mipmap.menu__service_gray);
                tv_item.setTextColor(getResources().getColor(R.color.grey8));
                iv_shop.setImageResource(R.mipmap.menu_mall_blue);
                tv_shop.setTextColor(getResources().getColor(R.color.system_text_color));
                iv_my.setImageResource(R.mipmap.menu_my_gray);
                tv_my.setTextColor(getResources().getColor(R.color.grey8));
                setBar(getResources().getColor(R.color.white));
                break;
            case R.id.ll_my:
                iv_main.setImageResource(R.mipmap.menu_homepage_gray);
                tv_main.setTextColor(getResources().getColor(R.color.grey8));
                iv_item.setImageResource(R.mipmap.menu__service_gray);
                tv_item.setTextColor(getResources().getColor(R.color.grey8));
                iv_shop.setImageResource(R.mipmap.menu_mall_gray);
                tv_shop.setTextColor(getResources().getColor(R.color.grey8));
                iv_my.setImageResource(R.mipmap.menu_my_blue);
                tv_my.setTextColor(getResources().getColor(R.color.system_text_color));
                // The "my" tab is the only one that sets the status bar to mine_app_bar1 instead
                // of white.
                setBar(getResources().getColor(R.color.mine_app_bar1));
                break;
        }

    }

    /**
     * 查询是否更新
     */
    @Override
    public void showUpdateDialog(boolean flag, final String down_url) {
        // This local dialog shadows the shared field, so the check-update dialog never touches it.
        // With flag false only the message and the close icon remain.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.item_dialog_property_phone_call);
        TextView tvw_title = (TextView) dialog.findViewById(R.id.tvw_title);
        TextView tvw_msg = (TextView) dialog.findViewById(R.id.tvw_msg);
        Button confirm_tv = (Button) dialog.findViewById(R.id.confirm_tv);
        Button cancel_tv = (Button) dialog.findViewById(R.id.cancel_tv);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);

        tvw_title.setText("检查更新");
        confirm_tv.setText("立即更新");
        if (flag) {
            tvw_msg.setText("是否立即下载最新版本更新");
        } else {
            tvw_msg.setText("已是最新版本");
            confirm_tv.setVisibility(View.GONE);
            cancel_tv.setVisibility(View.GONE);
        }
        // Shared by the cancel button and the close icon, so both just cancel the dialog.
        View.OnClickListener close_onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        };

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a URL this opens it through ACTION_VIEW and then closes the dialog; with an
                // empty URL it only shows a toast and the dialog stays open.
                if (!StringUtil.isEmpty(down_url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(down_url);
                    intent.setData(content_url);
                    startActivity(intent);
                    dialog.cancel();
                } else {
                    showMessage("下载链接为空");
                }
            }
        });

        cancel_tv.setOnClickListener(close_onClick);
        img_close.setOnClickListener(close_onClick);
        dialog.show();
    }

    /**
     * Unlike the check-update confirm button, this never closes the dialog, so the non-cancellable
     * forced-update dialog stays on screen after the URL is opened.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!StringUtil.isEmpty(down_url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(down_url);
                intent.setData(content_url);
                startActivity(intent);
            } else {
                showMessage("下载链接为空");
            }
        }
    };

    @Override
    public void showUpdateDialog(String msg, String url) {
        // down_url is updated only when a new dialog is built, so a second call made while the
        // first dialog is still showing keeps the first URL.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtil.showForceUpdateCustomDialog(this,
                    "版本更新",
                    msg,
                    "立即更新", okClickListener);
            down_url = url;
            // Back presses and outside touches do not dismiss this dialog.
            dialog.setCancelable(false);
        }
        showDialog(dialog);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);

    }

    @Override
    public void showFragment(BaseFragment fragment, FragmentManager fm) {
        // Commits its own transaction for the single fragment.
        fm.beginTransaction().show(fragment).commit();
    }

    @Override
    public void hideFragment(FragmentManager fm, BaseFragment... fragments) {
        // All hides go into one transaction. Null and already-hidden fragments are skipped, and a
        // null array commits nothing.
        FragmentTransaction bt = fm.beginTransaction();
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                if (fragment != null && !fragment.isHidden())
                    bt.hide(fragment);
            }
            bt.commit();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter handles the key first; only keys it does not consume fall back to the
        // default handling.
        return iMainPresenter.isKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    public boolean hasPersimmions(String[] persimmions) {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking. From API 23 it returns false at the first permission that is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < persimmions.length; i++) {
                // checkSelfPermission 用来检查一个权限是属于已授予还是被拒绝的权限。
                if (checkSelfPermission(persimmions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requests only the permissions that are not yet granted, under request code 1004. Nothing is
     * requested when every permission is already granted, or below API 23.
     */
    public void getPersimmions(String[] persimmion) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 收集尚未授予的权限。
            ArrayList<String> permissions = new ArrayList<>();
            for (int i = 0; i < persimmion.length; i++) {
                if (checkSelfPermission(persimmion[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(persimmion[i]);
                }
            }
            if (permissions.size() > 0) {
                // 申请未授予的权限
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }

    }

    /**
     * Five permissions, given partly as Manifest constants and partly as literal strings.
     */
    static final String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.RECEIVE_BOOT_COMPLETED"
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the superclass unchanged; this class does nothing more with request code
        // 1004.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private RefreshCastReceiver receiver;

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with the action "refresh_main" reach the receiver.
        filter.addAction("refresh_main");
        receiver = new RefreshCastReceiver();
        registerReceiver(receiver, filter);
    }

    public void unregisterBrocastCastReceiver() {
        // Guards the case where registerReceiver never ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets the static isChange flag back to true; nothing is reloaded here.
            isChange = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    /**
     * 有登录拦截
     */
    @Override
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle, Boolean isLogin, Boolean isValidate) {
        // Login is checked first: with no saved user info it shows the login prompt and returns.
        // Validation is checked only when both isLogin and isValidate are true, so isLogin=false,
        // isValidate=true starts the activity directly.
        if (isLogin) {
            UserInfoBean userInfoBean = loadUserInfo();
            if (userInfoBean == null) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(MainActivity.this,
                            "温馨提示", "该功能仅对登录用户开放",
                            "取消", "立即登录", cancelClickListener,
                            new OKListener(LoginActivity.class, false));
                }
                showDialog(dialog);
                return;
            }
        }
        if (isLogin && isValidate && !MApplication.userIsValidate) {
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtil.showNoramlUpdateCustomDialog(MainActivity.this,
                        "温馨提示", "该功能仅对本小区认证用户开放",
                        "取消", "立即认证", cancelClickListener,
                        new OKListener(UserServiceValidateActivity.class, false));
            }
            showDialog(dialog);
        } else {
            startActivityDefault(activity, bundle);
        }
    }

    /**
     * Holds the target activity and whether to finish MainActivity after opening it; both prompts
     * in getToActivity pass false.
     */
    class OKListener implements View.OnClickListener {

        public Class<? extends BaseActivity> activity;
        boolean isFinish;

        public OKListener(Class<? extends BaseActivity> activity, boolean isFinish) {
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onClick(View v) {
            // Opens the target first, then closes the prompt and clears the shared field.
            jumpActivity(null);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }

        private void jumpActivity(Bundle bundle) {
            Intent intent = new Intent(MainActivity.this, activity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            if (isFinish) {
                finish();
            }
        }

    }

    /**
     * 设置bar
     */
    public void setBar(int color) {
        // The translucent flag is cleared and system bar backgrounds are enabled so that
        // setStatusBarColor takes effect; setStatusBarColor needs API 21 or later.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        // isForeground is true only between onResume and onPause.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

}
