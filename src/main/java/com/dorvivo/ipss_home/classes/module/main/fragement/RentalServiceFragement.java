/*
 * Lists homes for rent or sale in the saved community, one page at a time. initPresenterComple
 * splits the status argument into houseType and leaseStyle, reads the community id and creates the
 * presenter that initView then uses to wire pull-to-refresh and load-more and to ask for page 1.
 * Each request sends cur, a page size of 10, the community and both filters. The inner presenter
 * parses the reply as a JSON array and passes it to showLeases, which inflates one row per
 * listing. cur is shared by the listener, the presenter and showLeases, so it must be set before
 * each request and is rolled back when a later page fails.
 */
package com.dorvivo.ipss_home.classes.module.main.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.rensatia.xj_home.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Homes to rent or to buy in the current community. The "status" argument is
 * "houseType;leaseStyle", e.g. "secondhand_house,vacant_house;1" for rentals and ";2" for sales.
 */
@Layout(R.layout.fragement_rental_service)
public class RentalServiceFragement extends BackHandledFragment {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * The empty defaults are sent unchanged when the argument or the community is missing.
     */
    private String houseType = "";
    private String leaseStyle = "";
    private String cid = "";
    /**
     * 1-based page sent to the server; page 1 replaces the rows, later pages append.
     */
    private int cur = 1;
    private LeaseListPresenter presenter;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getArguments();
        // A split with limit 2 keeps an empty first part: ";2" gives "" and "2", so houseType is
        // empty and leaseStyle is "2". A value without ";" leaves leaseStyle empty.
        if (bundle != null && !StringUtil.isEmpty(bundle.getString("status"))) {
            String[] status = bundle.getString("status").split(";", 2);
            houseType = status[0];
            leaseStyle = status.length > 1 ? status[1] : "";
        }
        // When there is no community id, cid stays empty and is still sent with each request.
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null && !StringUtil.isEmpty(communityBean.getId())) {
            cid = communityBean.getId();
        }
        // initView calls into this presenter, so it has to exist before initView runs.
        presenter = new LeaseListPresenter();
    }

    @Override
    public void initView() {
        // Both pull-down refresh and the load-more footer are enabled, but load-more waits for the
        // user instead of firing on its own.
        xrefresh.setPullRefreshEnable(true);
        xrefresh.setPullLoadEnable(true);
        xrefresh.setAutoLoadMore(false);
        xrefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes showLeases clear the old rows.
                cur = 1;
                presenter.getLeaseList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // cur is raised before the request is sent; if the page fails, showErrorMsg lowers
                // it again, so the next try asks for the same page.
                cur++;
                presenter.getLeaseList();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
        // The first load, for page 1.
        presenter.getLeaseList();
    }

    /**
     * Called by the host's title back button before it closes: ends a loading dialog still shown.
     */
    public void dismiss() {
        // Skipped once the fragment is detached, because the dialog utility needs an activity.
        if (getActivity() != null) {
            AlertDialogUtil.cancelDlg(getActivity());
        }
    }

    /**
     * One row per listing: title, area, price and address. Page 1 clears the rows first.
     */
    private void showLeases(JSONArray leases) {
        if (cur == 1) {
            content.removeAllViews();
        }
        // A null array adds no rows; the parse-failure and empty-reply paths use this to reach the
        // visibility check below.
        for (int i = 0; leases != null && i < leases.length(); i++) {
            JSONObject lease = leases.optJSONObject(i);
            // optJSONObject returns null for an entry that is not an object, and such entries are
            // skipped.
            if (lease == null) {
                continue;
            }
            // Inflated with no parent, so the layout params of the row's root are not applied
            // against content.
            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_rental_house, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            tv_title.setText(lease.optString("title"));
            // An empty area shows nothing instead of a bare unit; for example, area "89" shows
            // "89㎡".
            tv_area.setText(StringUtil.isEmpty(lease.optString("area")) ? "" : lease.optString("area") + "㎡");
            // A rental shows its monthly rent, a sale its total price.
            if ("1".equals(leaseStyle)) {
                tv_price.setText(lease.optString("rent") + "元/月");
            } else {
                // Any leaseStyle other than "1", empty included, takes this sale branch.
                tv_price.setText(lease.optString("totalPrice") + "元");
            }
            tv_address.setText(lease.optString("address"));
            content.addView(convertView);
        }
        // Emptiness is judged on all the rows shown so far, not on this page alone, so a later
        // page with no rows keeps the earlier rows visible.
        boolean empty = content.getChildCount() == 0;
        content.setVisibility(empty ? View.GONE : View.VISIBLE);
        no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Presenter bound to this fragment, with request id 1000 for the lease list. The list, empty
     * and loading callbacks check isAdded before touching the screen.
     */
    private class LeaseListPresenter extends BasePresenterCompl {

        /**
         * Request id 1000 ties this url to getParameter(1000, ...) below and to the id check in
         * onCall.
         */
        @Filter(MJFilter.class)
        @HttpRespon
        @Id(1000)
        @Method(AppBaseConfig.Method.POST)
        private String lease_list_url = "/asset/app/appGetLeaseList";

        void getLeaseList() {
            Parameter parameter = getParameter(1000, this);
            AddRequestHeader.addHeaderParamer(parameter);
            // cur is read at send time, so it must already hold the page wanted.
            parameter.addBodyParameter("cur", cur + "");
            // Fixed page size of 10 rows.
            parameter.addBodyParameter("size", "10");
            parameter.addBodyParameter("communityId", cid);
            parameter.addBodyParameter("houseType", houseType);
            parameter.addBodyParameter("leaseStyle", leaseStyle);
            OKHttpImple.getInstance().execute(parameter);
        }

        @Override
        public <T> void onCall(ResponseBean<T> onCall) {
            super.onCall(onCall);
            // The reply bean is turned back into text and parsed as a JSON array. Anything that
            // does not parse lands in the catch, which passes null and so adds no rows.
            if (onCall.getId() == 1000 && isAdded()) {
                try {
                    showLeases(new JSONArray(onCall.getBean().toString()));
                } catch (Exception e) {
                    showLeases(null);
                }
            }
        }

        @Override
        public void showEmptyView(int action) {
            // An empty reply still runs showLeases, so page 1 is cleared and the no-data text
            // appears.
            if (isAdded()) {
                showLeases(null);
            }
        }

        @Override
        public void showErrorMsg(int action, ErrorBean errorBean) {
            // Only later pages are rolled back; page 1 never drops below 1.
            if (cur > 1) {
                cur--;
            }
            if (errorBean != null && isAdded()) {
                ToastUtil.show(getActivity(), errorBean.getErrorMessage());
            }
        }

        @Override
        public void onBefore(int action) {
            super.onBefore(action);
            // The same loading dialog appears for every request, whether it is the first load, a
            // refresh or a load-more.
            if (isAdded()) {
                AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
            }
        }

        @Override
        public void onAfter(int action) {
            super.onAfter(action);
            // Stops both the refresh header and the load-more footer, whichever one started this
            // request.
            xrefresh.stopRefresh();
            xrefresh.stopLoadMore();
            if (getActivity() != null) {
                AlertDialogUtil.cancelDlg(getActivity());
            }
        }
    }
}
