/*
 * Shows the order confirmation screen. It reads the cart items (JSON), the item subtotal and a
 * type flag from the launching intent, hands them to a ConfirmOrderPresenter, and fills the
 * consignee fields from a stored default address, later refined by the presenter's address list.
 * The presenter calls back initAddress with the fetched addresses and initTotal with the shipping
 * amount. That amount is added to the subtotal and the sum is pushed back to the presenter.
 * Tapping the address row opens MyAddressActivity for a result, and confirming sends the chosen
 * address id and the remark to the presenter.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IConfirmOrderView;
import com.dorvivo.ipss_home.classes.module.shop.bean.AddressBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.ShopCartBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ConfirmOrderPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IConfirmOrderPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_confirm_order)
public class ConfirmOrderActivity extends BaseActivity implements IConfirmOrderView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.tv_consignee)
    private TextView tv_consignee;
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    @Id(R.id.tv_address)
    private TextView tv_address;
    @Click @Id(R.id.ll_address)
    private LinearLayout ll_address;

    @Click @Id(R.id.tv_confirm)
    private TextView tv_confirm;

    @Id(R.id.total_price)
    private TextView total_price;

    @Id(R.id.content)
    private LinearLayout content;
    /**
     * totalPrice stays the item subtotal read from the intent, while total is the amount payable:
     * it equals totalPrice at first and becomes totalPrice plus shipping once initTotal runs.
     */
    private String totalPrice, total;
    IConfirmOrderPresenter iConfirmOrderPresenter;
    List<ShopCartBean> orderBeenNews = new ArrayList<>();
    private AddressBean addressBean;
    /**
     * An empty string means no address is chosen, and the confirm click refuses to submit while it
     * stays empty.
     */
    private String addressId = "";
    @Id(R.id.ll_desc)
    private LinearLayout ll_desc;
    @Id(R.id.tv_desc)
    private TextView tv_desc;
    @Id(R.id.report_content)
    private EditText report_content;
    private String type;
    private String shippingId;

    @Override
    public void initView() {
        tvw_title.setText("确认订单");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String bean = bundle.getString("bean");
            type = bundle.getString("type");
            totalPrice = bundle.getString("totalPrice");
            total = totalPrice;//合计
            if (!StringUtil.isEmpty(totalPrice)) {
                // Double.valueOf throws NumberFormatException if the extra is not a plain number,
                // so the caller must pass a numeric string such as "20.00".
                total_price.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(totalPrice)));
            }
            if (!StringUtil.isEmpty(bean)) {
                // This local Type named type shadows the String field only inside this block, so
                // the check below still reads the "type" extra.
                Type type = new TypeToken<List<ShopCartBean>>() {
                }.getType();
                orderBeenNews = new Gson().fromJson(bean.toString(), type);
            }
        }
        // Type "1" reveals the ll_desc block but uses INVISIBLE for tv_desc, so that view keeps
        // its layout space.
        if ("1".equals(type)) {
            ll_desc.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.INVISIBLE);
        }
        // The presenter must exist before these calls and before any callback, because initTotal
        // calls back into iConfirmOrderPresenter.
        iConfirmOrderPresenter = new ConfirmOrderPresenter(this, this, content,type);
        iConfirmOrderPresenter.initTotal(total);
        iConfirmOrderPresenter.initOrderList(orderBeenNews);
        iConfirmOrderPresenter.getAddressList();
        // The locally stored default is shown at once, and initAddress may replace it when
        // getAddressList returns.
        addressBean = SharedPrefrenceUtil.getDefaultAddress();
        if (addressBean != null) {
            initAddr(addressBean);
        }
    }

    /**
     * 初始化Address
     */
    @Override
    public void initAddress(List<AddressBean> addressBeen) {
        // The first entry is the fallback. When a stored address exists, the scan stops at the
        // entry with the same id, and any entry flagged default before that match replaces the
        // candidate. For [A, B(default), C] with stored id C the result is C; with an unknown
        // stored id it is B; with no stored address it is A. An empty list gives null, which
        // clears the fields.
        AddressBean default_addressBean = null;
        if (addressBeen.size() > 0) {
            default_addressBean = addressBeen.get(0);
        }
        if (addressBean != null) {
            for (int i = 0; i < addressBeen.size(); i++) {
                if (addressBean.getId().equals(addressBeen.get(i).getId())) {
                    default_addressBean = addressBeen.get(i);
                    break;
                } else{
                    if ("true".equals(addressBeen.get(i).getDefaultAddr())) {
                        default_addressBean = addressBeen.get(i);
                    }
                }
            }
        }
        initAddr(default_addressBean);
    }

    /**
     * A null address clears every field and resets addressId, which blocks confirmation until an
     * address is chosen.
     */
    private void initAddr(AddressBean default_addressBean) {
        if (default_addressBean != null) {
            addressId = default_addressBean.getId();
            tv_consignee.setText(default_addressBean.getContactName());
            tv_phone.setText(default_addressBean.getMobile());
            // The three parts are joined with no separator.
            tv_address.setText(default_addressBean.getProvinces() + default_addressBean.getStreet() + default_addressBean.getAddress());
        } else {
            addressId = "";
            tv_consignee.setText("");
            tv_phone.setText("");
            tv_address.setText("");
        }
    }

    /**
     * 初始化Total
     */
    @Override
    public void initTotal(String total_shipping) {
        // Each call starts from the fixed subtotal rather than the previous total, so repeated
        // shipping updates never stack. For example, "20" plus "5.5" gives total "25.5", shown
        // through formate2, and the new total is handed back to the presenter.
        if (!StringUtil.isEmpty(totalPrice) && !StringUtil.isEmpty(total_shipping)) {
            double total_num = ArithUtil.add(Double.valueOf(totalPrice), Double.valueOf(total_shipping));
            total = total_num + "";
            total_price.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(total)));
            iConfirmOrderPresenter.initTotal(total);
        }
    }

    /**
     * 展示消息
     */
    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    /**
     * 请求开始
     */
    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The progress dialog appears only when asked for, but onRequestEnd cancels
        // unconditionally.
        if(isShowDilalog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
        }
    }

    /**
     * 请求结束
     */
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        finish();
    }

    /**
     * 监听器
     */
    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_address:
                Intent intent = new Intent(this, MyAddressActivity.class);
                Bundle bundle = new Bundle();
                // Type "1" is passed to the address list, which is expected to answer request 101
                // with result code 101 and a "bean" extra.
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_confirm:
                if (!StringUtil.isEmpty(addressId)) {
                    // The remark is trimmed, and an empty remark is still sent.
                    iConfirmOrderPresenter.confirmOrder(addressId, report_content.getText().toString().trim());
                } else {
                    showMessage("请选择收货地址");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 carries a chosen address. Any other outcome reloads the stored
        // default, or, when none is stored, refetches the list so initAddress picks one.
        if (requestCode == 101 && resultCode == 101) {
            AddressBean bean = (AddressBean) data.getSerializableExtra("bean");
            initAddr(bean);
        } else {
            AddressBean bean = SharedPrefrenceUtil.getDefaultAddress();
            initAddr(bean);
            if (bean != null) {
                initAddr(bean);
            } else {
                iConfirmOrderPresenter.getAddressList();
            }
        }
    }
}
