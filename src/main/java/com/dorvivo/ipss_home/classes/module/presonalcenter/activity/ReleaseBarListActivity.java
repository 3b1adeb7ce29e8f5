/*
 * Lists the user's release passes under two tabs, unused and used, with pull-to-refresh. The
 * presenter owns the XRefreshView and the content container. This activity only maps the selected
 * tab index to a status key, notUse or used, and starts a refresh on each tab change and on every
 * resume. The add-pass button is visible only on the unused tab. Presenter callbacks switch
 * between the content and the empty text. They also open a QR code window whose bitmap can go to
 * either of two share actions.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.dorvivo.ipss_home.classes.genneral.utils.ShareUtil;
import com.dorvivo.ipss_home.classes.genneral.view.QRCodeWindow;
import com.dorvivo.ipss_home.classes.genneral.view.SelectTagView;
import com.dorvivo.ipss_home.classes.module.main.activity.AddReleaseBarActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.NotUsedBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IReleaseBarListView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ReleaseBarListPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IReleaseBarListPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * <p/>
 * <p/>
 * description：我的放行条列表
 * 放行条
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_release_bar_list)
public class ReleaseBarListActivity extends BaseActivity implements IReleaseBarListView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.parent)
    private LinearLayout parent;
    IReleaseBarListPresenter releaseBarListPresenter;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * Entries match tab_string_list by index: "0" for the first tab, "1" for the second.
     */
    private List<String> tab_state_list; // 标签list
    private List<String> tab_string_list; // 标签list
    @Click
    @Id(R.id.tv_add)
    private TextView tv_add;
    /**
     * Current tab index, 0 for unused and 1 for used. It is set from the state extra and from tab
     * clicks.
     */
    public int jumpStatePosition = 0;// 记录tab的状态
    private QRCodeWindow mQRCodeWindow;


    @Override
    public void initPresenterComple() {
        // The presenter receives the content container both at construction and in
        // initXrfreshView.
        releaseBarListPresenter = new ReleaseBarListPresenter(this, this, content);
        releaseBarListPresenter.initXrfreshView(this, xrefresh, content);


    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

            case R.id.tv_add:
                startActivity(new Intent(this, AddReleaseBarActivity.class));
                break;
        }
    }


    @Override
    public void initView() {
        tvw_title.setText("我的放行条");
        // Shown first; initFragementView hides it again when the starting tab is 1.
        tv_add.setVisibility(View.VISIBLE);
        initData();
    }


    /**
     * 初始化Tab布局数据
     */
    private void initData() {
        // A missing bundle or missing state key both leave position 0, since Bundle.getInt
        // defaults to 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpStatePosition = bundle.getInt("state");
        }
        // Double-brace initialisation: an anonymous ArrayList subclass filled in its instance
        // initialiser.
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");

            }
        };

        tab_string_list = new ArrayList<String>() {
            {
                add("未使用");
                add("已使用");
            }
        };
        // Order: listener first, then the tab labels, then the starting tab from the extra.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);

        initFragementView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every time the screen comes back, such as after AddReleaseBarActivity, so
        // changes made elsewhere show up.
        xrefresh.startRefresh();
    }

    private void initFragementView() {
        // Maps the tab index to the presenter's key: 0 gives notUse with the add button, 1 gives
        // used without it. Any other index changes nothing and keeps the previous key.
        if (jumpStatePosition == 0) {
            releaseBarListPresenter.init("notUse");
            tv_add.setVisibility(View.VISIBLE);
        } else if (jumpStatePosition == 1) {
            releaseBarListPresenter.init("used");
            tv_add.setVisibility(View.GONE);

        }
    }

    /**
     * tab选择监听
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Stores the index, resets the presenter to the new status, then refreshes so that
            // status loads.
            jumpStatePosition = position;
            initFragementView();
            xrefresh.startRefresh();
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void showMessage(String mession) {
        ToastUtil.show(ReleaseBarListActivity.this, mession);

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
    public void showEmptyView(ArrayList<NotUsedBean> t) {
        // Null and empty lists both hide content and show no_data; a list of 3 items shows
        // content.
        if (t != null && t.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ShowCodeWindow(String code) {
        // Builds a new QRCodeWindow on each call, anchored on parent with the given code. Both
        // share callbacks pass the window's bitmap with the same title text.
        mQRCodeWindow = new QRCodeWindow(this, parent, code);
        mQRCodeWindow.setOnClick(new QRCodeWindow.HandleEvent() {
            @Override
            public void wxClik(Bitmap bitmap) {
                ShareUtil.getWXShareAction(ReleaseBarListActivity.this, bitmap, "钥匙");
            }

            @Override
            public void qqClik(Bitmap bitmap) {
                ShareUtil.getQQShareAction(ReleaseBarListActivity.this, bitmap, "钥匙");
            }
        });
    }
}
