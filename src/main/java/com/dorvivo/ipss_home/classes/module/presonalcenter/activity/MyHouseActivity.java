/*
 * Lists the user's rooms in a pull-to-refresh container. A presenter is built around the content
 * layout and wired to the refresh view, and every onResume starts a refresh, so the list reloads
 * on first show and whenever the user comes back. The activity also serves as the presenter's view
 * callback for progress dialogs, error toasts and caching login data. An optional "type" extra
 * changes the Back key: with "1", the screen replaces any running MainActivity with a new one
 * instead of going back normally.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyHouseView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyHousePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyHousePresenter;
import com.rensatia.xj_home.R;

/**
 * 个人中心-我的房间
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class MyHouseActivity extends BaseActivity implements IMyHouseView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content)
    private LinearLayout content;

    private IMyHousePresenter iMyHousePresenter;
    private OrgBean orgBean;

    private String type;

    @Override
    public void initView() {
        tvw_title.setText("我的房间");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle=getIntent().getExtras();
        orgBean= SharedPrefrenceUtil.getOrgBean();
        if(bundle!=null){
            // type stays null without extras; onKeyDown compares it with "1".equals, so a null
            // simply gets the normal back behavior.
            type=bundle.getString("type");
        }
        iMyHousePresenter=new MyHousePresenter(this,this,content);
        // Links the refresh view to the presenter, so the startRefresh call made in onResume loads
        // rooms through it.
        iMyHousePresenter.initXrfreshView(xRefreshView);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than once at setup reloads the rooms each time the screen returns
        // to the front, for example after another activity closes.
        xRefreshView.startRefresh();
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }

    }
    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void toLogin() {

    }

    @Override
    public void loginJGIM(String username, String password) {

    }

    @Override
    public void cacheLoginData(UserInfoBean info, String token, String memberInfo) {
        // Stores the token and the member info string under fixed preference keys in the
        // application's shared preferences.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", token);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", memberInfo);

    }

    @Override
    public void loginPhoneServer(String info, String captchaId, int type) {

    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,"请稍后...", true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }
    /**
     * Back-key handling that depends on the launch type; all other keys go to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // flag starts as true, so the back press counts as consumed on the "1" path, where the
        // base class is never called.
        boolean flag = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if("1".equals(type)){
                // Closes the existing MainActivity through the activity stack manager, then opens
                // a new one and finishes this screen. Back therefore lands on a newly created main
                // screen rather than on whatever was below.
                ActivityTask.getInstance().finishActivity(MainActivity.class);
                getToActivity(MainActivity.class,null);
                finish();
            }else {
                // Any other type value, including null, keeps the base class back behavior and its
                // return value.
                flag=super.onKeyDown(keyCode, event);
            }
        } else {
            flag= super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
