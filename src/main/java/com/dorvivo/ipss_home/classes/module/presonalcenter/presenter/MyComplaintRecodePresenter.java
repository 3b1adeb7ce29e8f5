/*
 * Shows the user's complaints for one status as a paged list that grows with each load-more pull.
 * refreshData stores the status and starts the XRefreshView refresh, whose listener resets pageNo
 * to 1; a load-more pull raises pageNo. Both paths call loadData, which posts status, pageNo and
 * pageSize. onCall appends each page to data_list, clearing it first on page 1, and redraws every
 * row from it in content. initXrfreshView must run before refreshData or any onAfter, because both
 * use the xRefreshView field.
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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyComplaintRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyComplaintRecodeView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyComplaintBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyComplaintRecodePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉记录: pages of pageSize complaints for one status, drawn as rows in content; a row opens
 * the complaint's progress.
 */
public class MyComplaintRecodePresenter extends BasePresenterCompl implements IMyComplaintRecodePresenter {

    @Filter(MJFilter.class)
    @HttpRespon(MyComplaintBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String url_data = "/comm/appInterface/myComplaintList";

    private Context mContext;
    private IMyComplaintRecodeView iMyComplaintRecodeView;
    private LinearLayout content;
    private XRefreshView xRefreshView;
    private String status;
    /**
     * pageNo starts at 1 and holds the page last requested; onFalue steps it back after a failed
     * later page, so the next load-more asks for that page again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Holds every page loaded since the last page-1 reply; initData always redraws from it in
     * full.
     */
    private ArrayList<MyComplaintBean> data_list = new ArrayList<>();

    public MyComplaintRecodePresenter(Context mContext, IMyComplaintRecodeView iMyComplaintRecodeView, LinearLayout content) {
        this.mContext = mContext;
        this.iMyComplaintRecodeView = iMyComplaintRecodeView;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // An empty first page clears the list; an empty later page keeps the rows shown.
        if (pageNo == 1) {
            data_list.clear();
            initData(data_list);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Load more is enabled but runs only when the user pulls, never automatically.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void refreshData(String status) {
        this.status = status;
        // The status is stored first because loadData, called from the refresh listener, reads it.
        xRefreshView.startRefresh();
    }

    private void loadData() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("status", status);
        // Sent as decimal strings; for example, page 3 with 10 rows per page sends "3" and "10".
        parameter.addBodyParameter("pageNo", pageNo + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            loadData();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Example: after page 2 has loaded, a pull sends pageNo 3; if that request fails,
            // onFalue sets it back to 2.
            pageNo++;
            loadData();
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            // The reply for id 1000 is cast to a list of MyComplaintBean, although the annotation
            // names only the element class.
            List<MyComplaintBean> list = (List<MyComplaintBean>) onCall.getBean();
            // Page 1 replaces the rows and later pages add to them; a null list adds nothing but
            // still triggers a redraw.
            if (pageNo == 1) {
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
        // Only a failed page after the first is undone; a failed refresh keeps pageNo at 1.
        if (action == 1000 && pageNo > 1) {
            pageNo--;
        }
        // Errors whose code is MJFilter.CODE_NO_REPLY are not shown to the user.
        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iMyComplaintRecodeView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMyComplaintRecodeView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both are stopped whichever kind of load finished, since refresh and load-more share one
        // request id.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyComplaintRecodeView.onRequestEnd();
    }

    private void initData(ArrayList<MyComplaintBean> list) {
        // Each call rebuilds every row from scratch, so its cost grows with the number of pages
        // loaded.
        content.removeAllViews();
        // The view is told about the list, even an empty one, before any rows are drawn.
        iMyComplaintRecodeView.is_no_data(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_praise, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            TextView tv_room = (TextView) convertView.findViewById(R.id.tv_room);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // Declared final so the click listener captures this row's bean.
            final MyComplaintBean bean = list.get(j);
            tv_title.setText(bean.getCoplaintType());
            tv_status.setText(bean.getStatusName());
            tv_room.setText(bean.getHouseName());
            tv_time.setText(bean.getCreateTime());
            tv_content.setText(bean.getContentText());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen reads the complaint id under "id".
                    Intent intent = new Intent(mContext, MyComplaintRecodeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getComplaintId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            content.addView(convertView);
        }
    }
}
