/*
 * Loads the user's invoice records with one GET request and builds a row view for each one inside
 * the content layout. Pull-to-refresh on the XRefreshView passed to initXrfreshView calls
 * getInvoiceList. The reply reaches onCall, where Gson parses it into InvoiceBean objects that
 * createInvoiceListView turns into rows. onBefore and onAfter wrap every request in the view's
 * start and end callbacks. The method string given to the constructor decides whether tapping a
 * row returns that invoice to the caller or opens its detail screen.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.jpush.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.CreateVoiceActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.InvoiceListActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IInvoiceListActivityView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.InvoiceBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IInvoiceListPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

public class InvoiceListPresenter extends BasePresenterCompl implements IInvoiceListPresenter{

    public  Context mContext;
    public IInvoiceListActivityView iInvoiceListActivityView;
    private LinearLayout content;
    /**
     * Set by the caller. With "0", a row tap returns the invoice as an activity result; any other
     * value, null included, opens the detail screen instead.
     */
    private String method;

    public InvoiceListPresenter(Context mContext, IInvoiceListActivityView iInvoiceListActivityView, LinearLayout content,String method) {
        this.mContext = mContext;
        this.iInvoiceListActivityView = iInvoiceListActivityView;
        this.content = content;
        this.method = method;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The true flag is passed on every request; this presenter only issues request 1000.
        iInvoiceListActivityView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // onAfter runs for every request and uses the refresh view, so initXrfreshView must have
        // stored it before the first request finishes.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iInvoiceListActivityView.onRequestEnd();
    }


    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null error bean shows nothing; otherwise its message goes to the view unchanged.
        if (errorBean != null) {
            String exception = errorBean.getErrorMessage();
            iInvoiceListActivityView.showMessage(exception);
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Only id 1000, the invoice list, is handled here, and its body is read as a JSON array
        // string.
        if (responseBean.getId() == 1000) {
            String res = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(res)) {
                Gson gson = new Gson();
                ArrayList<InvoiceBean> list = gson.fromJson(res, new TypeToken<ArrayList<InvoiceBean>>(){}.getType());
                // An empty body, or JSON that parses to null, leaves the rows already on screen
                // untouched.
                if (list != null) {
                    createInvoiceListView(list);
                }
            }
        }
    }

    private void createInvoiceListView(ArrayList<InvoiceBean> list) {
        // Rows are rebuilt from scratch on each successful load, so a refresh replaces the list
        // rather than appending to it.
        content.removeAllViews();
        // The whole list goes to the view, which decides whether to show its empty state; an empty
        // list adds no rows in the loop below.
        iInvoiceListActivityView.showEmptyView(list);
        for (int i = 0; i < list.size(); i++) {
            final InvoiceBean invoiceBean = list.get(i);
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invoice,
                  null);
            TextView tv_invoice_type = (TextView) convertView.findViewById(R.id.tv_invoice_type);
            TextView tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            LinearLayout edt_ll = (LinearLayout) convertView.findViewById(R.id.edt_ll);
            // Type "0" shows the ordinary invoice label and "1" the VAT invoice label; any other
            // code keeps the layout's default text.
            if (invoiceBean.invoiceType.equals("0")){
                tv_invoice_type.setText("普通发票");
            }else if (invoiceBean.invoiceType.equals("1")){
                tv_invoice_type.setText("增值税发票");
            }
            tv_company.setText(invoiceBean.recipientName);
            tv_phone.setText(invoiceBean.recipientMobile);

            // The edit area opens CreateVoiceActivity for this invoice with an empty type, while
            // the row tap below passes "detail"; both carry the invoice id.
            edt_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CreateVoiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",invoiceBean.id);
                    bundle.putString("type","");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with method "0", a tap returns the id and type name under result
                    // code 1002 and closes the list, which requires mContext to be an
                    // InvoiceListActivity. Otherwise the same id opens CreateVoiceActivity in
                    // detail mode.
                    if ("0".equals(method)){
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("id",invoiceBean.id);
                        bundle.putString("name",invoiceBean.getTypeName());
                        intent.putExtras(bundle);
                        ((InvoiceListActivity)mContext).setResult(1002,intent);
                        ((InvoiceListActivity)mContext).finish();
                    }else {
                        Intent intent = new Intent(mContext, CreateVoiceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",invoiceBean.id);
                        bundle.putString("type","detail");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
            content.addView(convertView);
        }
    }

    /**
     * Request definition carrying id 1000, the number getInvoiceList passes and onCall checks.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String get_invoiceInfo_list = "/property/invoiceInfo/app/list";

    private XRefreshView xRefreshView;
    /**
     * Only pull-to-refresh does any work; load-more, release and header movement are ignored.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getInvoiceList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored for onAfter, which stops both indicators after every request.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        // Auto refresh is off, so nothing loads until getInvoiceList is called directly or the
        // user pulls to refresh.
        xRefreshView.setAutoRefresh(false);
    }

    @Override
    public void getInvoiceList() {
        // Each call sends a fresh request with auth headers; the reply comes back through onCall
        // and the lifecycle hooks of this presenter.
        Parameter parameter = getParameter(1000,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
}
