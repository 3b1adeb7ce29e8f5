/*
 * Lists the chat groups the user belongs to in the current community and lets the user leave one.
 * initPresenterComple creates the presenter and requests the list at once. initView then hands the
 * refresh view and grid to the presenter, so it depends on the presenter already existing. The
 * list request needs a community from loadCommunityInfo, whose id is set on the presenter before
 * the fetch.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyChatGroupView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyChatgroupBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyChatGroupPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyChatGroupPresenter;
import com.rensatia.xj_home.R;

/**
 * 我的邻居圈
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_mychat_group)
public class MyChatGroupActivity extends BaseActivity implements IMyChatGroupView {

    @Id(R.id.id_title_menu)
    @Click
    private ImageView title_back_iv;
    @Id(R.id.id_title)
    private TextView top_title_tv;
    @Id(R.id.gridview)
    MyGridView gridView;
    @Id(R.id.xrefreshView)
    private XRefreshView xrefreshView;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.lv)
    LinearLayout lv;

    private IMyChatGroupPresenter mIMyChatGroupPresenter;

    @Override
    public void initPresenterComple() {
        mIMyChatGroupPresenter = new MyChatGroupPresenter(this);
        // The fetch is triggered as soon as the presenter exists.
        getChatgroupList();//获取聊天群组数据
    }

    @Override
    public void initView() {
        top_title_tv.setText("我的邻居圈");
        // Both listener methods are empty, so scrolling itself triggers nothing in this class.
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom) {
            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
            }
        });

        // Uses the presenter, so this relies on initPresenterComple having run first.
        mIMyChatGroupPresenter.initXrfreshView(xrefreshView, this, gridView);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                goBack();
                break;
        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    /**
     * 请求开始
     */
    @Override
    public void onRequestStart(boolean isLoad) {
        // Only requests with isLoad true show the dialog, while onRequestEnd cancels it in every
        // case.
        if (isLoad)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void getChatgroupList() {
        // Without a community, nothing is requested and the list stays as it was.
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null) {
            mIMyChatGroupPresenter.setCid(communityBean.getId());
            mIMyChatGroupPresenter.getChatGroupList();
        }
    }

    /**
     * Delegates leaving a group to the presenter, passing the chosen bean.
     */
    public void quitGroup(MyChatgroupBean chatgroupBean) {
        mIMyChatGroupPresenter.quitGroup(chatgroupBean);
    }

    /**
     * Supplies lv as the loading target view for the base class.
     */
    @Override
    protected View getLoadingTargetView() {
        return lv;
    }
}
