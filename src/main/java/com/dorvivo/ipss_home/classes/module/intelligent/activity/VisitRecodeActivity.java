/*
 * Shows the visitor authorization records as a refreshable list. The presenter is built with the
 * content container and bound to the XRefreshView, and it loads page 1 on every onResume. It
 * reports back through the callbacks below for progress dialogs, toasts and the empty state.
 * onResume uses the presenter created in initPresenterComple, so that method must have run before
 * the first resume.
 */
package com.dorvivo.ipss_home.classes.module.intelligent.activity;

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
import com.dorvivo.ipss_home.classes.module.intelligent.activity.iView.IVisitRecodeView;
import com.dorvivo.ipss_home.classes.module.intelligent.bean.VisitRecodeBean;
import com.dorvivo.ipss_home.classes.module.intelligent.presenter.VisitRecodePresenter;
import com.dorvivo.ipss_home.classes.module.intelligent.presenter.ipresenter.IVisitRecodePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

/**
 * @Description 说明：访客授权记录
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class VisitRecodeActivity extends BaseActivity implements IVisitRecodeView {
    @Id(R.id.id_title)
    private TextView tvw_title;

    /**
     * 访客授权记录列表
     */
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    TextView no_data;

    /**
     * 返回
     */
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private IVisitRecodePresenter iVisitRecodePresenter;

    @Override
    public void initView() {
        tvw_title.setText("访客授权记录");

    }

    @Override
    public void initPresenterComple() {
        iVisitRecodePresenter = new VisitRecodePresenter(VisitRecodeActivity.this, this, content);
        iVisitRecodePresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on each resume refreshes the list whenever the screen comes back to the
        // front.
        iVisitRecodePresenter.getVisitRecode(1);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(VisitRecodeActivity.this, message);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The dialog appears only when isShow is true, while onRequestEnd always cancels it.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(VisitRecodeActivity.this, R.drawable.frame_loading,
                    true, "请稍后...", isShow);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(VisitRecodeActivity.this);
    }

    @Override
    public void isNoData(ArrayList<VisitRecodeBean> resultList) {//是否含有数据，并显示无数据提示页面
        // A null or empty list hides the content and shows the no-data text; any record reverses
        // that.
        if (resultList != null && resultList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLick(View v) {
        // Only the title back button is handled here.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
