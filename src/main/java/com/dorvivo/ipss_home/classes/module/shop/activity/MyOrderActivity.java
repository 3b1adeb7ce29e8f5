/*
 * Shows the user's orders under six status tabs, with the list filled by a MyOrderPresenter inside
 * an XRefreshView. The starting tab comes from the "state" extra. Each tab index selects a fixed
 * set of four filter strings for the presenter's init, and choosing a new tab applies that filter
 * again and starts a refresh. onResume also starts a refresh, so the list reloads whenever the
 * screen comes back to the front.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.os.Bundle;
import android.view.KeyEvent;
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
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IMyOrderView;
import com.dorvivo.ipss_home.classes.module.shop.bean.OrderBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.MyOrderPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IMyOrderPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class MyOrderActivity extends BaseActivity implements IMyOrderView {
    @Id(R.id.id_title)
    private TextView tvw_title;//中间标题
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;//返回按钮
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    public IMyOrderPresenter mIMyOrderPresenter;


    /**
     * Selected tab index, 0 to 5, in the order of tab_string_list. Bundle.getInt returns 0 when
     * the extra is missing, which opens the first tab (全部).
     */
    public int jumpStatePosition = 0;

    private List<String> tab_state_list;
    private List<String> tab_string_list;


    @Override
    public void initView() {
        tvw_title.setText("我的订单");

        // initData ends in initFragementView, which calls mIMyOrderPresenter. The presenter
        // created in initPresenterComple must therefore exist before this line runs.
        initData();

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpStatePosition = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
                add("2");
                add("3");
                add("4");
                add("5");
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("全部");
                add("待付款");
                add("待发货");
                add("待收货");
                add("待评价");
                add("已完成");
            }
        };
        // The listener is set before the tabs are built, and setShowTab then receives the raw
        // index from the extra.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);
        initFragementView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        xrefresh.startRefresh();
    }

    @Override
    public void initPresenterComple() {
        // Created with "0" and then bound to the refresh view and the content layout; the order
        // filter itself is set later through init.
        mIMyOrderPresenter = new MyOrderPresenter(this, "0");
        mIMyOrderPresenter.initXrfreshView(this, xrefresh, content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu://标题
                finish();
                break;
        }
    }

    private void initFragementView() {
        // Maps the tab index to the four init arguments. For example, tab 4 (待评价) sends "2", "",
        // "0", "1", and tab 5 (已完成) differs from it only in the last two. An index outside 0 to 5
        // calls nothing, so the previous filter stays in place.
        if (jumpStatePosition == 0) {
            mIMyOrderPresenter.init("", "", "", "");
        } else if (jumpStatePosition == 1) {
            mIMyOrderPresenter.init("", "0", "", "1");
        } else if (jumpStatePosition == 2) {
            mIMyOrderPresenter.init("0", "", "", "1");
        } else if (jumpStatePosition == 3) {
            mIMyOrderPresenter.init("1", "", "", "1");
        } else if (jumpStatePosition == 4) {
            mIMyOrderPresenter.init("2", "", "0", "1");
        } else if (jumpStatePosition == 5) {
            mIMyOrderPresenter.init("2", "", "1", "");
        }
    }

    /**
     * 监听标签栏被选择
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The new index is stored first so that initFragementView picks the matching filter;
            // the refresh then loads the list with it.
            jumpStatePosition = position;
            initFragementView();
            xrefresh.startRefresh();
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(ArrayList<OrderBean.OrderListBean> list) {
        // A null list and an empty list both hide the list and show the no-data text.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

}
