/*
 * Shows a community's flea-market topic list and lets logged-in users open the topic release
 * screen. initPresenterComple builds the presenter around the content container, reads the
 * community id and hands the pull-to-refresh view to the presenter. onResume then asks the
 * presenter for the list with that id, so the list is requested again each time the screen returns
 * to the foreground, including after a topic is released. The presenter reports back through
 * showErroeMsg and through isNoData, which swaps between the list container and the empty-state
 * text.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IFleaMarketView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.FleaMarketpresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IFleaMarketpresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_flea_market)
public class FleaMarketActivity extends BaseActivity implements IFleaMarketView {

    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.push_topic_iv)
    @Click
    private ImageView push_topic_iv;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private IFleaMarketpresenter iFleaMarketpresenter;

    /**
     * Stays null when loadCommunityInfo returns null, and that null is then passed on to the list
     * request.
     */
    private String cid;//小区id

    @Override
    public void initPresenterComple() {
        // The presenter is given the content layout, so it adds the list rows into that container
        // itself.
        iFleaMarketpresenter = new FleaMarketpresenter(this, this, content);
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null) {
            cid = communityBean.getId();
        }
        iFleaMarketpresenter.initXrfreshView(xRefreshView);
    }

    @Override
    public void initView() {
        tvw_title.setText("跳蚤市场");
        push_topic_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.push_topic_iv:
                // Opening the release screen requires a stored user; without one only a toast is
                // shown and nothing is started.
                if (checkIsLogin()) {
                    Intent intent = new Intent(this, ReleaseMarketTopicActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(FleaMarketActivity.this, "请登陆后再发布话题");
                }
                break;
        }
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void isNoData(ArrayList<TopicBean.TopicList> list) {
        // A null list and an empty list are treated the same: the list container is hidden and the
        // no-data text is shown.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 判断用户是否登陆
     *
     * @return true 为登陆状态，false为未登陆
     */
    public boolean checkIsLogin() {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initPresenterComple having already assigned the presenter. The arguments "10"
        // and "1" are passed on as strings unchanged.
        iFleaMarketpresenter.getFleaMarketGetList(cid, "10", "1");
    }
}
