/*
 * Shows a pull-to-refresh list of the user's praise records, filtered by a five-tab status bar.
 * The presenter owns the list container and loads rows into it. The activity maps the chosen tab
 * position to a status filter string and keeps that position in state. onResume reloads with the
 * current filter, and initNodata swaps between the list and the empty-state label. mPresenter is
 * created in initPresenterComple and used in initView, so that call must come first.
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
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.view.SelectTagView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRecognitionView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyPraiseBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyRecognitionPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRecognitionPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class MyRecognitionActivity extends BaseActivity implements IMyRecognitionView{

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(com.umeng.cconfig.R.id.content)
    private LinearLayout content;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Tab labels shown in the selector, index-aligned with tab_state_list.
     */
    private List<String> tab_str_list;
    /**
     * Status filter sent to the presenter for each tab position, for example position 2 gives
     * "1,2" and position 0 gives "-1".
     */
    private List<String> tab_state_list;

    private IMyRecognitionPresenter mPresenter;
    /**
     * Index of the selected tab into both lists, defaulting to 0; onResume reads it to reload the
     * same tab.
     */
    int state = 0;

    @Override
    public void initView() {
        tvw_title.setText("我的表扬");
        // Dereferences mPresenter, so initPresenterComple must already have run or this throws a
        // NullPointerException.
        mPresenter.initXrfreshView(xRefreshView);
        initData();
    }

    @Override
    public void initPresenterComple() {
        mPresenter = new MyRecognitionPresenter(this, this, content);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A caller may preselect a tab through the "state" extra; a value outside 0–4 makes
            // tab_state_list.get in onResume throw.
            state = bundle.getInt("state");
        }

        tab_str_list = new ArrayList<String>() {{
            add("全部");
            add("待受理");
            add("处理中");
            add("待回复");
            add("已完成");
        }};
        tab_state_list = new ArrayList<String>() {{
            add("-1");
            add("0");
            add("1,2");
            add("3");
            add("4");

        }};

        select_tag_view.setTabNumShow(5);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);

        select_tag_view.setOnTabSelectListener(onTabSelectListener);

    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {

        /**
         * Tab切换监听事件
         * @param position
         */
        @Override
        public void onTabSelect(int position) {

            // Clears the previous tab's rows before loading the new filter, so the two result sets
            // do not mix.
            content.removeAllViews();

            String scene_id = tab_state_list.get(position);

            // Keeps the position so that a later onResume queries this tab and not the one the
            // activity opened with.
            state = position;
            // 调用查询
            mPresenter.refreshData(scene_id);
        }

    };

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, including the first show, and reloads whatever tab
        // is current.
        mPresenter.refreshData(tab_state_list.get(state));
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
    public void initNodata(List<MyPraiseBean> list) {
        // A null or empty list counts as no data.
        if (list != null && list.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

}
