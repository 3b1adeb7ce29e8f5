/*
 * Displays the user's message list inside a pull-to-refresh container. At setup a presenter
 * receives the content layout and the refresh view. onResume starts a refresh each time the screen
 * is shown, so the data reloads after returning from elsewhere. Through the view interface the
 * presenter reports progress for a loading dialog, error text for a toast, and the loaded list to
 * is_no_data, which switches between the list and an empty-state label.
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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyMessageView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyMessageBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyMessagePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyMessagePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class MyMessageActivity extends BaseActivity implements IMyMessageView {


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


    private IMyMessagePresenter iMyMessagePresenter;

    @Override
    public void initView() {
        tvw_title.setText("我的消息");

    }

    @Override
    public void initPresenterComple() {
        // The presenter fills content itself; this activity only toggles the visibility of
        // content.
        iMyMessagePresenter = new MyMessagePresenter(this,this,content);
        iMyMessagePresenter.initXrfreshView(xRefreshView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume triggers a new load through the presenter that was attached to this refresh
        // view in initPresenterComple.
        xRefreshView.startRefresh();
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void is_no_data(ArrayList<MyMessageBean> beans) {
        if(beans!=null&&beans.size()>0){
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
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
