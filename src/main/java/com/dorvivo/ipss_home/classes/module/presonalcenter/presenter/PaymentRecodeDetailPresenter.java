/*
 * Fetches the line items of one fee payment and renders them as nested views: one section per
 * account, each with a row per fee. getDtail stores the payment id and POSTs it as feeReceivedId.
 * Pull-to-refresh calls getDtail again with the stored id, and load-more is disabled. onCall
 * parses the body as a JSON array, clears content, and for every parsed bean appends its account
 * sections through initList, which fills each section's fee rows through initItem. initXrfreshView
 * must run before the first request finishes, because onAfter stops the stored XRefreshView.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IPaymentRecodeDetailView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.PaymentRecodeDetailBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IPaymentRecodeDetailPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

public class PaymentRecodeDetailPresenter extends BasePresenterCompl implements IPaymentRecodeDetailPresenter{

    /**
     * Payment id from the last getDtail call, reused by pull-to-refresh; it is null until getDtail
     * runs.
     */
    private String id;
    private LinearLayout content;
    private Context context;
    private IPaymentRecodeDetailView iPaymentRecodeDetailView;
    private XRefreshView xRefreshView;

    /**
     * Annotated with id 1000, the same id getParameter uses in getDtail and onCall checks.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String url_data="/property/fee/feeReceivedApp/appGetFeeReceivedItem";

    public PaymentRecodeDetailPresenter(IPaymentRecodeDetailView iPaymentRecodeDetailView, Context context, LinearLayout content){
        this.iPaymentRecodeDetailView=iPaymentRecodeDetailView;
        this.content=content;
        this.context=context;
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // Shown on every empty response, because this screen has no earlier pages to keep.
        iPaymentRecodeDetailView.isEmptyView(null);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView)
    {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled; the detail arrives in a single response and onLoadMore
        // does nothing.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getDtail(String id)
    {
        this.id=id;
        Parameter parameter=getParameter(1000,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("feeReceivedId",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId()==1000)
        {
            // An empty body leaves the current views in place and shows no empty state. Only a
            // parsed empty list calls isEmptyView.
            String str=(String)onCall.getBean();
            if (!StringUtil.isEmpty(str))
            {
                Gson gson=new Gson();
                ArrayList<PaymentRecodeDetailBean> list=gson.fromJson(str, new TypeToken<ArrayList<PaymentRecodeDetailBean>>() {}.getType());
                // Cleared before rendering so a refresh replaces the previous sections instead of
                // adding copies. The accounts of all beans are then appended in order.
                content.removeAllViews();
                if (list!=null && list.size()>0)
                {

                    for (int i =0;i<list.size();i++)
                    {
                        initList(list.get(i).getAccountVoList());
                    }
                }
                else
                {
                    iPaymentRecodeDetailView.isEmptyView(null);
                }
            }

        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean!=null){
            // Every non-null error is shown, including the no-reply code that the repair list
            // hides.
            iPaymentRecodeDetailView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iPaymentRecodeDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators are stopped after every request, whatever its outcome.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iPaymentRecodeDetailView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getDtail(id);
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


    /**
     * Adds one account section per entry to content without clearing it; onCall clears content
     * once before the first bean.
     */
    private void initList(ArrayList<PaymentRecodeDetailBean.AccountVo> list)
    {
        for (int i = 0; i<list.size(); i++)
        {
            View convertView= LayoutInflater.from(context).inflate(R.layout.item_payment_recode_detail,null);
            TextView tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            LinearLayout ll_item= (LinearLayout) convertView.findViewById(R.id.ll_item);

            PaymentRecodeDetailBean.AccountVo bean=list.get(i);

            tv_time.setText(bean.getAccountName());
            // The fee rows go into this section's own ll_item container.
            initItem(ll_item,bean.getFeeVoList());

            content.addView(convertView);
        }

    }

    private void initItem(LinearLayout ll_item,ArrayList<PaymentRecodeDetailBean.FeeVo> list)
    {
        // Removes any children the item layout defines inside ll_item before the fee rows are
        // added.
        ll_item.removeAllViews();
        for (int i = 0; i<list.size(); i++)
        {
            View convertView= LayoutInflater.from(context).inflate(R.layout.item_payment,null);
            TextView tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_cost= (TextView) convertView.findViewById(R.id.tv_cost);
            TextView tv_last_issue= (TextView) convertView.findViewById(R.id.tv_last_issue);
            TextView tv_this_issue= (TextView) convertView.findViewById(R.id.tv_this_issue);
            TextView last_issue= (TextView) convertView.findViewById(R.id.last_issue);
            TextView this_issue= (TextView) convertView.findViewById(R.id.this_issue);

            RelativeLayout rl_issue= (RelativeLayout) convertView.findViewById(R.id.rl_issue);
            PaymentRecodeDetailBean.FeeVo bean=list.get(i);

            if (!StringUtil.isEmpty(bean.getFeeName()))
            {
                tv_name.setText(bean.getFeeName());
            }
            if (!StringUtil.isEmpty(bean.getFee()+""))
            {
                tv_cost.setText(bean.getFee()+"");
            }
            // The issue block is shown only when a memo exists; otherwise it is set to GONE so the
            // row takes no space for it.
            if (!StringUtil.isEmpty(bean.getMemo()))
            {
                rl_issue.setVisibility(View.VISIBLE);
                // memo holds "label:value|label:value" for the last and this issue
                String[] split=bean.getMemo().split("\\|");
                // The whole first part is set first so it still shows when it has no colon.
                // Example: memo "Last:12|This:15" gives tv_last_issue "Last", last_issue "12",
                // tv_this_issue "This" and this_issue "15". Memo "12" puts "12" in both last-issue
                // views and leaves the this-issue views as the layout defines them.
                last_issue.setText(split[0]);
                if (!StringUtil.isEmpty(split[0]))
                {
                    String[] text=split[0].split(":");
                    tv_last_issue.setText(text[0]);
                    if (text.length > 1)
                    {
                        last_issue.setText(text[1]);
                    }
                }
                // The length check stops a memo without a pipe from reading past the end of the
                // array.
                if (split.length > 1 && !StringUtil.isEmpty(split[1]))
                {
                   String[] text= split[1].split(":");
                    tv_this_issue.setText(text[0]);
                    if (text.length > 1)
                    {
                        this_issue.setText(text[1]);
                    }
                }

            }
            else
            {
                rl_issue.setVisibility(View.GONE);
            }

            ll_item.addView(convertView);
        }
    }

}
