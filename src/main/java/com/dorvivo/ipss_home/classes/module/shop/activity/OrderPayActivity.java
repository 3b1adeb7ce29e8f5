/*
 * Lets the user pick a payment channel for an order and submit it. The amount, the order id and an
 * origin flag arrive as intent extras. The activity shows the amount and keeps the chosen channel
 * in type. On confirm it hands orderId and type to the presenter built in initPresenterComple,
 * which reports progress and messages back through onRequestStart, onRequestEnd and showMessage.
 * Leaving by the title button or the back key picks the next screen from the origin flag types.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IOrderPayView;
import com.dorvivo.ipss_home.classes.module.shop.presenter.OrderPayPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IOrderPayPresenter;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_order_pay)
public class OrderPayActivity extends BaseActivity implements IOrderPayView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.rl_zfb)
    private RelativeLayout rl_zfb;
    @Id(R.id.iv_check_zfb)
    private ImageView iv_check_zfb;
    @Click
    @Id(R.id.rl_wx)
    private RelativeLayout rl_wx;
    @Id(R.id.iv_check_wx)
    private ImageView iv_check_wx;
    @Click
    @Id(R.id.tv_confirm)
    private TextView tv_confirm;
    @Id(R.id.total_price)
    private TextView total_price;

    /**
     * Payment channel sent on submit. It starts as alipayApp from initView and is changed only by
     * pay_select_onClick.
     */
    private String type;
    private String totalPrice;
    private String orderId;
    private IOrderPayPresenter iOrderPayPresenter;
    /**
     * Origin flag from the "type" extra, separate from type. "0" returns to MyOrderActivity and
     * "1" to HKOrderActivity. Any other value, including null when no extras were passed, just
     * closes the screen.
     */
    private String types;

    @Override
    public void initView() {
        tvw_title.setText("选择支付方式");
        type="alipayApp";
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            totalPrice = bundle.getString("totalPrice");
            orderId = bundle.getString("id");
            types=bundle.getString("type");
            if (!StringUtil.isEmpty(totalPrice)) {
                // totalPrice must parse as a double; an empty or missing value leaves the total
                // text as it is.
                total_price.setText("" + ArithUtil.formate2(Double.valueOf(totalPrice)));
            }
        }
        // Built after the extras are read so the presenter receives types. orderId stays null if
        // no bundle was present.
        iOrderPayPresenter = new OrderPayPresenter(this, this,types);
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                if ("0".equals(types)) {
                    getToActivity(MyOrderActivity.class,null );
                } else if ("1".equals(types)) {
                    getToActivity(HKOrderActivity.class,null );
                }
                finish();
                break;
            case R.id.rl_zfb:
                pay_select_onClick(view);
                break;
            case R.id.rl_wx:
                pay_select_onClick(view);
                break;
            case R.id.tv_confirm:
                // Submits whichever channel was last selected, so with no taps on either row the
                // order goes out as alipayApp.
                iOrderPayPresenter.submit(orderId,type);
                break;
        }

    }

    /**
     * Radio-style choice between the two rows. The tapped row's icon gets the selected image, the
     * other row's gets the unselected one, and type follows the tapped row.
     */
    private void pay_select_onClick(View view) {

        if (view.getId() == R.id.rl_zfb) {
            select_change_img(true, iv_check_zfb);
            select_change_img(false, iv_check_wx);
            type="alipayApp";

        } else if (view.getId() == R.id.rl_wx) {
            select_change_img(true, iv_check_wx);
            select_change_img(false, iv_check_zfb);
            type="weixinApp";

        }
    }

    /**
     * flag true shows ad_pay_ico_sel_no and false shows ad_pay_ico_sel_off.
     */
    private void select_change_img(boolean flag, ImageView imageView) {
        if (flag) {
            imageView.setImageResource(R.drawable.ad_pay_ico_sel_no);
        } else {
            imageView.setImageResource(R.drawable.ad_pay_ico_sel_off);
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading,true,"请稍后...",true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }

    /**
     * Mirrors the title-button path, so a hardware back also opens the order list chosen by types
     * before finishing. Other keys pass through untouched, and the method returns false in every
     * case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if ("0".equals(types)) {
                getToActivity(MyOrderActivity.class, null);
            } else if ("1".equals(types)) {
                getToActivity(HKOrderActivity.class, null);
            }
            finish();
        }
        return false;
    }
}
