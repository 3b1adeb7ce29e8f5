/*
 * Loads the user's address list and draws it by hand into a LinearLayout. A pull on the
 * XRefreshView calls getAddressList, onCall parses the reply into AddressBean items, and
 * createProListView inflates one row per address. The type string given at construction decides
 * whether rows show a selectable check icon. The check icons are kept in views so one tap can
 * reset them all. A row for the default address also writes that address as JSON to shared
 * preferences. Each row opens ModifyAddressActivity, either for editing or for viewing.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.shop.activity.ModifyAddressActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IMyAddressView;
import com.dorvivo.ipss_home.classes.module.shop.bean.AddressBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IMyAddressPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址
 */

public class MyAddressPresenter extends BasePresenterCompl implements IMyAddressPresenter {
    private IMyAddressView iMyAddressView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String getAddrList = "/web/addrMgt/addrList";


    /**
     * Container that createProListView empties and refills after every successful load.
     */
    private LinearLayout content;
    /**
     * Check icons of the current rows, in display order. It is cleared together with content, so
     * it never holds icons of removed rows.
     */
    private List<ImageView> views = new ArrayList();
    private Context context;
    /**
     * Compared as a string, so only exactly "1" shows the check icons. Any other value, null
     * included, hides them.
     */
    private String type;
    // type = 0  不需要选择  type = 1 需要选择

    public MyAddressPresenter(IMyAddressView iMyAddressView, Context context, LinearLayout content, String type) {
        this.content = content;
        this.context = context;
        this.type = type;
        this.iMyAddressView = iMyAddressView;
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }


    private XRefreshView xRefreshView;

    /**
     * Pull-to-refresh is the only path to getAddressList, which is private and called only from
     * the listener. This method must run before any response arrives, because onAfter calls
     * stopRefresh on the field it sets.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);//禁止加载更多
        xRefreshView.setPullRefreshEnable(true);//设置可刷新
        xRefreshView.setAutoLoadMore(false);//禁止自加载
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            getAddressList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSlience) {
        }
    };

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        // Posts headers and no body. The reply is handled in the 1000 branch of onCall.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<AddressBean>>() {
                }.getType();
                ArrayList<AddressBean> list = gson.fromJson(str, type);
                // An empty array still reaches createProListView, which then clears every row. An
                // empty body or a null parse leaves the old rows in place.
                if (list != null) {
                    createProListView(list);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean != null) {
            iMyAddressView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMyAddressView.onRequestStart();

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Stops the indicator before telling the view the request has ended.
        xRefreshView.stopRefresh();
        iMyAddressView.onRequestEnd();

    }

    /**
     * Rebuilds the whole list on each call. The old rows and stored icons are dropped first, then
     * one item_address row per bean is inflated and added in list order.
     */
    private void createProListView(ArrayList<AddressBean> list) {
        content.removeAllViews();
        views.clear();
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            final ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            ImageView iv_defualt = (ImageView) convertView.findViewById(R.id.iv_defualt);
            ImageView iv_modify = (ImageView) convertView.findViewById(R.id.iv_modify);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            final AddressBean bean = list.get(j);
            // Stored in the same order as the rows, whatever type is, so initCheck always reaches
            // every row.
            views.add(iv_check);
            if ("1".equals(type)) {
                iv_check.setVisibility(View.VISIBLE);
            } else {
                iv_check.setVisibility(View.GONE);
            }
            // Only the exact string "true" marks a default. Each default row overwrites
            // sp_addrinfo, so if two rows are defaults the later one stays. If none is a default,
            // the stored value is left unchanged.
            if ("true".equals(bean.getDefaultAddr())) {
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_addrinfo", new Gson().toJson(bean));
                iv_defualt.setVisibility(View.VISIBLE);
            } else {
                iv_defualt.setVisibility(View.GONE);
            }
            tv_name.setText(bean.getContactName());
            tv_phone.setText(bean.getMobile());
            // The three parts are joined with no separator; for example, "A", "B" and "C" show as
            // "ABC".
            tv_address.setText(bean.getProvinces() + bean.getStreet() + bean.getAddress());
            iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets every check to the off image first and then marks this row, so at
                    // most one row looks selected. The bean goes to the view as the chosen
                    // address.
                    initCheck();
                    iv_check.setImageResource(R.drawable.ad_pay_ico_sel_no);
                    iMyAddressView.selectedAddress(bean);
                }
            });

            iv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ModifyAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    // The edit icon opens the screen with type "1", while a tap on the rest of the
                    // row sends "0". Both pass the same bean as a Serializable extra.
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ModifyAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    bundle.putString("type", "0");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            content.addView(convertView);
        }
    }

    /**
     * Sets every stored check icon to the off image. Selection exists only in these images; no
     * index or bean is kept.
     */
    private void initCheck() {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setImageResource(R.drawable.ad_pay_ico_sel_off);
        }
    }

}
