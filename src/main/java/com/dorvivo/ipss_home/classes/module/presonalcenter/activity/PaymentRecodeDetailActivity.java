/*
 * Shows the detail of one property-fee payment, selected by the "id" string in the launching
 * Intent's extras. initPresenterComple reads that id and creates the presenter with the content
 * layout. It then wires the refresh view and requests the detail. Results come back through
 * IPaymentRecodeDetailView: the content is shown or replaced by the "no data" text, errors appear
 * as toasts, and a progress dialog covers each request.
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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IPaymentRecodeDetailView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.PaymentRecodeDetailBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.PaymentRecodeDetailPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IPaymentRecodeDetailPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Layout(R.layout.activity_payment_recode_detail)
@Head(R.layout.activity_head)
public class PaymentRecodeDetailActivity extends BaseActivity implements IPaymentRecodeDetailView {
    private IPaymentRecodeDetailPresenter iPaymentRecodeDetailPresenter;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.no_data)
    private TextView no_data;

    @Id(com.umeng.cconfig.R.id.content)
    private LinearLayout content;

    /**
     * Record key taken from the Intent; it stays null when the launch carried no extras.
     */
    private String id;


    @Override
    public void initView() {
        tvw_title.setText("缴物业费详情");
    }

    @Override
    public void initPresenterComple() {


        // Extras are read here rather than in initView because the detail request is issued right
        // after this point.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            id = bd.getString("id");
        }

        // The presenter must exist and have the refresh view before getDtail is called.
        iPaymentRecodeDetailPresenter = new PaymentRecodeDetailPresenter(this, this, content);
        iPaymentRecodeDetailPresenter.initXrfreshView(xRefreshView);

        // Called even when id is null, so the presenter receives whatever the Intent did or did
        // not supply.
        iPaymentRecodeDetailPresenter.getDtail(id);
    }

    @Override
    public void isEmptyView(ArrayList<PaymentRecodeDetailBean> relist) {
        if (relist != null && relist.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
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
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

}
