/*
 * Shows the details of one praise entry. During setup the presenter is built with the image block,
 * the handling-record block and the image grid, which it fills itself. initView then reads
 * praise_id from the launching extras and asks the presenter to load that entry. The loaded bean
 * comes back through updateData, which writes the fixed heading "表扬", the status name, house
 * number, submit time and text into the fields.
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
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyPraiseDetail;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyPraiseDetailBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyPraiseDetailPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyPraiseDetailPresenter;
import com.rensatia.xj_home.R;

/**
 *我的表扬详情
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_praise_detail)
public class MyPraiseDetailActivity extends BaseActivity implements IMyPraiseDetail {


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

    private IMyPraiseDetailPresenter mPresenter;



    @Override
    public void initPresenterComple() {
        // initData calls loadData on mPresenter, so this assignment must already have happened by
        // the time initView runs.
        mPresenter = new MyPraiseDetailPresenter(this,this,llt_repair_img,ll_deal_recode,gridview);
    }

    @Override
    public void initView() {
        // This sets the shared header's title; the record's own heading tv_title gets "表扬"
        // separately in updateData.
        tvw_title.setText("处理进度");
        initData();
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            String praise_id = bundle.getString("praise_id");
            // A missing or empty praise_id skips loading entirely: no request is made and the
            // fields keep their layout text.
            if(!StringUtil.isEmpty(praise_id)){
                mPresenter.loadData(praise_id);
            }
        }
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
    public void updateData(MyPraiseDetailBean bean) {
        // A null bean is ignored. The status text is taken as a ready-made name from the bean
        // rather than mapped from a numeric code as on the complaint detail screen.
        if(bean!=null){
            tv_title.setText("表扬");
            tv_status.setText(bean.getStatusName());
            tv_room.setText(bean.getHouseNo());
            tv_time.setText(bean.getSubmitTime());
            tv_content.setText(bean.getContentText());
        }
    }
}
