/*
 * Shows the user's renovation applications in a single pull-to-refresh list with no tabs. The
 * presenter is built with the content layout it fills, and it is wired to the refresh view. The
 * first load comes from starting a refresh right after that wiring. The presenter calls back here
 * to toggle the empty state, show error text, and show or hide a progress dialog.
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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRenovationRecodeView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RenovationRecodeBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyRenovationRecodePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRenovationRecodePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_renovation_recode)
public class MyRenovationRecodeActivity extends BaseActivity implements IMyRenovationRecodeView{

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(com.umeng.cconfig.R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    private IMyRenovationRecodePresenter iMyRenovationRecodePresenter;

    @Override
    public void initView() {
        tvw_title.setText("我的装修申请");
    }

    @Override
    public void initPresenterComple() {

        // The presenter gets the content layout to add rows to, and this view for its callbacks.
        iMyRenovationRecodePresenter = new MyRenovationRecodePresenter(this,this,content);
        iMyRenovationRecodePresenter.initXrfreshView(xRefreshView);
        // Triggers the first load; it must follow initXrfreshView so the refresh view already has
        // the presenter's listener to run.
        xRefreshView.startRefresh();
    }

    @Override
    protected void onResume() {
        // Unlike the other list screens, nothing is refetched here, so returning to this screen
        // keeps the rows already loaded until the user pulls to refresh.
        super.onResume();

    }

    @Override
    public void onLick(View v) {
        switch(v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void is_no_data(ArrayList<RenovationRecodeBean> list) {

        // A null or empty list counts as no data, which shows the no_data label and hides content.
        if (list != null && list.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }

    }

    @Override
    public void showErroeMsg(String err) {

        ToastUtil.show(this,err);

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
