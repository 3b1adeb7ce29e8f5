/*
 * Shows the people linked to the user's houses, one customer type at a time, as a single list with
 * no paging. getList stores the type and posts it under request id 1000. The pull-to-refresh
 * listener set up by initXrfreshView calls getList again with the stored type. A reply, or an
 * empty result, redraws content from scratch, and onAfter stops the refresh, so initXrfreshView
 * must run before the first request finishes.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.main.bean.MyRelationshipBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRelationshipView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRelationshipPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关系: the family members ("3") or tenants ("2") linked to my houses, one row each.
 */
public class MyRelationshipPresenter extends BasePresenterCompl implements IMyRelationshipPresenter {

    @Filter(MJFilter.class)
    @HttpRespon(MyRelationshipBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String get_myRelationship = "/comm/appInterface/myRelationship";

    private Context mContext;
    private IMyRelationshipView iMyRelationshipView;
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * Holds the last type passed to getList, which a pull refresh repeats; it is null until
     * getList is first called.
     */
    private String customerType;

    public MyRelationshipPresenter(Context mContext, IMyRelationshipView iMyRelationshipView, LinearLayout content) {
        this.mContext = mContext;
        this.iMyRelationshipView = iMyRelationshipView;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // An empty result clears the rows and reports an empty list to the view.
        initData(new ArrayList<MyRelationshipBean>());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        // Only pull-to-refresh is on; the whole list arrives in one reply, so load more stays off
        // and its callback does nothing.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                getList(customerType);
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
        });
    }

    @Override
    public void getList(String customerType) {
        // Stored before sending so that a later pull refresh asks for the same type.
        this.customerType = customerType;
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("customerType", customerType);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            List<MyRelationshipBean> list = (List<MyRelationshipBean>) onCall.getBean();
            // The reply is copied into a new ArrayList because initData takes an ArrayList; a null
            // reply becomes an empty list, which clears the screen.
            initData(list != null ? new ArrayList<>(list) : new ArrayList<MyRelationshipBean>());
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null errorBean shows nothing; unlike the complaint list, errors of every code are
        // shown.
        if (errorBean != null) {
            iMyRelationshipView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMyRelationshipView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Only stopRefresh is called, since load more is disabled.
        xRefreshView.stopRefresh();
        iMyRelationshipView.onRequestEnd();
    }

    private void initData(ArrayList<MyRelationshipBean> list) {
        // Rows are rebuilt from scratch on each call, so a refresh never duplicates them.
        content.removeAllViews();
        // The view hears about the list, empty or not, before the rows are drawn.
        iMyRelationshipView.is_no_data(list);
        for (MyRelationshipBean bean : list) {
            // Each row shows a name, phone and house, and has no click listener.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_relationship, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView tv_room = (TextView) convertView.findViewById(R.id.tv_room);
            tv_name.setText(bean.getName());
            tv_phone.setText(bean.getPhone());
            tv_room.setText(bean.getHouseName());
            content.addView(convertView);
        }
    }
}
