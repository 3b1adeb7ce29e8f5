/*
 * Loads my renovation applications ten per page and draws them as rows in the content layout, and
 * each row opens the detail screen for its record. Requests start only from the pull-to-refresh
 * listener that initXrfreshView installs. A refresh resets the page counter cur to 1, a load-more
 * increments it, and a failure on a later page steps it back. Results build up in data_list, which
 * is cleared on page 1 and appended to otherwise, and the whole list is redrawn after every
 * response. onAfter stops both indicators on the stored refresh view, so initXrfreshView must run
 * before any request.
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRenovationRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRenovationRecodeView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RenovationRecodeBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRenovationRecodePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的装修申请: pages of my renovation applications; a row opens the application.
 */
public class MyRenovationRecodePresenter extends BasePresenterCompl implements IMyRenovationRecodePresenter {

    /**
     * Request id 1000 in loadData, onCall and onFalue refers to this path; onCall casts its
     * response to a List of RenovationRecodeBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon(RenovationRecodeBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String apply_Renovation_list = "/decorationApp/applyList";

    private Context mContext;
    private IMyRenovationRecodeView iMyRenovationRecodeView;
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * 1-based page number sent as "cur"; it changes only in the refresh listener and in the
     * rollback in onFalue.
     */
    private int cur = 1;
    /**
     * Holds every row loaded so far across pages, in order; initData redraws the screen from it
     * alone.
     */
    private ArrayList<RenovationRecodeBean> data_list = new ArrayList<>();

    public MyRenovationRecodePresenter(Context mContext, IMyRenovationRecodeView iMyRenovationRecodeView, LinearLayout content) {
        this.mContext = mContext;
        this.iMyRenovationRecodeView = iMyRenovationRecodeView;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // An empty first page clears the rows and passes an empty list to is_no_data; an empty
        // later page leaves the rows already shown.
        if (cur == 1) {
            data_list.clear();
            initData(data_list);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        // Load-more runs only on a user pull, because auto-load is switched off on the next line.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                cur = 1;
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request so that loadData sends the next page, and onFalue
                // undoes it on failure. For example, cur 2 becomes 3, the request fails, cur
                // returns to 2, and the next pull asks for page 3 again.
                cur++;
                loadData();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    private void loadData() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("cur", cur + "");
        // The page size is fixed at 10 and is never sent with any other value.
        parameter.addBodyParameter("size", "10");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            List<RenovationRecodeBean> list = (List<RenovationRecodeBean>) onCall.getBean();
            // Example: page 1 brings 10 rows and page 2 brings 4, so data_list holds 14 and all 14
            // are redrawn. A null list adds nothing but still triggers a redraw.
            if (cur == 1) {
                data_list.clear();
            }
            if (list != null) {
                data_list.addAll(list);
            }
            initData(data_list);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failed refresh keeps cur at 1; only a later page is stepped back.
        if (action == 1000 && cur > 1) {
            cur--;
        }
        // Errors carrying MJFilter.CODE_NO_REPLY are not shown to the user.
        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iMyRenovationRecodeView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMyRenovationRecodeView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators are stopped whichever one started the request; xRefreshView is always
        // set here, because requests only come from the listener that initXrfreshView installs.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyRenovationRecodeView.onRequestEnd();
    }

    private void initData(ArrayList<RenovationRecodeBean> list) {
        // All rows are removed and rebuilt from the list each time, so the screen always mirrors
        // data_list.
        content.removeAllViews();
        // Called with the full list, empty or not, so the view can switch its empty state in
        // either direction.
        iMyRenovationRecodeView.is_no_data(list);
        for (int i = 0; i < list.size(); i++) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_renovation_recode, null);
            TextView tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // Final so that each row's click listener captures the bean of its own row.
            final RenovationRecodeBean bean = list.get(i);
            // The address line joins the community, building and house names with no separator.
            tv_code.setText(bean.getCommunityName() + bean.getBuildingName() + bean.getHouseName());
            tv_status.setText(bean.getStatus());
            tv_time.setText(bean.getApplyTime());
            tv_content.setText(bean.getContentText());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen reads the application id under "id".
                    Intent intent = new Intent(mContext, MyRenovationRecodeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            content.addView(convertView);
        }
    }
}
