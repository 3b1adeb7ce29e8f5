/*
 * Loads the user's visitor authorisation records ten to a page and draws them as rows inside the
 * given LinearLayout. An XRefreshView drives the paging: pull-to-refresh asks for page 1, and
 * load-more asks for the page after the last one that returned rows. reqPage remembers the page of
 * the latest request, and onCall and showEmptyView use it to decide whether to drop the old rows.
 * initData then rebuilds every row from data_list. initXrfreshView must run before any request
 * finishes, because onAfter stops the refresh view's animations.
 */
package com.dorvivo.ipss_home.classes.module.intelligent.presenter;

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
import com.dorvivo.ipss_home.classes.module.intelligent.activity.iView.IVisitRecodeView;
import com.dorvivo.ipss_home.classes.module.intelligent.bean.VisitRecodeBean;
import com.dorvivo.ipss_home.classes.module.intelligent.presenter.ipresenter.IVisitRecodePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客授权记录: my visitor authorisations in pages of ten, one row each.
 */
public class VisitRecodePresenter extends BasePresenterCompl implements IVisitRecodePresenter {

    @Filter(MJFilter.class)
    @HttpRespon(VisitRecodeBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String Get_visitorApply_list = "/comm/visitorApply/app/list";

    private Context mContext;
    private IVisitRecodeView iVisitRecodeView;
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * This is the last page that returned rows. Load-more asks for cur + 1, so an empty page never
     * advances it.
     */
    private int cur = 1;
    /**
     * Page of the most recent request. Only a reply to page 1 clears the old rows.
     */
    private int reqPage = 1;
    /**
     * Every record loaded so far, in page order. initData redraws all of them.
     */
    private ArrayList<VisitRecodeBean> data_list = new ArrayList<>();

    public VisitRecodePresenter(Context mContext, IVisitRecodeView iVisitRecodeView, LinearLayout content) {
        this.mContext = mContext;
        this.iVisitRecodeView = iVisitRecodeView;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // An empty first page empties the screen. An empty later page keeps the rows already
        // shown.
        if (reqPage == 1) {
            cur = 1;
            data_list.clear();
            initData(data_list);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                getVisitRecode(1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with pages 1 and 2 loaded, cur is 2 and this asks for page 3. If page 3
                // comes back empty, cur stays 2 and the next pull asks for page 3 again.
                getVisitRecode(cur + 1);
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
    public void getVisitRecode(int page) {
        reqPage = page;
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("cur", page + "");
        parameter.addBodyParameter("size", "10");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            List<VisitRecodeBean> list = (List<VisitRecodeBean>) onCall.getBean();
            // A reply to page 1 replaces the list instead of adding to it, whether or not it holds
            // rows.
            if (reqPage == 1) {
                cur = 1;
                data_list.clear();
            }
            if (list != null && !list.isEmpty()) {
                cur = reqPage;
                data_list.addAll(list);
            }
            // The rows are redrawn even when nothing was added, so the empty state follows every
            // reply.
            initData(data_list);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // CODE_NO_REPLY failures are not shown. Any other failure that carries an ErrorBean shows
        // its message.
        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iVisitRecodeView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iVisitRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both animations are stopped whichever kind of request ended. xRefreshView stays null
        // until initXrfreshView runs.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iVisitRecodeView.onRequestEnd();
    }

    private void initData(ArrayList<VisitRecodeBean> list) {
        // The rows are rebuilt from scratch on each call, so each record appears once however many
        // pages have been merged.
        content.removeAllViews();
        iVisitRecodeView.isNoData(list);
        for (VisitRecodeBean bean : list) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_visit_recode, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView tv_room = (TextView) convertView.findViewById(R.id.tv_room);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_name.setText(bean.getVisitorName());
            tv_phone.setText(bean.getVisitorPhone());
            tv_room.setText(bean.getHouseName());
            // String concatenation turns a null time into the text "null".
            tv_time.setText(bean.getStartTime() + " 至 " + bean.getEndTime());
            content.addView(convertView);
        }
    }
}
