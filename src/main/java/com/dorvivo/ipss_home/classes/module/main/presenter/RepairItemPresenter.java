/*
 * Loads one level of the repair-item tree with a single POST and passes it to the view. Without a
 * parentId it asks for the top level; with one, for that item's children. initXrfreshView only
 * sets up pull-to-refresh and does not load. The caller starts the first load with
 * getRepairItemList, and onAfter checks the refresh view for null, so it can be used without one.
 * A null bean in onCall and an empty reply in showEmptyView both hand the view a new empty list
 * instead of null.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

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
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IRepairItemView;
import com.dorvivo.ipss_home.classes.module.main.bean.RepairItem;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IRepairItemPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Repair types. Without a parent id the top level of the tree is loaded, with one the children of
 * that item (RepairItemListActivity).
 */
public class RepairItemPresenter extends BasePresenterCompl implements IRepairItemPresenter {

    /**
     * Request 1000. onCall casts its bean to List<RepairItem>.
     */
    @Filter(MJFilter.class)
    @HttpRespon(RepairItem.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String repair_item_url = "/maintainApp/maintainItemTree";

    private IRepairItemView iRepairItemView;
    /**
     * null from the one-argument constructor, which asks for the top level.
     */
    private String parentId;
    private XRefreshView xRefreshView;

    public RepairItemPresenter(IRepairItemView iRepairItemView) {
        this(iRepairItemView, null);
    }

    public RepairItemPresenter(IRepairItemView iRepairItemView, String parentId) {
        this.iRepairItemView = iRepairItemView;
        this.parentId = parentId;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        // No paging: each request returns the whole level.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Reloads the same level, using the parentId fixed at construction.
                getRepairItemList();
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
    public void getRepairItemList() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // An empty parentId leaves the parameter off, which asks for the top level.
        if (!StringUtil.isEmpty(parentId)) {
            parameter.addBodyParameter("parentId", parentId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            List<RepairItem> list = (List<RepairItem>) onCall.getBean();
            // A null list becomes an empty one, so the view never receives null here.
            iRepairItemView.initRepairItem(list != null ? list : new ArrayList<RepairItem>());
        }
    }

    @Override
    public void showEmptyView(int action) {
        if (action == 1000) {
            // Clears the shown list and adds the 暂无数据 message.
            iRepairItemView.initRepairItem(new ArrayList<RepairItem>());
            iRepairItemView.showMessage("暂无数据");
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        if (errorBean != null) {
            iRepairItemView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iRepairItemView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // The null check is needed because initXrfreshView may never have been called.
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
        }
        iRepairItemView.onRequestEnd();
    }
}
