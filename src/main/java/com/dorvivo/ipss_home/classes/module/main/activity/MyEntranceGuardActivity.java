/*
 * Lists the user's entrance cards in a pull-to-refresh view, backed by a presenter that fills the
 * content layout. initPresenterComple builds the presenter, attaches the refresh view, and then
 * switches on auto refresh so a load starts without a pull gesture. The presenter reports back
 * through onRequestStart, onRequestEnd, showMessage and isNoData. Those callbacks switch between
 * the list and an empty-state label. Tapping the title's left icon closes the screen.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMyEntranceGuardView;
import com.dorvivo.ipss_home.classes.module.main.presenter.MyEntranceGuardPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMyEntranceGuardPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

/***
 * 我的门禁卡
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_entrance_guard)
public class MyEntranceGuardActivity extends BaseActivity implements IMyEntranceGuardView {
    @Id(R.id.id_title)
    private TextView tvw_title;


    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    //标题左边图标
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    //内容布局
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Created in initPresenterComple and kept only as its interface type.
     */
    IMyEntranceGuardPresenter iMyEntranceGuardPresenter;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    TextView no_data;

    @Override
    public void initView() {
        tvw_title.setText("我的门禁卡");
    }

    @Override
    public void initPresenterComple() {
        iMyEntranceGuardPresenter = new MyEntranceGuardPresenter(this, this, this.content);
        // The presenter is created and given the refresh view first. setAutoRefresh then starts a
        // refresh without the user pulling.
        iMyEntranceGuardPresenter.initXrfreshView(xrefresh);
        xrefresh.setAutoRefresh(true);

    }


    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The dialog appears only when the presenter asks for one. onRequestEnd cancels
        // unconditionally, so a request without a dialog ends through the same call.
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDilalog);

        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isNoData(ArrayList<String> mlist) {
        // A null or empty list shows the no-data label instead of the content. Any non-empty list
        // shows the content.
        if (mlist != null && mlist.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }
}
