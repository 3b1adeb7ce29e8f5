/*
 * Shows the user's own topics in a pull-to-refresh list, with an empty-state message when there
 * are none. The presenter is built with this activity as its view and with the content layout, and
 * it takes over the XRefreshView. The first load begins when startRefresh is called. Results come
 * back through is_no_data, which swaps which of content and no_data is visible, while
 * onRequestStart and onRequestEnd show and close the progress dialog around each request.
 */
package com.dorvivo.ipss_home.classes.module.server.activity;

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
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IMyTopicView;
import com.dorvivo.ipss_home.classes.module.server.bean.MyPushTopicListBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.MyTopicPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IMyTopicPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class MyTopicActivity extends BaseActivity implements IMyTopicView{
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    private IMyTopicPresenter iMyTopicPresenter;
    @Override
    public void initView() {
        tvw_title.setText("我的话题");
    }

    @Override
    public void initPresenterComple() {
        // Order matters here: initXrfreshView needs the presenter to exist, and startRefresh runs
        // last so the refresh view has already been handed over when the first refresh begins.
        iMyTopicPresenter = new MyTopicPresenter(this,this, content);
        iMyTopicPresenter.initXrfreshView(xRefreshView);
        xRefreshView.startRefresh();
    }

    @Override
    public void onLick(View view) {
        // Only the title-bar menu icon is handled, and it closes the screen.
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void is_no_data(ArrayList<MyPushTopicListBean.MyTopicModel> list) {
        // A null list and an empty list both count as no data, so content is hidden and no_data is
        // shown; any list with at least one topic reverses that.
        if(list != null && list.size()>0){
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this,err);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
