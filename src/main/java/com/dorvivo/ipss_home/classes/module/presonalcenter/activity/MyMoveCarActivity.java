/*
 * Shows the records behind the "我的挪车" screen in a pull-to-refresh list. Setup creates a presenter
 * around the content layout, links it to the refresh view and turns on the view's auto-refresh. No
 * refresh is started in onResume. The presenter calls back for progress dialogs and toast
 * messages. It also calls showEmptyView, which chooses between the list and a no-data label
 * depending on how many records arrived.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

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
import com.dorvivo.ipss_home.classes.module.main.bean.MyMoveBeanCar;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyMoveCarActivityView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyMoveCarActivityPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_move_car)
public class MyMoveCarActivity extends BaseActivity implements IMyMoveCarActivityView {


    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;

    MyMoveCarActivityPresenter myMoveCarActivityPresenter;

    @Override
    public void initPresenterComple() {
        myMoveCarActivityPresenter = new MyMoveCarActivityPresenter(this, this, content);
        myMoveCarActivityPresenter.initXrfreshView(xRefreshView);
        // Auto-refresh is enabled only after the presenter is attached, so the first load goes
        // through it. This activity has no onResume refresh of its own, unlike the message and
        // room lists.
        xRefreshView.setAutoRefresh(true);
    }

    @Override
    public void initView() {
        tvw_title.setText("我的挪车");
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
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
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }

    @Override
    public void showEmptyView(ArrayList<MyMoveBeanCar> beanCars) {
        if (beanCars != null && beanCars.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
