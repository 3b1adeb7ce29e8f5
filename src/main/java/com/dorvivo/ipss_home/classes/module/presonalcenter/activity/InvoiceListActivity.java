/*
 * Shows the user's invoice titles through a presenter that fills the content layout and drives the
 * pull-to-refresh view, while the activity supplies the views, the title bar buttons and the
 * callbacks. initPresenterComple builds the presenter from the "method" extra and gives it the
 * XRefreshView. onResume then asks it for the list each time the screen comes back. The presenter
 * reports back through onRequestStart and onRequestEnd for the progress dialog, showMessage for
 * toasts, and showEmptyView to swap the list for the no-data text.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IInvoiceListActivityView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.InvoiceBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.InvoiceListPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IInvoiceListPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

/**
 * 发票管理: my invoice titles. With the extra method "0" a tapped invoice is handed back to the
 * caller (result 1002); otherwise it opens read-only. 新建 opens an empty invoice form.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class InvoiceListActivity extends BaseActivity implements IInvoiceListActivityView {

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.id_over)
    @Click
    private TextView id_over;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Created in initPresenterComple and dereferenced in onResume, so it must be set before the
     * first resume.
     */
    private IInvoiceListPresenter iInvoiceListPresenter;

    @Override
    public void initPresenterComple() {
        // Stays null when the intent has no extras or no "method" key, and the presenter then
        // receives null.
        String method = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            method = bundle.getString("method");
        }
        // The activity is passed twice, once as context and once as the view callback; content is
        // the layout the presenter fills with rows.
        iInvoiceListPresenter = new InvoiceListPresenter(this, this, content, method);
        iInvoiceListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("发票管理");
        id_over.setVisibility(View.VISIBLE);
        id_over.setText("新建");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so an invoice saved or deleted in the form shows at once.
        iInvoiceListPresenter.getInvoiceList();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:
                // No extras are passed, so the form starts blank.
                getToActivity(CreateVoiceActivity.class, null);
                break;
        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog appears only when the presenter asks for it, but onRequestEnd cancels it
        // unconditionally.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void showEmptyView(ArrayList<InvoiceBean> list) {
        // A null list and an empty one both hide content and show no_data; a list with one item
        // shows content and hides no_data.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
