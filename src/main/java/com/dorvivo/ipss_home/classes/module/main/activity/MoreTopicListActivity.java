/*
 * Shows a pull-to-refresh list of topics for one topic category, and wires loading, error and
 * empty-state handling to a presenter. After the framework binds the annotated views,
 * initPresenterComple builds the presenter over the content layout and reads the community id and
 * the category id. It then hands both ids and the refresh view to the presenter. The presenter
 * reports back through onRequestStart, onRequestEnd, showErroeMsg and isNoData. Tapping the
 * title's left icon closes the screen.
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
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMoreTopicListView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.MoreTopicListPresenter;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

/***
 * 闲置更多页面
 * */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_more_topic_list)
public class MoreTopicListActivity extends BaseActivity implements IMoreTopicListView {

    /**
     * Created in initPresenterComple. It fills the content layout and drives the view callbacks
     * below.
     */
    MoreTopicListPresenter iMoreTopicListPresenter;


    @Id(R.id.id_title)
    private TextView tvw_title;
    //标题左边图标
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    //下拉刷新
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.no_data)
    private TextView no_data;
    //内容布局
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Read from the "topicCategoryId" extra. It stays null when the activity starts without
     * extras, and is then passed to the presenter as null.
     */
    public String topicCategoryId;
    private String tab;
    private String cid;

    @Override
    public void initView() {
        tvw_title.setText("闲置交换");
    }

    @Override
    public void initPresenterComple() {
        iMoreTopicListPresenter = new MoreTopicListPresenter(this, this, content);
        // When no community info is stored, cid stays null, and the presenter is still started
        // with it.
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null) {
            this.cid = communityBean.getId();//业委会ID
        }
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.topicCategoryId = bundle.getString("topicCategoryId");

        }
        // Runs only after the presenter exists and both ids have been read, because the current
        // values are handed over at this point.
        iMoreTopicListPresenter.initXrfreshView(xRefreshView, 1, this.topicCategoryId, cid);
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
    public void fillData(ArrayList<TopicTypeBean> mlist) {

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
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void isNoData(ArrayList<TopicBean.TopicList> topicLists) {
        // A null or empty list hides the content and shows the no-data label. Any list with at
        // least one entry does the reverse.
        if (topicLists != null && topicLists.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);

        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }
}
