/*
 * Shows the user's complaint records, filtered by a status tab. Two parallel lists map each tab
 * label to the status code string sent to the presenter. The state field holds the selected tab
 * index, taken first from the launching intent. The presenter renders into the content layout and
 * reports back through is_no_data, which switches between the list and the empty message. Every
 * resume and every tab change requests the selected tab's data again.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.os.Bundle;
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
import com.dorvivo.ipss_home.classes.genneral.view.SelectTagView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyComplaintRecodeView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyComplaintBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyComplaintRecodePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyComplaintRecodePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉记录
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class MyComplaintRecodeActivity extends BaseActivity implements IMyComplaintRecodeView {

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.no_data)
    private TextView no_data;


    private IMyComplaintRecodePresenter mPresenter;

    /**
     * Parallel lists: index i of the labels matches index i of the status codes, and "1,2" makes
     * the in-progress tab cover two statuses.
     */
    private List<String> tab_str_list, tab_state_list;
    //当前选中标签的下标
    int state = 0;

    @Override
    public void initPresenterComple() {
        mPresenter = new MyComplaintRecodePresenter(this, this, content);
    }

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("投诉记录");

        // Needs the presenter from initPresenterComple, so that method must already have run.
        mPresenter.initXrfreshView(xRefreshView);
        initData();
    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so the first tab is the default. For
            // example, state 2 selects the in-progress tab and loads "1,2". The value must be 0 to
            // 4, or the list lookups throw.
            state = bundle.getInt("state");
        }

        tab_str_list = new ArrayList<String>() {{
            add("全部");
            add("待受理");
            add("处理中");
            add("待回访");
            add("已完成");
        }};

        tab_state_list = new ArrayList<String>() {
            {
                add("-1");
                add("0");
                add("1,2");
                add("3");
                add("4");
            }
        };
        select_tag_view.setTabNumShow(tab_str_list.size());
        select_tag_view.initView(tab_str_list);

        select_tag_view.setShowTab(state);
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the selected tab on every resume; since initView makes no request, the first
        // load also comes from here.
        mPresenter.refreshData(tab_state_list.get(state));
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Old rows are removed before the request so the previous tab's records do not stay on
            // screen. state is updated so the next resume reloads this tab.
            content.removeAllViews();
            String tab_id = tab_state_list.get(position);
            state = position;
            mPresenter.refreshData(tab_id);
        }
    };

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void is_no_data(ArrayList<MyComplaintBean> list) {
        // A null or empty list shows the no-data text and hides the content layout.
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
        ToastUtil.show(this, err);
    }

    /**
     * 请求开始
     */
    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
