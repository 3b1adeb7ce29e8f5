/*
 * Shows the processing progress of one repair form. The formId comes from the intent extras, and
 * the presenter is built in initPresenterComple with the image container, the deal-record
 * container and the grid view. loadData runs on every onResume, and the bean it returns through
 * updateData fills six text fields, while the containers handed to the presenter are left to it.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.main.adapter.NodeListAdapter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRepairRecodeDetailView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyRepairRecodeDetailBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyRepairRecodeDetailPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRepairRecodeDetailPresenter;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_recode_detail)
public class MyRepairRecodeDetailActivity extends BaseActivity implements IMyRepairRecodeDetailView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.ll_deal_recode)
    private LinearLayout ll_deal_recode;

    @Id(R.id.gridview)
    private MyGridView gridview;

    private IMyRepairRecodeDetailPresenter iMyRepairRecodeDetailPresenter;

    @Id(R.id.tv_status)
    private TextView tv_status;

    @Id(R.id.tv_code)
    private TextView tv_code;

    @Id(R.id.tv_time)
    private TextView tv_time;

    @Id(R.id.tv_type)
    private TextView tv_type;

    @Id(R.id.tv_title)
    private TextView tv_title;

    @Id(R.id.tv_content)
    private TextView tv_content;

    @Id(R.id.llt_repair_img)
    private LinearLayout llt_repair_img;//图片

    private NodeListAdapter adapter;

    /**
     * Read from the "formId" extra. It stays null when the intent has no extras and is passed to
     * loadData as is.
     */
    private String formId;//id

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initView() {
        // Makes sure the back arrow is visible; tapping it finishes the activity through onLick.
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("处理进度");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            formId = bundle.getString("formId");
        }
        // The presenter receives the image, deal-record and grid containers directly, in addition
        // to the view callback.
        iMyRepairRecodeDetailPresenter = new MyRepairRecodeDetailPresenter(this, this, llt_repair_img, ll_deal_recode, gridview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen resumes, so the progress reflects the latest data after
        // returning to it.
        iMyRepairRecodeDetailPresenter.loadData(formId);
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void updateData(MyRepairRecodeDetailBean bean) {
        // A null bean leaves the previously shown text unchanged.
        if (bean != null) {
            tv_title.setText(bean.getFormType());
            tv_status.setText(bean.getFormStatus());
            tv_code.setText(bean.getFormNo());
            tv_time.setText(bean.getCreatedDate());
            // The type row shows the display name of the maintenance item rather than the form
            // type, which goes into tv_title above.
            tv_type.setText(bean.getDisplayMaintainItem());
            tv_content.setText(bean.getContentText());
        }
    }
}
