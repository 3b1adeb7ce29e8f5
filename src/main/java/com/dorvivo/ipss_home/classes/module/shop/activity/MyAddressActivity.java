/*
 * Lists the user's shipping addresses through a MyAddressPresenter, which fills the content layout
 * and drives an XRefreshView. With type "1" from the extras the screen acts as a picker: the
 * presenter reports the tapped address through selectedAddress, and the confirm button returns
 * that address to the caller. A refresh starts on every onResume, and showEmptyView switches
 * between the list and the no-data text.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IMyAddressView;
import com.dorvivo.ipss_home.classes.module.shop.bean.AddressBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.MyAddressPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IMyAddressPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_address_list)
public class MyAddressActivity extends BaseActivity implements IMyAddressView {
    @Id(R.id.id_title)
    private TextView tvw_title;//中间标题
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;//返回按钮

    @Click
    @Id(R.id.bt_add)
    private Button bt_add;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    private IMyAddressPresenter iMyAddressPresenter;

    @Click
    @Id(R.id.id_over)
    private TextView id_over;

    /**
     * Mode from the "type" extra. "1" turns on picking mode, and any other value or a missing
     * extra gives the plain list. The value is also passed to the presenter.
     */
    private String type;


    /**
     * Address last reported through selectedAddress. It stays null until that call happens, and
     * the confirm button checks for that.
     */
    private AddressBean bean;

    @Override
    public void initView() {
        // Reads type, which is set only in initPresenterComple. If type is still null here, the
        // plain title is used and the confirm button stays as the layout set it.
        if ("1".equals(type)) {
            tvw_title.setText("选择收货地址");
            id_over.setVisibility(View.VISIBLE);
            id_over.setText("确定");
        } else {
            tvw_title.setText("收货地址");
        }
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // The presenter receives the activity twice, the content layout it fills, and the mode
        // string.
        iMyAddressPresenter = new MyAddressPresenter(this, this, content, type);
        iMyAddressPresenter.initXrfreshView(xrefresh);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume also reloads the list when the user comes back from
        // AddAddressActivity or any other screen.
        xrefresh.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add://添加地址
                getToActivity(AddAddressActivity.class, null);
                break;
            case R.id.id_title_menu://标题
                finish();
                break;
            case R.id.id_over:
                if (bean != null) {
                    // The chosen address is saved as JSON under "sp_addrinfo" in the app's shared
                    // preferences only when no default address is stored yet, so this code never
                    // replaces an existing default.
                    AddressBean listBean = SharedPrefrenceUtil.getDefaultAddress();
                    if (listBean == null) {
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_addrinfo",
                                new Gson().toJson(bean));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    // The caller receives result code 101 with the bean under the "bean" extra.
                    setResult(101, intent);
                    // 结束界面
                    finish();
                } else {
                    showMessage("请选择收货地址");
                }
                break;
        }
    }


    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(ArrayList<AddressBean> list) {
        // A null list and an empty list both hide the list and show the no-data text.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void selectedAddress(AddressBean addressBean) {
        this.bean = addressBean;
    }
}
