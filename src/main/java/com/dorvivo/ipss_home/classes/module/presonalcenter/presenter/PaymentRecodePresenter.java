/*
 * Loads a paged list of payment records for one bill type and draws each record as an inflated row
 * inside the given LinearLayout. loadData posts the page number, a fixed page size and the bill
 * type; onCall reads the "dataList" array with Gson, replaces the list for page 1 and appends for
 * later pages, then initList rebuilds every row. The XRefreshView listener sets the page back to 1
 * on pull-refresh or advances it on load-more, reusing the stored bill type, and failures step the
 * page back. initXrfreshView has to run before the first response, because onAfter stops the
 * refresh view it stores.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.PaymentRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IPaymentRecodeView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PaymentRecodeBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IPaymentRecodePresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentRecodePresenter extends BasePresenterCompl implements IPaymentRecodePresenter {

    /**
     * Page number sent as "cur". It is reset to 1 on refresh and raised on load-more. A failure or
     * parse error lowers it by one, but only while it is above 1. It also decides whether results
     * replace or append rows and whether the empty view may show.
     */
    private int cur = 1;
    private IPaymentRecodeView iPaymentRecodeView;
    private XRefreshView xRefreshView;
    private LinearLayout content;
    private Context context;
    /**
     * Kept by loadData so the refresh and load-more callbacks can repeat the request for the same
     * bill type.
     */
    private String billType;

    public PaymentRecodePresenter(IPaymentRecodeView iPaymentRecodeView, Context context, LinearLayout content) {
        this.iPaymentRecodeView = iPaymentRecodeView;
        this.content = content;
        this.context = context;
    }


    /**
     * 数据接口
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String url_data = "/property/fee/feeReceivedApp/appGetFeeReceivedList";

    /**
     * Records shown so far across all loaded pages, replaced when page 1 arrives and extended by
     * later pages.
     */
    private ArrayList<PaymentRecodeBean> data_list=new ArrayList<PaymentRecodeBean>();

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // Only an empty first page shows the empty view; an empty later page keeps the rows
        // already drawn.
        if (cur==1){
            iPaymentRecodeView.isEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored so that onAfter can stop both animations when a request ends.
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto load off, the next page is fetched only when the user pulls up, through
        // onLoadMore.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void loadData(String billType) {
        this.billType=billType;
        // Id 1000 is the same id that annotates url_data and that onCall checks.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("billType",billType);
        parameter.addBodyParameter("cur", cur + "");
        // Fixed page size of ten in descending order, so cur 3 asks for the third block of ten.
        parameter.addBodyParameter("size", "10");
        parameter.addBodyParameter("orderByType", "desc");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        try {
            if (onCall.getId() == 1000) {
                String str = (String) onCall.getBean();
                if (!StringUtil.isEmpty(str)) {
                    JSONObject jsonObject = new JSONObject(str);
                    // optJSONArray gives null when "dataList" is absent, and the toString call
                    // below then throws into the catch block.
                    JSONArray jsonArray = jsonObject.optJSONArray("dataList");
                    Gson gson = new Gson();
                    //创建TypeToken实例 获取Type
                    Type type = null;
                    type = new TypeToken<ArrayList<PaymentRecodeBean>>() {}.getType();
                    ArrayList<PaymentRecodeBean> dataBeen = gson.fromJson(jsonArray.toString(), type);
                    if (dataBeen != null) {
                        // Page 1 replaces the whole list; any later page is appended to it.
                        if(cur==1) {
                            updateData(dataBeen);
                        }else{
                            addData(dataBeen);
                        }
                    } else {
                        if (cur==1){
                            iPaymentRecodeView.isEmptyView(null);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Undoes the increment made by onLoadMore, so the next pull asks for the same page
            // again. For example, a failed cur 3 goes back to 2.
            if (cur > 1) {
                cur--;
            }
            iPaymentRecodeView.showErroeMsg("数据加载失败");

        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iPaymentRecodeView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both animations are stopped whichever gesture started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iPaymentRecodeView.onRequestEnd();
    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Starting again at page 1 makes onCall replace the list instead of appending.
            cur=1;
            loadData(billType);
        }


        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is raised before the request; onFalue and the catch in onCall lower it
            // again on failure.
            cur++;
            loadData(billType);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    private void updateData(ArrayList<PaymentRecodeBean> data) {
        // The parsed list itself becomes data_list, so later pages are appended into it.
        data_list=data;
        if (data_list != null) {
            initList(data_list);
        }
    }

    private void addData(ArrayList<PaymentRecodeBean> data){
        // The new page is appended and then every row is redrawn, not only the new ones.
        data_list.addAll(data);
        if (data_list != null) {
            initList(data_list);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (cur > 1) {
            cur--;
        }
        // Failures with MJFilter.CODE_NO_REPLY show no message; any other error shows the server's
        // text.
        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iPaymentRecodeView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    private void initList(ArrayList<PaymentRecodeBean> data_list) {
        // Old rows are removed first so that a redraw after appending does not duplicate them.
        content.removeAllViews();
        iPaymentRecodeView.isEmptyView(data_list);
        for (int i = 0; i < data_list.size(); i++) {
            View mView = LayoutInflater.from(context).inflate(R.layout.item_payment_record, null);
            ImageView ivType = (ImageView)mView.findViewById(R.id.iv_type);

            TextView tv_name=(TextView)mView.findViewById(R.id.tv_name);
            TextView tv_status=(TextView)mView.findViewById(R.id.tv_status);
            TextView tv_time=(TextView)mView.findViewById(R.id.tv_time);
            TextView tv_type=(TextView)mView.findViewById(R.id.type);
            // The house name goes to the view with id tv_type, while the field named tv_type holds
            // the view with id type.
            TextView tv_quantity=(TextView)mView.findViewById(R.id.tv_type);
            TextView tv_cost=(TextView)mView.findViewById(R.id.tv_cost);
            TextView tv_pay_method=(TextView)mView.findViewById(R.id.tv_pay_method);

            // Final so that each row's click listener captures its own record.
            final PaymentRecodeBean bean = data_list.get(i);
            tv_cost.setText(bean.getAmount()+"元");
            tv_time.setText(bean.getPaymentDate());
            tv_pay_method.setText(bean.getMethodType());
            tv_name.setText(bean.getFeeItemNames());
            tv_quantity.setText(bean.getHouseName());
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PaymentRecodeDetailActivity.class);
                    Bundle bundle=new Bundle();
                    // The detail screen receives only the record id, under the key "id".
                    bundle.putString("id",bean.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(mView);
        }
    }


}
