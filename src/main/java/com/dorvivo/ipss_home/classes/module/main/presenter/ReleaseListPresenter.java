/*
 * Loads in one POST the user's homes and parking spaces that can be published, then builds one row
 * per item in two LinearLayouts. Each row has two buttons that open the matching publish screen.
 * initXrfreshView must be called first: it stores the refresh view that onAfter stops, and it
 * starts the first load. Replies come back through onCall, showEmptyView or showErrorMsg, and
 * onBefore/onAfter show and hide the view's progress around each request. The empty view appears
 * only when both containers end up with no rows.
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseHouseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseParkingActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseListView;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseListPresenter;
import com.rensatia.xj_home.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布: the user's homes ("houses") and parking spaces ("parks"), one row each. A home offers
 * 出售 (type 0) and 出租 (type 1), a parking space 转让 (type 0) and 出租 (type 1); each opens the
 * publish form with the item's "id" and that "type".
 */
public class ReleaseListPresenter extends BasePresenterCompl implements IReleaseListPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String release_list_url = "/asset/app/appGetCreateHouse";

    private IReleaseListView iReleaseListView;
    private Context context;
    /**
     * initList clears and refills this container and the house one below, and their child counts
     * decide the empty view.
     */
    private LinearLayout parking_content;
    private LinearLayout house_content;
    /**
     * Set only by initXrfreshView; onAfter uses it without a null check, and every request here
     * starts from inside initXrfreshView.
     */
    private XRefreshView xRefreshView;

    public ReleaseListPresenter(IReleaseListView iReleaseListView, Context context, LinearLayout parking_content,
                                LinearLayout house_content) {
        this.iReleaseListView = iReleaseListView;
        this.context = context;
        this.parking_content = parking_content;
        this.house_content = house_content;
    }

    /**
     * Sets up pull to refresh and loads the list at once.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored before any request is sent, because onAfter stops this view when each request
        // ends.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        // Pull-up paging is off: the whole list arrives in one reply.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Pulling down reruns the same request, and initList then replaces the rows
                // already shown.
                getReleaseList();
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
        // First load, so the list fills without a pull.
        getReleaseList();
    }

    /**
     * Sends request 1000 with only the common headers and no body parameters.
     */
    private void getReleaseList() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            JSONArray houses = null;
            JSONArray parks = null;
            // If the bean is not a JSON object, the constructor throws and both arrays stay null.
            // optJSONArray also gives null when a key is missing, so initList then only clears its
            // container.
            try {
                JSONObject obj = new JSONObject(onCall.getBean().toString());
                houses = obj.optJSONArray("houses");
                parks = obj.optJSONArray("parks");
            } catch (Exception e) {
                // Not an object: shown as empty below.
            }
            // Homes get the 出售 label and parking the 转让 label. In both lists the left button opens
            // with type 0 and 出租 with type 1.
            initList(house_content, houses, ReleaseHouseActivity.class, "出售");
            initList(parking_content, parks, ReleaseParkingActivity.class, "转让");
            // Example: 2 homes and 0 parks gives false, so the list is shown; only 0 and 0 shows
            // the empty view.
            iReleaseListView.isShowEmptyView(house_content.getChildCount() == 0 && parking_content.getChildCount() == 0);
        }
    }

    /**
     * Clears the container first, so that a refresh does not duplicate rows, then inflates
     * item_release_house once per element. Elements that are not JSON objects are skipped, and
     * optString yields "" for a missing id or name.
     */
    private void initList(LinearLayout container, JSONArray items, final Class<?> target, String sellLabel) {
        container.removeAllViews();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Final copy, so that both click listeners of this row send this item's id.
            final String id = item.optString("id");
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_release_house, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_sell = (TextView) convertView.findViewById(R.id.tv_sell);
            TextView tv_rent = (TextView) convertView.findViewById(R.id.tv_rent);
            tv_name.setText(item.optString("name"));
            tv_sell.setText(sellLabel);
            tv_rent.setText("出租");
            tv_sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0: sale for a home, transfer for a parking space.
                    toRelease(target, id, 0);
                }
            });
            tv_rent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1: rent, for both homes and parking spaces.
                    toRelease(target, id, 1);
                }
            });
            container.addView(convertView);
        }
    }

    /**
     * Opens the target screen with "id" and "type" in its extras bundle, using the context given
     * to the constructor.
     */
    private void toRelease(Class<?> target, String id, int type) {
        Intent intent = new Intent(context, target);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void showEmptyView(int action) {
        // An empty reply clears the rows of both lists, so rows from an earlier load do not
        // remain.
        if (action == 1000) {
            house_content.removeAllViews();
            parking_content.removeAllViews();
            iReleaseListView.isShowEmptyView(true);
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // With a null errorBean nothing is shown.
        if (errorBean != null) {
            iReleaseListView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iReleaseListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Ends the pull-down animation when the request finishes.
        xRefreshView.stopRefresh();
        iReleaseListView.onRequestEnd();
    }
}
