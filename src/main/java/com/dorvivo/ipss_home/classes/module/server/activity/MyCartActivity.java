/*
 * Lists the user's vehicles and offers a button to add one. The presenter owns the refresh view
 * and the content container, loads the list into the container, and reports each result through
 * isNoData. That call toggles between the list and the empty-state text. Every onResume starts a
 * refresh, so the list reloads after returning from the add screen.
 */
package com.dorvivo.ipss_home.classes.module.server.activity;

import android.view.View;
import android.widget.Button;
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
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyCartBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IMyCartView;
import com.dorvivo.ipss_home.classes.module.server.presenter.MyCartPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IMyCartPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Layout(R.layout.activity_my_cart)
@Head(R.layout.activity_head)
public class MyCartActivity extends BaseActivity implements IMyCartView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.bt_add)
    @Click
    private Button bt_add;
    private IMyCartPresenter iMyCartPresenter;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content)
    private LinearLayout content;

    @Override
    public void initView() {
        tvw_title.setText("我的车辆");
    }

    @Override
    public void initPresenterComple() {
        // The presenter receives the container it fills with vehicle rows.
        iMyCartPresenter = new MyCartPresenter(MyCartActivity.this, this, content);
        iMyCartPresenter.initXrfreshView(xRefreshView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume also picks up a vehicle just added in AddCartActivity.
        xRefreshView.startRefresh();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // No bundle is passed, so the add screen starts without extras.
                getToActivity(AddCartActivity.class, null);
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void isNoData(ArrayList<MyCartBean> data) {
        // A null or empty list hides the container and shows the empty-state text instead.
        if (data != null && data.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErroeMsg(String err) {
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
}
