/*
 * Shows the listings the user has posted, in a pull-to-refresh list. The work is split with
 * ReleaseResourcesPresenter. The activity hands the presenter the refresh view and the content
 * container. On each resume it starts a refresh, and the presenter answers through the view
 * callbacks. Those callbacks show messages, open and close a progress dialog, and switch between
 * the list and a "no data" label.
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseResourcesView;
import com.dorvivo.ipss_home.classes.module.main.bean.ReleaseResourcesBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ReleaseResourcesPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseResourcesPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_release_resources)
public class ReleaseResourcesActivity extends BaseActivity implements IReleaseResourcesView {
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(com.umeng.cconfig.R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Set in initPresenterComple. It needs to exist before onResume triggers a refresh, because
     * the presenter wires the refresh view's listener.
     */
    private IReleaseResourcesPresenter iReleaseResourcesPresenter;

    @Override
    public void initView() {
        id_title.setText("发布的房源");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting a refresh on every resume reloads the list each time the screen comes back, for
        // example after returning from another activity.
        xrefresh.startRefresh();
    }

    @Override
    public void initPresenterComple() {
        // The activity is passed twice, as context and as IReleaseResourcesView. The presenter
        // also gets the container it fills with listing rows.
        iReleaseResourcesPresenter = new ReleaseResourcesPresenter(this,this,content);
        iReleaseResourcesPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The presenter decides whether a request is visible. Silent requests skip the dialog, but
        // onRequestEnd still calls cancelDlg.
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isShowEmptyView(ArrayList<ReleaseResourcesBean> data) {
        //判断当前是否请求到数据
        if(data != null && data.size() > 0){
            // Only one of the two views is visible at a time. For example, a null or zero-size
            // list hides content and shows no_data.
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
