/*
 * Lets the user pay a monthly parking fee for the car passed in the intent extras, choosing a
 * month count and a payment channel. The pricing path depends on whether the bean's tariff string
 * contains "hongmen". Without it, the presenter's query returns a one-month price through
 * initData(PayMonthBean), and initMonth multiplies that price by the chosen count. With it, no
 * query is made; each month choice calls hongmenPay, whose result arrives in hongmenMoney and is
 * shown as it is. The submit button sends the plate, channel, month count and the amount on screen
 * to the presenter's pay.
 */
package com.dorvivo.ipss_home.classes.module.server.activity;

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
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyCartBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PayMonthBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IPayMonthView;
import com.dorvivo.ipss_home.classes.module.server.presenter.PayMonthPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IPayMonthPresenter;
import com.rensatia.xj_home.R;

/**
 * 月保
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_pay_month)
public class PayMonthActivity extends BaseActivity implements IPayMonthView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.tv_code)
    private TextView tv_code;
    @Id(R.id.tv_cost)
    private TextView tv_cost;
    @Click
    @Id(R.id.tv_num)
    private TextView tv_num;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    //微信，支付宝
    @Click
    @Id(R.id.rl_zfb)
    private RelativeLayout rl_zfb;
    @Click
    @Id(R.id.rl_wx)
    private RelativeLayout rl_wx;
    @Id(R.id.iv_check_zfb)
    private ImageView iv_check_zfb;
    @Id(R.id.iv_check_wx)
    private ImageView iv_check_wx;

    /**
     * Payment channel sent with pay; it is "alipayApp" by default and is switched between that and
     * "weixinApp" by the two channel rows.
     */
    private String type;

    private IPayMonthPresenter iPayMonthPresenter;
    private MyCartBean bean;
    /**
     * Month count sent with pay, kept as a string and parsed as a number in initMonth.
     */
    private String num;
    /**
     * Read from the intent's "type" extra; it is used for query and for non-"hongmen" payments,
     * and is replaced by an empty string for "hongmen" ones.
     */
    String payType;
    PayMonthBean payMonthBean;
    /**
     * Last locally computed total; if initMonth runs before any price has arrived, it keeps its
     * old value, so the first such display is formatted from 0.
     */
    double totalMoney = 0;

    @Override
    public void initView() {
        tvw_title.setText("月保缴费");

        type = "alipayApp";

        initData();
    }

    @Override
    public void initPresenterComple() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (MyCartBean) bundle.getSerializable("bean");
            payType = bundle.getString("type");
        }

        iPayMonthPresenter = new PayMonthPresenter(this, this);
        // Only a bean with no tariff string, or one without "hongmen", loads a one-month price
        // here; a "hongmen" bean gets its price only after a month is picked.
        if(StringUtil.isEmpty(bean.getTariffStr()) || !bean.getTariffStr().contains("hongmen")) {
            iPayMonthPresenter.query(bean.getNumberPlate(), "1", payType);
        }
    }

    private void initData() {
        // bean is assigned only in initPresenterComple, so the plate is shown only if that method
        // has already run.
        if (bean != null) {
            tv_code.setText(bean.getNumberPlate());
        }
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_num:
                iPayMonthPresenter.showMonthDialog();
                break;

            case R.id.rl_zfb:
            case R.id.rl_wx:
                pay_select_onClick(view);
                break;
            case R.id.bt_submit:
                // The month count sent to pay is the field set by initMonth, not this local text.
                // It is "1" once the one-month price loads, and set again when a month is chosen.
                String num = tv_num.getText().toString();

                String totalMoneys = tv_cost.getText().toString().trim();
                // The displayed cost is parsed back into a number; a total of zero or less stops
                // the payment, and showErroeMsg re-enables the button.
                double money = Double.valueOf(totalMoneys);
                if (money <= 0) {
                    showErroeMsg("金额必须大于0");
                    return;
                }
                if (bean != null) {
                    // For a "hongmen" tariff the intent's payType is replaced by an empty string;
                    // both branches send the cost text as shown rather than recomputing it.
                    if(!StringUtil.isEmpty(bean.getTariffStr()) && bean.getTariffStr().contains("hongmen")) {
                        iPayMonthPresenter.pay(bean.getNumberPlate(), type, "1", this.num, totalMoneys, bean.getMonthlyCarParkApplyId(), "");
                    }else {
                        iPayMonthPresenter.pay(bean.getNumberPlate(), type, "1", this.num, totalMoneys, bean.getMonthlyCarParkApplyId(), payType);
                    }
                } else {
                    bt_submit.setEnabled(true);
                    showErroeMsg("数据错误");
                }
                break;

        }

    }

    /**
     * 选择支付方式点击事件
     */

    private void pay_select_onClick(View view) {
        // Example: tapping rl_wx marks iv_check_wx with select_blue, clears iv_check_zfb and sets
        // type to "weixinApp"; the type stays set until the other row is tapped.
        if (view.getId() == R.id.rl_zfb) {
            select_change_img(true, iv_check_zfb);
            select_change_img(false, iv_check_wx);
            type = "alipayApp";
        } else if (view.getId() == R.id.rl_wx) {
            select_change_img(true, iv_check_wx);
            select_change_img(false, iv_check_zfb);
            type = "weixinApp";

        }
    }

    /**
     * 选择支付方式 改变点击图标
     *
     * @param isChecked
     */

    private void select_change_img(boolean isChecked, ImageView img_view) {
        if (isChecked) {
            img_view.setImageResource(R.drawable.select_blue);
        } else {
            img_view.setImageResource(R.drawable.ad_pay_ico_sel_off);
        }
    }


    @Override
    public void showErroeMsg(String err) {
        // Re-enables submit before the toast, so any error reported through here leaves the button
        // usable.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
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

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initData(PayMonthBean bean) {
        payMonthBean = bean;
        // A fresh one-month price resets the month count to "1", which matches the single-month
        // amount shown.
        num = "1";
        tv_cost.setText(ArithUtil.formate2(Double.valueOf(bean.getAmount())));
    }

    @Override
    public void initMonth(String num) {
        this.num = num;
        tv_num.setText(num + " 个月");
        if(!StringUtil.isEmpty(this.bean.getTariffStr()) && this.bean.getTariffStr().contains("hongmen")) {
            // For "hongmen" the total for num months is priced by the presenter instead of
            // multiplied here; tv_cost changes only when hongmenMoney is called.
            iPayMonthPresenter.hongmenPay(num, this.bean.getNumberPlate());
        }else {
            if (payMonthBean != null) {
                // Example: an amount of "120.5" and a num of "3" give 361.5, which is then
                // formatted by formate2; both strings must parse as numbers or Double.valueOf
                // throws.
                totalMoney = Double.valueOf(payMonthBean.getAmount()) * Double.valueOf(num);
            }
            tv_cost.setText(ArithUtil.formate2(totalMoney));
        }
    }

    @Override
    public void hongmenMoney(PayMonthBean payMonthBean) {
        this.payMonthBean = payMonthBean;
        // The amount is shown without multiplying by num, so it stands as the total for the chosen
        // months.
        tv_cost.setText(ArithUtil.formate2(Double.valueOf(payMonthBean.getAmount())));
    }
}
