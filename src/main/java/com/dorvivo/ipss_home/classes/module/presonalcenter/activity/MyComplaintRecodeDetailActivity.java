/*
 * Shows the handling progress of one complaint record. On startup it reads the record id from the
 * launching intent's extras and asks a presenter to load that record. It also hands the presenter
 * the image block, the handling-record block and the image grid, which the presenter fills itself.
 * The presenter reports back through the view interface: onRequestStart and onRequestEnd show and
 * dismiss a progress dialog, showErroeMsg shows a toast, and updateData copies the loaded bean
 * into the text fields. The numeric status is turned into a label and a text color locally by
 * initStatus.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.graphics.Color;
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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyComplaintRecodeDetailView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyComplainDetailBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyComplaintRecodeDetailPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyComplaintRecodeDetailPresenter;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_complaint_recode_detail)
public class MyComplaintRecodeDetailActivity extends BaseActivity implements IMyComplaintRecodeDetailView {


    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.tv_title)
    private TextView tv_title;
    @Id(R.id.tv_room)
    private TextView tv_room;
    @Id(R.id.tv_status)
    private TextView tv_status;
    @Id(R.id.tv_time)
    private TextView tv_time;
    @Id(R.id.tv_content)
    private TextView tv_content;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.llt_repair_img)
    private LinearLayout llt_repair_img;
    @Id(R.id.ll_deal_recode)
    private LinearLayout ll_deal_recode;

    private String id;

    private IMyComplaintRecodeDetailPresenter iMyComplaintRecodeDetailPresenter;


    @Override
    public void initView() {
        // The shared header's back icon is made visible here, and onLick closes the screen when it
        // is tapped.
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("处理进度");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // id stays null when the activity was started without extras, and that null is still
            // passed to loadData below.
            id = bundle.getString("id");
        }


        // The activity is passed twice, together with the three containers that only the presenter
        // writes to; this class never touches them after this point.
        iMyComplaintRecodeDetailPresenter = new MyComplaintRecodeDetailPresenter(this,this,llt_repair_img,ll_deal_recode,gridview);
        iMyComplaintRecodeDetailPresenter.loadData(id);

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
    public void showErroeMsg(String err) {
        ToastUtil.show(this,err);
    }

    @Override
    public void updateData(MyComplainDetailBean bean) {
        // A null bean is ignored, so every field keeps whatever text it already had.
        if(bean!=null){
            tv_title.setText(bean.getCoplaintType());
            initStatus(bean.getStatus());
            tv_room.setText(bean.getHouseName());
            tv_time.setText(bean.getComplaintTime());
            tv_content.setText(bean.getContentText());
        }
    }

    /**
     * Maps the status code to a label and a color. 0 gives "待受理" in #008dd2, 1 and 2 share "处理中"
     * in #e85b00, and 3 gives "待回访" in #e1000e. Every other value falls to the last branch and
     * gets #7fb61a.
     */
    private void initStatus(int status){
        if(status==0) {
            tv_status.setText("待受理");
            tv_status.setTextColor(Color.parseColor("#008dd2"));
        }else  if(status==1||status==2){
            tv_status.setText("处理中");
            tv_status.setTextColor(Color.parseColor("#e85b00"));
        }else  if(status==3){
            tv_status.setText("待回访");
            tv_status.setTextColor(Color.parseColor("#e1000e"));
        }else {
            // Only 9 reads "已撤销". Any other leftover code, for example 4 or -1, is shown as "已完成",
            // and both cases get the color set after the if/else.
            if(status==9)
            tv_status.setText("已撤销");
            else tv_status.setText("已完成");
            tv_status.setTextColor(Color.parseColor("#7fb61a"));
        }
    }

    @Override
    public void onRequestStart() {
        // The progress dialog is shown while the presenter loads and is closed again by
        // onRequestEnd.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...",true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }

}
