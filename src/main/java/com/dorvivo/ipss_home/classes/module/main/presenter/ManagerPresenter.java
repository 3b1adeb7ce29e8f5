/*
 * Loads the housekeepers of one community and draws them as rows in the given LinearLayout, with
 * pull to refresh. getManageList stores the id it was given in cid and posts it as communityId,
 * and the refresh listener reuses cid. onCall parses each answer twice: with Gson into
 * ChatManageBean entries for the view's no-data check, and as a JSONArray to build the rows. Any
 * parse failure is handled as an empty answer. initXrfreshView has to run before the first request
 * ends, because onAfter uses xRefreshView without a check.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IManagerView;
import com.dorvivo.ipss_home.classes.module.main.bean.ChatManageBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IManagerPresenter;
import com.rensatia.xj_home.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的管家: the housekeepers of the community, one row each (name, building, phone). Tapping a row
 * opens the dialer with the housekeeper's number.
 */
public class ManagerPresenter extends BasePresenterCompl implements IManagerPresenter {

    /**
     * No response bean class is set, so onCall parses the bean's text itself.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String manage_list_url = "/comm/appInterface/myHousekeeper";

    /**
     * Used to inflate the rows and to start the dialer.
     */
    private Context context;
    private IManagerView iManagerView;
    /**
     * The container the rows are added to; it is emptied before each redraw and on an empty
     * answer.
     */
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * Kept from the last call, so a pull to refresh asks for the same community.
     */
    private String cid;

    public ManagerPresenter(Context context, IManagerView iManagerView, LinearLayout content) {
        this.context = context;
        this.iManagerView = iManagerView;
        this.content = content;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Only pull down is enabled. The request sends no page, so load more stays off.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                getManageList(cid);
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
    public void getManageList(String houseId) {
        // cid is stored before the request, so a refresh repeats this community even when this
        // request fails.
        this.cid = houseId;
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", houseId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            // A null bean, invalid JSON or a shape Gson cannot map all throw here and end in
            // showEmptyView.
            try {
                String data = onCall.getBean().toString();
                ArrayList<ChatManageBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<ChatManageBean>>() {
                }.getType());
                // The view gets the parsed list first for its no-data state, and only then are the
                // rows built from the same text.
                iManagerView.is_no_data(list);
                initList(new JSONArray(data));
            } catch (Exception e) {
                showEmptyView(1000);
            }
        }
    }

    private void initList(JSONArray array) {
        // Clearing first makes each answer replace the rows instead of adding to them.
        content.removeAllViews();
        for (int i = 0; i < array.length(); i++) {
            JSONObject manager = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (manager == null) {
                continue;
            }
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_manager, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_building = (TextView) convertView.findViewById(R.id.tv_building);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            // optString returns an empty string for a missing key, so a row with a missing field
            // shows blank text.
            tv_name.setText(manager.optString("name"));
            tv_building.setText(manager.optString("buildingName"));
            // Final so the click listener can read it.
            final String phone = manager.optString("phone");
            tv_phone.setText(phone);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank phone shows a message instead of opening the dialer. ACTION_DIAL
                    // only fills in the number, and the user still places the call.
                    if (StringUtil.isEmpty(phone)) {
                        iManagerView.showErroeMsg("暂无联系电话");
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                }
            });
            content.addView(convertView);
        }
    }

    @Override
    public void showEmptyView(int action) {
        if (action == 1000) {
            // The rows are removed, and the view's no-data check gets an empty list.
            content.removeAllViews();
            iManagerView.is_no_data(new ArrayList<ChatManageBean>());
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        if (errorBean != null) {
            iManagerView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Every request, including a pull to refresh, shows the view's request start.
        iManagerView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Ends the pull-down header once the request is over.
        xRefreshView.stopRefresh();
        iManagerView.onRequestEnd();
    }
}
