/*
 * Shows a list of ChatManageBean entries for the currently selected community. initPresenterComple
 * builds a ManagerPresenter around the content container and sets up the pull-to-refresh view.
 * initView then sets the title and asks the presenter for the list using the stored community id,
 * so it relies on initPresenterComple having run first. The presenter reports back through
 * is_no_data, which switches between the list and the empty-state text, through onRequestStart and
 * onRequestEnd to show and hide a progress dialog, and through showErroeMsg for errors.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IManagerView;
import com.dorvivo.ipss_home.classes.module.main.bean.ChatManageBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ManagerPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IManagerPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class ManagerActivity extends BaseActivity implements IManagerView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(com.umeng.cconfig.R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    private IManagerPresenter iManagerPresenter;
    private String cid;// 小区Id


    @Override
    public void initView() {
        tvw_title.setText("查看楼栋管家");
        CommunityBean bean = loadCommunityInfo();
        // With no saved community, cid stays null and getManageList receives null.
        if (bean != null) {
            cid = bean.getId();
        }
        iManagerPresenter.getManageList(cid);

    }

    @Override
    public void initPresenterComple() {
        iManagerPresenter = new ManagerPresenter(this, this, content);
        iManagerPresenter.initXrfreshView(xrefresh);

    }

    @Override
    public void onLick(View view) {
        // Only the title menu id is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void is_no_data(ArrayList<ChatManageBean> list) {
        // A null or empty list shows the no-data text and hides the content; one or more entries
        // do the reverse.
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

    /**
     * 请求开始
     */
    @Override
    public void onRequestStart() {
        // Shows a progress dialog until onRequestEnd calls cancelDlg.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    /**
     * 请求结束
     */
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

}
