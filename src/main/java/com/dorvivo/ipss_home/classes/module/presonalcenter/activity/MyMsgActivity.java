/*
 * Shows one category of messages and offers a "mark all as read" action. The launching extras
 * supply three things: the title, an unread count that decides whether the "全部已读" button appears,
 * and a businessType. businessType is passed to the presenter for loading, which runs on every
 * onResume, and for marking everything read. Tapping the button opens a confirm dialog, and
 * confirming calls the presenter's read method. The presenter calls back to show progress, show
 * error toasts, open an item's detail page in H5Activity, and hide the button through initStatus.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.app.Dialog;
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
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyMsg;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyMsgPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyMsgPresenter;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class MyMsgActivity extends BaseActivity implements IMyMsg {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.id_over)
    @Click
    private TextView id_over;

    private IMyMsgPresenter iMyMsgPresenter;
    /**
     * businessType is null when no extras were passed, and it is forwarded unchanged to both
     * loadData and read.
     */
    private String businessType;

    @Override
    public void initPresenterComple() {
        iMyMsgPresenter = new MyMsgPresenter(this,this,content);
        iMyMsgPresenter.initXrfreshView(xrefresh);

    }

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("消息");
        id_over.setText("全部已读");
        id_over.setTextColor(getResources().getColor(R.color.black));
        // initData runs after the default texts are set, so a title from the extras replaces "消息".
        initData();
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            String title = bundle.getString("title");
            tvw_title.setText(title);
            String count = bundle.getString("count");
            businessType = bundle.getString("businessType");
            // The button is hidden when count is missing, empty or "0", and shown for a value such
            // as "3". Without any extras it keeps its layout visibility.
            if(StringUtil.isEmpty(count)||"0".equals(count)){
                id_over.setVisibility(View.GONE);
            }else {
                id_over.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This needs the presenter created in initPresenterComple. It reloads on every resume, for
        // example after coming back from a detail page.
        iMyMsgPresenter.loadData(businessType);
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this,err);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        if(isShow)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:
                showMessage();
                break;
        }
    }

    @Override
    public void goDetail(CommunityAnBean bean) {
        if(bean!=null){
            Bundle bundle=new Bundle();
            bundle.putString("titleName","公告详情");
            bundle.putString("url",bean.getDetailUrl());
            bundle.putBoolean("isNotNeedLogin",true);
            bundle.putBoolean("isNotNeedTitle",true);
            getToActivity(H5Activity.class,bundle);
        }
    }

    @Override
    public void initStatus() {
        id_over.setVisibility(View.GONE);
    }

    /**
     * This is the cached confirm dialog. null means none has been built yet, or the last one was
     * closed through one of its buttons.
     */
    private Dialog dialog = null;

    private void showMessage() {
        // The dialog is built once and reused while cached. showDialog skips show() when it is
        // already visible, so repeated taps do not stack dialogs.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "是否设置全部已读", "取消", "确定", cancelClickListener, oKClickListener);
        }
        showDialog(dialog);
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing the field after cancel makes the next tap on the button build a new dialog.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    View.OnClickListener oKClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // read runs only if the dialog was still showing. The field is cleared first, so a
            // second click on the same button does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
                iMyMsgPresenter.read(businessType);
            }
        }
    };

    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
