/*
 * Loads the signed-in user's car list from the myCarInfoList endpoint and shows one inflated row
 * per car inside the supplied LinearLayout. Requests are sent only from the refresh listener. The
 * JSON array in the response is parsed into MyCartBean objects, and initData rebuilds every row
 * from scratch. Each row's labels, visibility and button action depend on the car's assetOption,
 * monthlyValidity and auditStatus. The button opens PayMonthActivity or
 * ApplyMonthInsuranceActivity with the bean attached. onBefore and onAfter forward request start
 * and end to the view, and onAfter stops the refresh animation, so initXrfreshView must be called
 * before the first request finishes.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshView.XRefreshViewListener;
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyCartBean;
import com.dorvivo.ipss_home.classes.module.server.activity.ApplyMonthInsuranceActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.PayMonthActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IMyCartView;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IMyCartPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

public class MyCartPresenter extends BasePresenterCompl implements IMyCartPresenter {
    private IMyCartView iMyCartView;
    private Context context;
    private LinearLayout content;

    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    @Id(1000)
    private String get_myCarInfoList = "/comm/appInterface/carInfo/myCarInfoList";

    public MyCartPresenter(IMyCartView iMyCartView, Context context, LinearLayout content) {
        this.iMyCartView = iMyCartView;
        this.content = content;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    /**
     * Passes null to isNoData, the same signal onCall sends when parsing yields null; initData
     * passes the real list instead.
     */
    @Override
    public void showEmptyView(int id) {
        iMyCartView.isNoData(null);
    }

    /**
     * No body parameters are added, so every call fetches the whole car list rather than a page of
     * it.
     */
    private void getCartList() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Refresh and load-more both refetch the full list. initXrfreshView disables pull-up loading,
     * so onLoadMore only fires if that setting is changed.
     */
    private XRefreshViewListener xRefreshViewListener = new XRefreshViewListener() {

        @Override
        public void onRefresh() {
            getCartList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            getCartList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    private XRefreshView xRefreshView;

    /**
     * Keeps the view for onAfter. It enables only pull-down refresh, because the endpoint has no
     * paging.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Only id 1000 is handled. The bean is cast to String, so the response must arrive as raw JSON
     * text. An empty body leaves the current rows untouched. An empty array "[]" still reaches
     * initData, which clears the rows and reports an empty list.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1000) {
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Gson gson = new Gson();
                ArrayList<MyCartBean> myCartBeen = gson.fromJson(bean, new TypeToken<ArrayList<MyCartBean>>() {
                }.getType());
                if (myCartBeen != null) {
                    initData(myCartBeen);
                } else {
                    iMyCartView.isNoData(null);
                }
            }
        }
    }

    /**
     * Errors carrying MJFilter.CODE_NO_REPLY are not shown; every other non-null error shows its
     * message.
     */
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);

        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iMyCartView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMyCartView.onRequestStart();
    }

    /**
     * Stops both header and footer animations whichever gesture started the request, then tells
     * the view the request ended.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyCartView.onRequestEnd();
    }


    /**
     * Clearing first keeps repeated refreshes from stacking duplicate rows. The list is handed to
     * isNoData before the rows are built, so the view can choose its empty state from the list.
     */
    private void initData(ArrayList<MyCartBean> myCartBeen) {
        content.removeAllViews();
        iMyCartView.isNoData(myCartBeen);
        for (int i = 0; i < myCartBeen.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_cart, null);
            TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
            // Declared final so the click listener below can read the same car.
            final MyCartBean bean = myCartBeen.get(i);
            tv_code.setText(bean.getNumberPlate());

            String brand = bean.getCarBrand();
            String carType = bean.getCarType();
            String color = bean.getColor();
            // Each part that StringUtil.isEmpty reports empty becomes "". The two spaces are
            // always added, so brand "A", no type and color "B" displays as "A  B".
            if (StringUtil.isEmpty(bean.getCarBrand())) {
                brand = "";
            }
            if (StringUtil.isEmpty(bean.getCarType())) {
                carType = "";
            }
            if (StringUtil.isEmpty(bean.getColor())) {
                color = "";
            }

            tv_name.setText(brand + " " + carType + " " + color);

            // Branch summary: option "1" with a validity date shows the expiry and a renew button.
            // Option "1" without one shows a button only for auditStatus "1" or "2". Option "2"
            // only sets the type label. Option "0" shows the apply button. Any other value keeps
            // the layout's defaults.
            if ("1".equals(bean.getAssetOption())) {
                tv_type.setText("月保车辆");
                if (!StringUtil.isEmpty(bean.getMonthlyValidity())) {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_submit.setVisibility(View.VISIBLE);
                    tv_time.setText("停车月卡："+bean.getMonthlyValidity()+"到期");
                    tv_submit.setText("续费");
                } else {
                    tv_time.setVisibility(View.GONE);
                    tv_submit.setVisibility(View.GONE);
                    // This button has only a label: the click listener has no branch for
                    // auditStatus "1" without a validity date, so tapping it does nothing.
                    if (StringUtil.isEmpty(bean.getAuditStatus()) == false && bean.getAuditStatus().equals("1")) {
                        tv_submit.setText("待审核");
                        tv_submit.setVisibility(View.VISIBLE);
                    }else if(StringUtil.isEmpty(bean.getAuditStatus()) == false && bean.getAuditStatus().equals("2")){
                        tv_submit.setText("缴费");
                        tv_submit.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("2".equals(bean.getAssetOption())) {
                tv_type.setText("产权车位");
            } else if ("0".equals(bean.getAssetOption())) {
                tv_time.setVisibility(View.GONE);
                tv_submit.setVisibility(View.VISIBLE);
                tv_submit.setText("申请月保");
            }

            // The conditions are checked again at click time, in this order: a renewable monthly
            // car opens payment with type "3", then auditStatus "2" opens payment with type "2",
            // then option "0" opens the application screen. A car with a validity date therefore
            // goes to renewal even when its auditStatus is "2". The auditStatus check does not
            // look at assetOption.
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(bean.getAssetOption()) && !StringUtil.isEmpty(bean.getMonthlyValidity())) {
                        Intent intent = new Intent(context, PayMonthActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("bean", bean);
                        bundle.putSerializable("type","3");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (StringUtil.isEmpty(bean.getAuditStatus()) == false && bean.getAuditStatus().equals("2")) {
                        Intent intent = new Intent(context, PayMonthActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("bean", bean);
                        bundle.putSerializable("type","2");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (StringUtil.isEmpty(bean.getAssetOption()) == false && bean.getAssetOption().equals("0")) {
                        Intent intent = new Intent(context, ApplyMonthInsuranceActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("bean", bean);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            content.addView(view);
        }
    }
}
