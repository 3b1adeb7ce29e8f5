/*
 * Lists community notices by category. Tab titles come from the presenter through updateTabData,
 * which loads the first category; selecting a tab loads that category's notices. initView uses
 * mPresenter, so initPresenterComple must run before it. isEmptyView switches between the content
 * list and the no-data text. goDetail opens a notice's detail page in H5Activity.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.ICommunityAnnouncement;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnTabBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.CommunityAnPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.ICommunityAnPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：社区通知
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class CommunityAnnouncementActivity extends BaseActivity implements ICommunityAnnouncement {
    private ICommunityAnPresenter mPresenter;

    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Kept parallel to tab_str_list, so a tab position from the tag view indexes the matching
     * category here.
     */
    private List<CommunityAnTabBean> tab_list;
    private List<String> tab_str_list;

    @Override
    public void initPresenterComple() {
        mPresenter = new CommunityAnPresenter(this, this, content);
    }

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("通知公告");
        mPresenter.initXrfreshView(xRefreshView);
        initData();
    }

    private void initData() {
        tab_list = new ArrayList<>();
        tab_str_list = new ArrayList<>();
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // Tab data arrives later through updateTabData, after the listener and the lists are
        // ready.
        mPresenter.loadTabData();
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Null beans are ignored. The page opens with the notice title and detail URL, with
     * isNotNeedLogin false and isNotNeedTitle true.
     */
    @Override
    public void goDetail(CommunityAnBean bean) {
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("titleName", bean.getTitle());
            bundle.putString("url", bean.getDetailUrl());
            bundle.putBoolean("isNotNeedLogin", false);
            bundle.putBoolean("isNotNeedTitle", true);
            getToActivity(H5Activity.class, bundle);
        }
    }

    @Override
    public void updateTabData(List<CommunityAnTabBean> tab_list) {
        // Both lists are cleared first so a repeated update replaces the tabs instead of appending
        // duplicates.
        this.tab_list.clear();
        tab_str_list.clear();
        this.tab_list.addAll(tab_list);
        for (CommunityAnTabBean bean : tab_list) {
            tab_str_list.add(bean.categoryName);
        }
        select_tag_view.initView(tab_str_list);
        // Only the first category loads automatically. An empty category list loads nothing and
        // leaves the tab view empty.
        if (!tab_list.isEmpty()) {
            mPresenter.loadData(tab_list.get(0).noticeCategoryId);
        }
    }

    @Override
    public void isEmptyView(List<CommunityAnBean> list) {
        // A null or empty list hides the content and shows the no-data text.
        if (list != null && list.size() > 0) {//not null
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int pos) {
            // pos indexes tab_list, which updateTabData keeps in the same order as the titles
            // given to the tag view.
            String tab_id = tab_list.get(pos).noticeCategoryId;
            mPresenter.loadData(tab_id);
        }
    };
}
