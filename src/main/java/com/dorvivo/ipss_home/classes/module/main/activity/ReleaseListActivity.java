/*
 * Shows released house and parking entries in a pull-to-refresh view, with loading and filling
 * done by ReleaseListPresenter. The activity gives the presenter both content containers and the
 * XRefreshView, then responds to its callbacks. Those callbacks are the progress dialog, toasts,
 * and an empty-state switch that trades both containers for the no-data text.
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseListView;
import com.dorvivo.ipss_home.classes.module.main.presenter.ReleaseListPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseListPresenter;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_release_list)
public class ReleaseListActivity extends BaseActivity implements IReleaseListView {
    IReleaseListPresenter iReleaseListPresenter;
    //标题
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    //标题

    @Id(R.id.house_content)
    private LinearLayout house_content;
    @Id(R.id.parking_content)
    private LinearLayout parking_content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Override
    public void initView() {
        id_title.setText("发布");
    }

    @Override
    public void initPresenterComple() {
        // The presenter fills both containers and takes over refresh handling once initXrfreshView
        // receives the view.
        iReleaseListPresenter = new ReleaseListPresenter(this, this, parking_content, house_content);
        iReleaseListPresenter.initXrfreshView(xrefresh);
    }


    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The progress dialog appears only when requested, while onRequestEnd cancels it either
        // way.
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isShowEmptyView(boolean isahow) {
        if (isahow) {
            parking_content.setVisibility(View.GONE);
            house_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            parking_content.setVisibility(View.VISIBLE);
            house_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
