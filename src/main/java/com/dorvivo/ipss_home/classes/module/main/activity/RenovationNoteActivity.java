/*
 * Shows a community's renovation notice before the user applies for renovation.
 * RenovationNotePresenter loads the notice on each resume and passes it back through initData,
 * which stores it. The stored notice supplies the text and the agreement link. Two inner scroll
 * views sit inside an outer scroll view, and touch listeners decide which one scrolls. Submitting
 * opens ApplyRenovationActivity only after the agreement checkbox is ticked. Runtime permission
 * checks and requests are also offered to the presenter through the view interface.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.BitmapUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IRenovationNotePresenter;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IRenovationNoteView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.RenovationNoteBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.RenovationNotePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.config.AppConfig;
import com.rensatia.xj_home.R;

import java.io.File;
import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_renovation_note)
public class RenovationNoteActivity extends BaseActivity implements IRenovationNoteView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.tv_content)
    private TextView tv_content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.tv_title)
    private TextView tv_title;
    @Click
    @Id(R.id.tv_agreement)
    private TextView tv_agreement;
    @Id(R.id.remember)
    private CheckBox remember;
    @Id(R.id.parent_scroll)
    private ScrollView parent_scroll;
    @Id(R.id.child_scroll)
    private ScrollView child_scroll;
    @Id(R.id.child_scroll1)
    private ScrollView child_scroll1;
    @Id(com.umeng.cconfig.R.id.content)
    private LinearLayout content;

    private IRenovationNotePresenter iRenovationNotePresenter;
    private RenovationNoteBean bean;
    /**
     * Creates the ipss/download folder under the SD path when it does not exist. mkdirs also
     * creates any missing parent folders.
     */
    private void pathIsExist() {
        File file = new File(BitmapUtils.getSDPath() + "/ipss/download");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void initView() {
        tvw_title.setText("装修申请");
        // A touch on the outer scroll view hands interception back to the parents of both inner
        // views. Returning false lets the outer view still handle the event.
        parent_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                child_scroll.getParent().requestDisallowInterceptTouchEvent(false);
                child_scroll1.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        child_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the inner view has more content than fits, its parent is asked not to
                // intercept, so the drag scrolls the inner text. Otherwise the outer view takes
                // the drag.
                if(canScroll(child_scroll)){
                    child_scroll.getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    child_scroll.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        child_scroll1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(canScroll(child_scroll1)){
                    child_scroll1.getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    child_scroll1.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    @Override
    public void initPresenterComple() {
        CommunityBean bean = loadCommunityInfo();
        if(bean != null) {
            tv_title.setText(bean.getName() + "装修须知");
        }
        iRenovationNotePresenter = new RenovationNotePresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        iRenovationNotePresenter.getNote();
    }

    /**
     * A scroll view can scroll when its first child is taller than the view itself. For example, a
     * 300px view holding an 800px child returns true, while an empty scroll view returns false.
     */
    public boolean canScroll(ScrollView sv) {
        View child = sv.getChildAt(0);
        if (child != null) {
            int childHeight = child.getHeight();
            return sv.getHeight() < childHeight;
        }
        return false;
    }

    @Override
    public void initData(RenovationNoteBean bean) {
        // The notice is kept even when null. The agreement tap later checks it before reading its
        // rules path.
        this.bean = bean;
        if(bean != null) {
            tv_content.setText(bean.getDescription());
        }
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                // The checkbox stands for accepting the terms. If it is unticked, showErroeMsg
                // shows a prompt instead of navigating.
                if(remember.isChecked()) {
                    getToActivity(ApplyRenovationActivity.class, null);
                }else{
                    showErroeMsg("请同意条款协议");
                }
                break;
            case R.id.tv_agreement:
                // The agreement page opens only after a notice with a non-empty rules path has
                // loaded; before that the tap does nothing. The full address is AppConfig.baseURL
                // followed by that relative path.
                if(bean != null && !StringUtil.isEmpty(bean.getRules()) ) {
                    Bundle b = new Bundle();
                    b.putString("titleName", "条款协议");
                    b.putString("url", AppConfig.baseURL+bean.getRules());
                    b.putBoolean("isNotNeedLogin", false);
                    b.putBoolean("isNotNeedTitle", true);
                    getToActivity(H5Activity.class, b);
                }
                break;
        }
    }

    @Override
    public void showErroeMsg(String err) {
        // The submit button is re-enabled so the user can try again after any error message.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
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
    public boolean hasPersimmions(String[] permissions) {
        // Runtime permissions exist only from API 23, so older devices count as granted. An empty
        // array also returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void getPersimmions(String[] persimmion) {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> persimmions = new ArrayList<>();
            for (int i = 0; i < persimmion.length; i++) {
                if (checkSelfPermission(persimmion[i]) != PackageManager.PERMISSION_GRANTED) {
                    persimmions.add(persimmion[i]);
                }
            }
            if (persimmions.size() > 0) {
                // Only the permissions still missing are requested, under request code 1004. When
                // all are granted, no request is made.
                requestPermissions(persimmions.toArray(new String[persimmions.size()]), 1004);
            }
        }

    }
}
