/*
 * Shows the signed-in user's houses and lets them apply for or release door-card access on each
 * one. getRoomData posts request 1000. onCall turns the JSON answer into HouseInfoBeans, and
 * initData rebuilds one row per house inside content. A row's status button sends request 1001
 * (apply) or 1002 (release) and is parked in bt_status until onAfter re-enables it. On success,
 * startRefresh fires the listener's onRefresh, which calls getRoomData again. initXrfreshView must
 * run before any request finishes, because onCall and onAfter use xRefreshView without a null
 * check.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBeans;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyHouseView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyHousePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

public class MyHousePresenter extends BasePresenterCompl implements IMyHousePresenter {
    private XRefreshView xRefreshView;
    private LinearLayout content;
    private Context context;
    private IMyHouseView iMyHouseView;
    /**
     * Holds the status view of the most recently clicked row; it stays null until the first click,
     * and a second click before the first request ends replaces it.
     */
    private TextView bt_status;

    /**
     * Mapped to request 1000, the house list; it is sent with the header parameters and an empty
     * body.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String get_visitorApply_houselist = "/comm/visitorApply/app/houselist";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String addDoorCard = "/app/doorCard/addDoorCard";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String get_releasebind = "/app/doorCard/releasebind";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String userLogin = "/web/login";

    public MyHousePresenter(IMyHouseView iMyHouseView, Context context, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iMyHouseView = iMyHouseView;
    }

    /**
     * Left empty; failure text reaches the user through onFalue instead.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Enables pull-down refresh only, with load-more off, since the whole list arrives in one
     * response; the listener's onRefresh is what reloads it.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getRoomData() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addDoorCard(String houseId, String communityId, String use_type) {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("use_type", use_type);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Unlike the other requests, this one adds no header parameters, and appType is always the
     * fixed value "yezhuApp".
     */
    @Override
    public void toLogin(String code, String accout, String pwd) {
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("loginName", accout);
        parameter.addBodyParameter("password", pwd);
        parameter.addBodyParameter("appType", "yezhuApp");
        OKHttpImple.getInstance().execute(parameter);
    }

    public void releasebind(String houseId) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId", houseId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Request 1000 returns the list as a JSON string; an empty string or a null parse leaves
        // the current rows on screen unchanged.
        if (onCall.getId() == 1000) {
            String beans = (String) onCall.getBean();
            if (!StringUtil.isEmpty(beans)) {
                Gson gson = new Gson();
                ArrayList<HouseInfoBeans> houseBeans = gson.fromJson(beans, new TypeToken<ArrayList<HouseInfoBeans>>() {
                }.getType());
                if (houseBeans != null) {
                    initData(houseBeans);
                }
            }
        } else if (onCall.getId() == 1001) {
            iMyHouseView.showErroeMsg("申请成功");
            // Refreshing reloads the list, so the applied row is redrawn with its new status.
            xRefreshView.startRefresh();
            // the door token flag asks for a fresh login after applying
            String token = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_Door_token_key");
            // Only the exact stored string "true" sends the user to log in; any other value skips
            // it.
            if (token.equals("true")) {
                iMyHouseView.toLogin();
            }
        } else if (onCall.getId() == 1002) {
            iMyHouseView.showErroeMsg("解除成功");
            xRefreshView.startRefresh();

        } else if (onCall.getId() == 1003) {
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Errors carrying MJFilter.CODE_NO_REPLY are shown silently; every other non-null error
        // message is displayed.
        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iMyHouseView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // List loads skip the view's request-start indicator and show only the refresh header;
        // apply, release and login requests do show it.
        if (action != 1000) {
            iMyHouseView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyHouseView.onRequestEnd();
        // Re-enables the button that the click handler disabled, after an apply or release request.
        // A successful request also refreshes the list and rebuilds the rows.
        if (action == 1001 || action == 1002) {
            bt_status.setEnabled(true);
        }
    }

    /**
     * Rebuilds every row from scratch on each load, so three beans always give exactly three rows,
     * with no reuse of earlier views.
     */
    private void initData(ArrayList<HouseInfoBeans> beans) {
        content.removeAllViews();
        for (int i = 0; i < beans.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_my_room, null);
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            TextView tv_status = convertView.findViewById(R.id.tv_status);
            TextView tv_type = convertView.findViewById(R.id.tv_type);
            TextView tv_time = convertView.findViewById(R.id.tv_time);
            TextView tv_annotation = convertView.findViewById(R.id.tv_annotation);
            LinearLayout ll_annotation = convertView.findViewById(R.id.ll_annotation);
            HouseInfoBeans bean = beans.get(i);
            // The parts are joined with no separator, for example "A" + "B" + "C" gives "ABC".
            tv_name.setText(bean.getCommunityName() + bean.getBuildingName() + bean.getHouseName());
            tv_type.setText(bean.getAuthType());
            tv_time.setText(bean.getApproveDate());

            // Both views start visible; then status 1 hides the button and status 2 hides the
            // annotation. A status outside 0–3 keeps both visible with the layout's own text.
            ll_annotation.setVisibility(View.VISIBLE);
            tv_status.setVisibility(View.VISIBLE);
            if (bean.getDoorCardStatus() == 0) {
                tv_status.setText("开通门禁");
                tv_annotation.setText("门禁未开通");
            } else if (bean.getDoorCardStatus() == 1) {
                tv_status.setVisibility(View.GONE);
                tv_annotation.setText("门禁正在审核中，请耐心等待");
            } else if (bean.getDoorCardStatus() == 2) {
                tv_status.setText("解除门禁");
                ll_annotation.setVisibility(View.GONE);
            } else if (bean.getDoorCardStatus() == 3) {
                tv_status.setText("重新开通");
                tv_annotation.setText("门禁审核不通过，请联系管理员并重新开通");
            }
            // The listener captures this row's bean: status 2 sends a release, and any other
            // status sends an apply with use_type "1".
            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is stored before it is disabled and the request sent, so that
                    // onAfter can find it and enable it again.
                    bt_status = tv_status;
                    tv_status.setEnabled(false);
                    if (bean.getDoorCardStatus() == 2) {
                        releasebind(bean.getHouseId());
                    } else {
                        addDoorCard(bean.getHouseId(), bean.getCommunityId(), "1");
                    }

                }
            });
            content.addView(convertView);
        }
    }

    /**
     * Only onRefresh does anything; the other callbacks are required by the interface and left
     * empty.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getRoomData();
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
}
