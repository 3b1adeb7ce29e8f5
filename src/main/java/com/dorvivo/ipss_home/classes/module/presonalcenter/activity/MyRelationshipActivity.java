/*
 * Shows the user's linked people in two tabs, one for family members and one for tenants. Each tab
 * position maps to a type id that is passed to the presenter's getList. The presenter fills the
 * content layout and calls back here to toggle the empty state, show errors, and show or hide a
 * progress dialog. tab_id is shared state: the tab listener sets it, and onResume reads it so the
 * shown list is refetched on every return.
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
import com.dorvivo.ipss_home.classes.genneral.view.SelectTagView;
import com.dorvivo.ipss_home.classes.module.main.bean.MyRelationshipBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRelationshipView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyRelationshipPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRelationshipPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class MyRelationshipActivity extends BaseActivity implements IMyRelationshipView{


    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(com.umeng.cconfig.R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Type id of the selected tab, sent to getList; it starts as "3", the same id initData gives
     * tab 0.
     */
    private String tab_id = "3";
    /**
     * Type ids aligned by index with tab_str_list: position 0 gives "3" and position 1 gives "2".
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;

    private IMyRelationshipPresenter iMyRelationshipPresenter;

    @Override
    public void initView() {
        tvw_title.setText("我的关系");
        initData();
    }

    @Override
    public void initPresenterComple() {

        iMyRelationshipPresenter = new MyRelationshipPresenter(this,this,content);
        // Uses the bound xRefreshView, so this needs the view fields set before
        // initPresenterComple runs.
        iMyRelationshipPresenter.initXrfreshView(xRefreshView);

    }

    private void initData() {

        tab_state_list = new ArrayList<String>() {{
            add("3");
            add("2");
        }};

        tab_str_list = new ArrayList<String>() {{
            add("家人");
            add("租客");
        }};

        // The listener is attached before the tabs are built and the first tab is chosen, so any
        // callback fired during setup already has a presenter to call.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(5);
        select_tag_view.initView(tab_str_list);
        // The screen always opens on the first tab, unlike the praise screen, which reads its tab
        // from the intent.
        int state = 0;
        select_tag_view.setShowTab(state);
        // Keeps tab_id matched to the tab shown, so the first onResume fetches that tab's list.
        tab_id = tab_state_list.get(state);

    }

    /**
     * Tab切换监听事件
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {

            // Stores the id as well as using it, so onResume later refetches this tab.
            tab_id = tab_state_list.get(position);


            iMyRelationshipPresenter.getList(tab_id);
        }

    };


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and on every return, so the list is fetched again with the current
        // tab_id.
        iMyRelationshipPresenter.getList(tab_id);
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
    public void showErroeMsg(String err) {

        ToastUtil.show(this,err);

    }

    @Override
    public void is_no_data(ArrayList<MyRelationshipBean> list) {

        // A null or empty list counts as no data, which hides the list and shows the no_data
        // label.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRequestStart() {

        // Shows a progress dialog with the loading frame drawable; onRequestEnd dismisses it
        // through AlertDialogUtil.cancelDlg.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);

    }

    @Override
    public void onRequestEnd() {

        AlertDialogUtil.cancelDlg(this);
    }
}
