/*
 * Lists the user's comments in a pull-to-refresh view. The presenter is given the refresh view and
 * the content container, and it fills the container. It calls is_no_data with each result to
 * switch between the list and the empty-state text. The first refresh starts during presenter
 * setup rather than in onResume, so the list loads once when the screen is created. After that it
 * reloads only when the user pulls.
 */
package com.dorvivo.ipss_home.classes.module.server.activity;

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
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IMyCommentView;
import com.dorvivo.ipss_home.classes.module.server.bean.MyPushCommentListBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.MyCommentPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IMyCommentPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Layout(R.layout.activity_head_list_nomal)
@Head(R.layout.activity_head)
public class MyCommentActivity extends BaseActivity implements IMyCommentView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content)
    private LinearLayout content;
    private IMyCommentPresenter iMyCommentPresenter;
    @Id(R.id.no_data)
    private TextView no_data;


    @Override
    public void initView() {
        tvw_title.setText("我的评论");
    }

    /**
     * Supplies the status bar tint colour resource for this screen.
     */
    @Override
    public int statusBarTintResource() {
        return R.color.system_statebar_color_bg;
    }

    @Override
    public void initPresenterComple() {
        // The presenter receives the container it fills with comment rows.
        iMyCommentPresenter = new MyCommentPresenter(MyCommentActivity.this, this, content);
        iMyCommentPresenter.initXrfreshView(xRefreshView);
        // Runs only after initXrfreshView, so the presenter's refresh handling is in place before
        // the first load.
        xRefreshView.startRefresh();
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
    public void is_no_data(ArrayList<MyPushCommentListBean.CommentBeanModel> data) {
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
