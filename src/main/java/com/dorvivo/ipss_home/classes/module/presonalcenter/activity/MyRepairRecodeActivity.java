/*
 * Lists repair records filtered by status tabs. The "state" extra picks the initial tab and its
 * filter string. Selecting a tab maps its index through tab_state_list to a filter and asks the
 * presenter to refresh, and onResume refreshes again with the current filter. The presenter is
 * given the refresh view and the content container, and it reports back through is_no_data so the
 * screen can switch between the list and the empty label.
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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRepairRecodeView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyRepairRecodeBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyRepairRecodePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRepairRecodePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class MyRepairRecodeActivity extends BaseActivity implements IMyRepairRecodeView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;

    @Id(R.id.content)
    private LinearLayout content;

    private IMyRepairRecodePresenter mPresenter;

    @Id(R.id.no_data)
    private TextView no_data;//空白

    /**
     * Status filter sent to refreshData. "-1" stands for 全部; other values are one code or a
     * comma-separated set of codes copied from tab_state_list.
     */
    public String tab_id = "-1";

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Parallel to tab_state_list: the label at index i belongs to the filter at the same index.
     */
    private List<String> tab_str_list;
    private List<String> tab_state_list;

    @Override
    public void initPresenterComple() {
        mPresenter = new MyRepairRecodePresenter(this, this, content);
        // The presenter is set up here, before onResume calls refreshData on it.
        mPresenter.initXrfreshView(xRefreshView);
    }

    @Override
    public void initView() {
        tvw_title.setText("报修记录");
        initData();
    }

    private void initData() {
        // Stays 0, the 全部 tab, when there are no extras. Bundle.getInt also returns 0 for a
        // missing key.
        int state = 0;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("state");
            // Compares the int's decimal text, which is the same as state == 1. For example, state
            // 2 gives "1,2,3,8", matching tab_state_list.get(2). Values outside 1–4 keep "-1" but
            // are still passed to setShowTab.
            if("1".equals(""+state)){
                tab_id = "0";
            }else if("2".equals(""+state)){
                tab_id = "1,2,3,8";
            }else if("3".equals(""+state)){
                tab_id = "5";
            }else if("4".equals(""+state)){
                tab_id = "6,7,99";
            }
        }

        tab_state_list = new ArrayList<String>() {{
            add("-1");
            add("0");
            add("1,2,3,8");
            add("5");
            add("6,7,99");
        }};

        tab_str_list = new ArrayList<String>() {{
            add("全部");
            add("待受理");
            add("处理中");
            add("待评价");
            add("已完成");
        }};

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(5);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int i) {
            // The index is used directly on tab_state_list, so the five tabs must stay in the same
            // order as the five filter strings.
            tab_id = tab_state_list.get(i);
            mPresenter.refreshData(tab_id);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen using the last selected filter.
        mPresenter.refreshData(tab_id);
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
    public void is_no_data(List<MyRepairRecodeBean> list) {
        // A null or empty list shows the no-data label in place of the content container.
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

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
