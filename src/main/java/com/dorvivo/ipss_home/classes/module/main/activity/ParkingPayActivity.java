/*
 * Shows the fee for a temporary parking stay and submits payment with the method the user picks.
 * The ParkingPayBean from the "bean" extra fills the entry, delay and elapsed times, plus the cost
 * formatted after a currency symbol. Two rows switch the payment type between "alipayApp" and
 * "weixinApp", with "alipayApp" as the default. Submitting passes that type and the bean to the
 * presenter. The presenter calls back for the progress dialog, errors, closing the screen and the
 * community id.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IParkingPayView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ParkingPayBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ParkingPayPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IParkingPayPresenter;
import com.rensatia.xj_home.R;

/**
 * 停车缴费
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_parking_pay)
public class ParkingPayActivity extends BaseActivity implements IParkingPayView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.tv_start_time)
    private TextView tv_start_time;
    @Id(R.id.tv_end_time)
    private TextView tv_end_time;
    @Id(R.id.tv_long_time)
    private TextView tv_long_time;
    @Id(R.id.tv_cost)
    private TextView tv_cost;
    @Click
    @Id(R.id.rl_wx)
    private RelativeLayout rl_wx;
    @Id(R.id.iv_check_wx)
    private ImageView iv_check_wx;
    @Id(R.id.iv_check_zfb)
    private ImageView iv_check_zfb;
    @Click
    @Id(R.id.rl_zfb)
    private RelativeLayout rl_zfb;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    /**
     * Set to "alipayApp" in initView, so a submit before any row is tapped uses that value. Only
     * pay_select_onClick changes it afterwards.
     */
    private String type;//支付方式 alipayApp 支付宝支付 weixinApp 微信支付
    private IParkingPayPresenter iParkingPayPresenter;
    /**
     * Null when the activity has no extras. In that case initData leaves the labels as laid out,
     * and submit does nothing.
     */
    private ParkingPayBean bean;
    private String code;

    @Override
    public void initView() {
        tvw_title.setText("临停缴费");
        type = "alipayApp";//默认为支付宝支付
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (ParkingPayBean) bundle.getSerializable("bean");
        }
        // initData runs before the presenter exists because it only fills views from the bean.
        initData(bean);
        iParkingPayPresenter = new ParkingPayPresenter(this, this);
    }

    private void initData(ParkingPayBean bean) {
        if (bean != null) {
            // Each label is set only when its string is non-empty, so a blank field keeps the
            // layout's default text.
            if (!StringUtil.isEmpty(bean.getEntryTime())) {
                tv_start_time.setText(bean.getEntryTime());
            }
            if (!StringUtil.isEmpty(bean.getDelayTime())) {
                tv_end_time.setText(bean.getDelayTime());
            }
            if (!StringUtil.isEmpty(bean.getElapsedTime())) {
                tv_long_time.setText(bean.getElapsedTime());
            }
            if (!StringUtil.isEmpty(bean.getPayable())) {
                // getPayable is a string parsed by Double.valueOf, so a non-numeric value throws
                // NumberFormatException here. ArithUtil.formate2 decides the final number format.
                tv_cost.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(bean.getPayable())));
            }
        }

    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu://返回
                finish();
                break;
            case R.id.rl_zfb:
                pay_select_onClick(v);
                break;
            case R.id.rl_wx:
                pay_select_onClick(v);
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * 提交
     **/
    private void submit() {
        // Without a bean there is nothing to pay for, so the tap is silently ignored.
        if (bean != null) {
            iParkingPayPresenter.commitParkingCost(this.type, bean);
        }
    }

    /**
     * 选择
     */
    private void pay_select_onClick(View v) {
        // The tapped row's check image is marked and the other row's is cleared, then the matching
        // type string is stored. After any tap exactly one image shows as selected, and it agrees
        // with type.
        if (v.getId() == R.id.rl_zfb) {// 支付宝
            select_change_img(true, iv_check_zfb);
            select_change_img(false, iv_check_wx);
            type = "alipayApp";
        } else if (v.getId() == R.id.rl_wx) {// 微信
            select_change_img(true, iv_check_wx);
            select_change_img(false, iv_check_zfb);
            type = "weixinApp";
        }
    }

    /**
     * flag true gives the selected look and false the unselected one. Callers always pair one true
     * with one false.
     */
    private void select_change_img(boolean flag, ImageView v) {
        if (flag) {
            v.setImageResource(R.drawable.ad_pay_ico_sel_no);
        } else {
            v.setImageResource(R.drawable.ad_pay_ico_sel_off);
        }
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /***
     *@return 返回业委会ID
     * */
    @Override
    public String getCid() {
        // Returns the stored community's id, or an empty string when no community is stored or its
        // id is empty. The presenter therefore never receives null from here.
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null && !StringUtil.isEmpty(communityBean.getId())) {
            return communityBean.getId();
        } else {
            return "";
        }
    }
}
