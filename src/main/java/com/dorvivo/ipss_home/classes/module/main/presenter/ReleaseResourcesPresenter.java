/*
 * Loads the user's published lease listings page by page and renders them as rows in a
 * LinearLayout supplied by the caller. A pull-to-refresh view, handed over through
 * initXrfreshView, drives paging: it resets or advances cur and then calls getRelease. onCall
 * replaces the list on page 1 and appends on later pages, and onFalue steps cur back after a
 * failed later page. Each row opens a parking or house detail screen, depending on the listing.
 * initXrfreshView must run before any request finishes, because onAfter calls the refresh view
 * without checking it.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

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
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseDetailHouseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseDetailParkingActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseResourcesView;
import com.dorvivo.ipss_home.classes.module.main.bean.ReleaseResourcesBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseResourcesPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ReleaseResourcesPresenter extends BasePresenterCompl implements IReleaseResourcesPresenter {
    /**
     * Id 1000 binds this path to getRelease and to the 1000 branches of onCall and onFalue.
     */
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    @Filter(value = MJFilter.class)
    private String getRelease = "/asset/app/appGetMyLeaseList";
    private IReleaseResourcesView iReleaseResourcesView;
    /**
     * 1-based page number sent with each request; the refresh listener, onCall (which chooses
     * replace or append) and onFalue all read or change it.
     */
    private int cur = 1;
    /**
     * Page size sent as the "size" field, while rows keep accumulating across pages in data_list.
     */
    private int size = 10;
    private Context context;
    private XRefreshView xRefreshView;
    /**
     * Every listing shown so far; rebuilt from scratch on page 1 and extended on each later page.
     */
    private ArrayList<ReleaseResourcesBean> data_list = new ArrayList<>();
    private LinearLayout content;

    public ReleaseResourcesPresenter(IReleaseResourcesView iReleaseResourcesView, Context context, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iReleaseResourcesView = iReleaseResourcesView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iReleaseResourcesView.showMessage(errorBean.getErrorMessage());
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A pull-down refresh restarts at page 1, so onCall replaces the whole list.
            cur = 1;
            getRelease();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Load-more advances the page before requesting it. If that request fails, onFalue
            // steps it back, so the next pull retries the same page; for example, cur goes from 2
            // to 3, the request fails, and cur returns to 2.
            cur++;
            getRelease();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto load-more off, later pages load only when the user pulls up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getRelease() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Paging values are sent as string body fields, e.g. cur=2 and size=10.
        parameter.addBodyParameter("cur", cur + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1000) {
            Type type = new TypeToken<ArrayList<ReleaseResourcesBean>>() {
            }.getType();//获得要解析的类型
            // The body text is parsed as a JSON array of listings; a null result leaves data_list
            // and the layout untouched.
            ArrayList<ReleaseResourcesBean> arrayList = new Gson().fromJson(bean.getBean().toString(), type);
            if (arrayList != null) {
                // cur still holds the page that was requested, so page 1 replaces the list and any
                // later page appends to it.
                if (cur == 1) {
                    updateData(arrayList);
                } else {
                    loadData(arrayList);

                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only a failed later page is rolled back, so cur never drops below 1.
        if (id == 1000 && cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iReleaseResourcesView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stop calls run after every request, which ends whichever gesture (refresh or
        // load-more) started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iReleaseResourcesView.onRequestEnd();

    }

    private void updateData(ArrayList<ReleaseResourcesBean> arrayList) {
        data_list.clear();
        // An empty first page leaves data_list cleared, and that empty list is what
        // isShowEmptyView receives.
        if (arrayList != null && arrayList.size() > 0) {
            data_list.addAll(arrayList);
        }
        initReleaseList(data_list);
    }

    private void loadData(ArrayList<ReleaseResourcesBean> arrayList) {
        data_list.addAll(arrayList);
        initReleaseList(data_list);
    }

    private void initReleaseList(ArrayList<ReleaseResourcesBean> data_list) {
        // Each redraw rebuilds every row from data_list instead of adding only the new page, which
        // keeps rows from being duplicated.
        content.removeAllViews();
        iReleaseResourcesView.isShowEmptyView(data_list);
        for (int i = 0; i < data_list.size(); i++) {
            View convertView;
            convertView = LayoutInflater.from(context).inflate(R.layout.release_resources_item, null);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            // The final local lets each row's click listener keep its own listing.
            final ReleaseResourcesBean bean = data_list.get(i);

            tv_address.setText(bean.getHouseName());
            time.setText(bean.getCreatedDate());
            status.setText(getStatus(bean.getLeaseStatus()));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    Intent intent;
                    // isPark picks the parking or house detail screen. isLease sets the "type"
                    // extra to 0, and any other listing gets 1. The lease id and house name travel
                    // along as extras.
                    if (bean.isPark()) {
                        intent = new Intent(context, ReleaseDetailParkingActivity.class);

                    } else {
                        intent = new Intent(context, ReleaseDetailHouseActivity.class);
                    }
                    if (bean.isLease()) {
                        bundle.putInt("type", 0);
                    } else {
                        bundle.putInt("type", 1);
                    }
                    bundle.putString("id", bean.getLeaseId());
                    bundle.putString("name", bean.getHouseName());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            content.addView(convertView);
        }
    }

    /**
     * Maps a lease status code to a label; several codes share one label, and any code not listed
     * returns the empty string, which leaves the status text blank.
     */
    private String getStatus(int leaseStatus) {
        String status = "";
        switch (leaseStatus) {
            case -2:
                status = "已取消发布";
                break;
            case -1:
                status = "取消发布";
                break;
            case 0:
                status = "取消发布";
                break;
            case 1:
                status = "取消发布";
                break;
            case 2:
                status = "已签约";
                break;
            case 3:
                status = "取消发布";
                break;
        }
        return status;
    }


}
