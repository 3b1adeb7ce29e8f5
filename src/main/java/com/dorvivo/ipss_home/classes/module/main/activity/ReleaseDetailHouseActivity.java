/*
 * Shows one published listing and lets the user withdraw it. initPresenterComple reads the listing
 * id, title and type from the intent. initView sets up which sections show, then asks
 * DetailPresenter for the detail. The reply to action 1000 fills the fields through showDetail,
 * and 取消发布 sends action 1001. Success or an empty reply to 1001 closes the screen. Subclasses
 * change only isPark, as ReleaseDetailParkingActivity does, to hide the layout and floor section.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.rensatia.xj_home.R;

import org.json.JSONObject;

/**
 * One listing the user published ("id", titled "name"): a lease ("type" 0) shows its rent and
 * deposit method, a sale (1) its total price. 取消发布 withdraws the listing.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_release_detail)
public class ReleaseDetailHouseActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.tv_title)
    private TextView tv_title;
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    @Id(R.id.tv_area)
    private TextView tv_area;
    @Id(R.id.ll_house_info)
    private LinearLayout ll_house_info;
    @Id(R.id.tv_house_type)
    private TextView tv_house_type;
    @Id(R.id.tv_floor)
    private TextView tv_floor;
    @Id(R.id.tv_price)
    private TextView tv_price;
    @Id(R.id.ll_deposit)
    private LinearLayout ll_deposit;
    @Id(R.id.tv_deposit)
    private TextView tv_deposit;
    @Id(R.id.tv_address)
    private TextView tv_address;
    @Id(R.id.tv_explain)
    private TextView tv_explain;
    @Click
    @Id(R.id.bt_cancel)
    private Button bt_cancel;

    private String id;
    private String name;
    /**
     * getInt gives 0 when the key is missing, so a listing without "type" is shown as a lease.
     */
    private int type;
    private DetailPresenter presenter;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            name = bundle.getString("name");
            // Without extras, id stays null and both requests send a null leaseId.
            type = bundle.getInt("type");
        }
        presenter = new DetailPresenter();
    }

    @Override
    public void initView() {
        // An empty or missing "name" falls back to the default title 房源详情.
        tvw_title.setText(StringUtil.isEmpty(name) ? "房源详情" : name);
        ll_house_info.setVisibility(isPark() ? View.GONE : View.VISIBLE);
        // The deposit row is shown only for a lease; for a sale, showDetail still sets its text,
        // but the row stays hidden.
        ll_deposit.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        presenter.loadDetail();
    }

    /**
     * A parking space has no layout or floor.
     */
    protected boolean isPark() {
        // The default here is false; ReleaseDetailParkingActivity overrides it to return true.
        return false;
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_cancel:
                presenter.cancel();
                break;
        }
    }

    private void showDetail(JSONObject detail) {
        tv_title.setText(detail.optString("title"));
        tv_phone.setText(detail.optString("contactTel"));
        // optString gives "" for a missing key, so a missing area shows blank rather than a bare
        // ㎡.
        tv_area.setText(StringUtil.isEmpty(detail.optString("area")) ? "" : detail.optString("area") + "㎡");
        // houseLayout holds the room, hall and bathroom counts, e.g. "3,2,1".
        String[] layout = detail.optString("houseLayout").split(",");
        // Any other number of parts shows blank. An empty value splits into a single "" part, and
        // "3,2" has only two parts.
        tv_house_type.setText(layout.length == 3 ? layout[0] + "室" + layout[1] + "厅" + layout[2] + "卫" : "");
        // A floor of "5" with totalFloor "18" shows "5/18层". With no floor the field is blank,
        // even if totalFloor is set.
        tv_floor.setText(StringUtil.isEmpty(detail.optString("floor")) ? ""
                : detail.optString("floor") + "/" + detail.optString("totalFloor") + "层");
        // A lease shows rent, such as "2000元/月", and a sale shows totalPrice, such as "150元". A
        // missing key still shows the unit after an empty value.
        if (type == 0) {
            tv_price.setText(detail.optString("rent") + "元/月");
        } else {
            tv_price.setText(detail.optString("totalPrice") + "元");
        }
        tv_deposit.setText(detail.optString("depositMethod"));
        tv_address.setText(detail.optString("address"));
        tv_explain.setText(detail.optString("description"));
    }

    private class DetailPresenter extends BasePresenterCompl {

        /**
         * Action 1000 loads the detail and 1001 withdraws the listing. Both post the same leaseId,
         * and onCall tells them apart by id.
         */
        @Filter(MJFilter.class)
        @HttpRespon
        @Id(1000)
        @Method(AppBaseConfig.Method.POST)
        private String detail_url = "/asset/app/appGetLeaseDetail";

        @Filter(MJFilter.class)
        @HttpRespon
        @Id(1001)
        @Method(AppBaseConfig.Method.POST)
        private String cancel_url = "/asset/app/appGiveUp";

        void loadDetail() {
            Parameter parameter = getParameter(1000, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("leaseId", id);
            OKHttpImple.getInstance().execute(parameter);
        }

        void cancel() {
            Parameter parameter = getParameter(1001, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("leaseId", id);
            OKHttpImple.getInstance().execute(parameter);
        }

        @Override
        public <T> void onCall(ResponseBean<T> onCall) {
            super.onCall(onCall);
            // A reply that is not a JSON object shows 暂无数据, and the fields keep their old text.
            if (onCall.getId() == 1000) {
                try {
                    showDetail(new JSONObject(onCall.getBean().toString()));
                } catch (Exception e) {
                    ToastUtil.show(ReleaseDetailHouseActivity.this, "暂无数据");
                }
            } else if (onCall.getId() == 1001) {
                // A successful withdrawal goes through the same path as showEmptyView(1001), so
                // the toast and closing live in one place.
                showEmptyView(1001);
            }
        }

        @Override
        public void showEmptyView(int action) {
            // Action 1001 always shows 取消成功 and closes the screen. Any other action shows 暂无数据.
            if (action == 1001) {
                ToastUtil.show(ReleaseDetailHouseActivity.this, "取消成功");
                finish();
            } else {
                ToastUtil.show(ReleaseDetailHouseActivity.this, "暂无数据");
            }
        }

        @Override
        public void showErrorMsg(int action, ErrorBean errorBean) {
            // A null error bean shows nothing.
            if (errorBean != null) {
                ToastUtil.show(ReleaseDetailHouseActivity.this, errorBean.getErrorMessage());
            }
        }

        @Override
        public void onBefore(int action) {
            super.onBefore(action);
            // The dialog wraps each request and is closed in onAfter.
            AlertDialogUtil.showProgressDlg(ReleaseDetailHouseActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }

        @Override
        public void onAfter(int action) {
            super.onAfter(action);
            AlertDialogUtil.cancelDlg(ReleaseDetailHouseActivity.this);
        }
    }
}
