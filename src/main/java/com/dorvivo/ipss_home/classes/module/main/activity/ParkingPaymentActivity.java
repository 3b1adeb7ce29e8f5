/*
 * A plate typed by the user is checked locally, then sent with the stored community id in one
 * POST. The inner QueryPresenter sends the request and handles every outcome. A ParkingPayBean
 * reply is passed on to the next screen, any other reply or an empty one shows a no-record toast,
 * and an error shows its message. onBefore and onAfter keep a progress dialog up for the length of
 * the request. The community id is read once, in initPresenterComple, and kept for all later
 * queries.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ParkingPayBean;
import com.rensatia.xj_home.R;

/**
 * 临停缴费: look up a car's current stay in the community's car park by its plate; the fee found
 * opens the payment screen (ParkingPayActivity, extra "bean").
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_parking_payment)
public class ParkingPaymentActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.edt_car_code)
    private EditText edt_car_code;
    @Click
    @Id(R.id.bt_query)
    private Button bt_query;

    /**
     * Created in initPresenterComple. onLick calls it, so it must exist before the query button is
     * pressed.
     */
    private QueryPresenter presenter;
    /**
     * Stays empty when no community is stored or its id is empty, and is then sent as an empty
     * communityId.
     */
    private String cid = "";

    @Override
    public void initPresenterComple() {
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null && !StringUtil.isEmpty(communityBean.getId())) {
            cid = communityBean.getId();
        }
        presenter = new QueryPresenter();
    }

    @Override
    public void initView() {
        tvw_title.setText("临停缴费");
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_query:
                // Surrounding spaces are dropped and letters are uppercased, so " ab123 " is sent
                // as "AB123".
                String carCode = edt_car_code.getText().toString().trim().toUpperCase();
                // A blank plate stops here with a toast and never reaches the server.
                if (StringUtil.isEmpty(carCode)) {
                    ToastUtil.show(this, "请输入车牌号");
                } else {
                    presenter.query(carCode);
                }
                break;
        }
    }

    /**
     * A non-static inner class, so it can read cid and show toasts and dialogs on this activity.
     */
    private class QueryPresenter extends BasePresenterCompl {

        @Filter(MJFilter.class)
        @HttpRespon(ParkingPayBean.class)
        @Id(1000)
        @Method(AppBaseConfig.Method.POST)
        private String query_url = "/parking/app/query";

        void query(String carCode) {
            Parameter parameter = getParameter(1000, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("carCode", carCode);
            // cid is read when the request is sent, so the query uses the value loaded in
            // initPresenterComple.
            parameter.addBodyParameter("communityId", cid);
            OKHttpImple.getInstance().execute(parameter);
        }

        @Override
        public <T> void onCall(ResponseBean<T> onCall) {
            super.onCall(onCall);
            // instanceof is false for null as well as for any other type, so both cases end in the
            // no-record toast.
            if (onCall.getBean() instanceof ParkingPayBean) {
                Bundle bundle = new Bundle();
                // Passed as a Serializable extra under "bean". putSerializable accepts it only
                // because ParkingPayBean is Serializable.
                bundle.putSerializable("bean", (ParkingPayBean) onCall.getBean());
                getToActivity(ParkingPayActivity.class, bundle);
            } else {
                showEmptyView(onCall.getId());
            }
        }

        @Override
        public void showEmptyView(int action) {
            ToastUtil.show(ParkingPaymentActivity.this, "未查询到该车辆的停车记录");
        }

        @Override
        public void showErrorMsg(int action, ErrorBean errorBean) {
            if (errorBean != null) {
                ToastUtil.show(ParkingPaymentActivity.this, errorBean.getErrorMessage());
            }
        }

        @Override
        public void onBefore(int action) {
            super.onBefore(action);
            // The progress dialog covers this activity for the whole request and is removed in
            // onAfter.
            AlertDialogUtil.showProgressDlg(ParkingPaymentActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }

        @Override
        public void onAfter(int action) {
            super.onAfter(action);
            AlertDialogUtil.cancelDlg(ParkingPaymentActivity.this);
        }
    }
}
