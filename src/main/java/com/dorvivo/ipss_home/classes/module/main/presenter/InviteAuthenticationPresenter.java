/*
 * Presenter for the invite-authentication form. getRoomData posts with id 1000 to fetch the house
 * and building list, and customerApply posts the filled-in form with id 1001. onCall routes by id:
 * for 1000 it passes a non-empty parsed list to the view's initData, and for 1001 it toasts the
 * returned text and closes the screen. onBefore and onAfter bracket each request with the view's
 * start and end hooks. onFalue toasts any error message before ending the loading state.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IInviteAuthenticationView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBeans;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IInviteAuthenticationPresenter;

import java.util.ArrayList;

public class InviteAuthenticationPresenter extends BasePresenterCompl implements IInviteAuthenticationPresenter {
    public IInviteAuthenticationView iInviteAuthenticationView;
    public Context context;

    /**
     * Ids 1000 and 1001 each pair an endpoint with a branch in onCall, so adding an endpoint needs
     * a new id in both places.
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
    private String get_customerApply = "/property/customerApply/applyAuto";


    public InviteAuthenticationPresenter(Context context, IInviteAuthenticationView iInviteAuthenticationView) {
        this.context = context;
        this.iInviteAuthenticationView = iInviteAuthenticationView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getRoomData() {
        // No body parameters are sent: the list is fetched with headers only.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void customerApply(String communityId, String buildingId, String houseId, String startDate, String endDate, String ownerName, String certificateNo, String ownerMobilePhone, String customerType) {
        // Headers go on first. The nine form values are then sent as body fields under the names
        // below, passed through exactly as given with no checks here.
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("buildingId", buildingId);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("startDate", startDate);
        parameter.addBodyParameter("endDate", endDate);
        parameter.addBodyParameter("ownerName", ownerName);
        parameter.addBodyParameter("certificateNo", certificateNo);
        parameter.addBodyParameter("ownerMobilePhone", ownerMobilePhone);
        parameter.addBodyParameter("customerType", customerType);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        Gson gson;
        if (onCall.getId() == 1000) {   //房产楼栋列表
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                gson = new Gson();
                // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // HouseInfoBeans objects rather than plain maps.
                ArrayList<HouseInfoBeans> list = gson.fromJson(str,
                        new TypeToken<ArrayList<HouseInfoBeans>>() {
                        }.getType());
                // An empty list is ignored, so the view keeps whatever it showed before.
                if (list != null && list.size() > 0) {
                    iInviteAuthenticationView.initData(list);
                }
            }
        } else if (onCall.getId() == 1001) { //申请认证结果
            String str = (String) onCall.getBean();
            // The screen closes only when the server returns non-empty text. An empty body leaves
            // the form open with no message.
            if (!StringUtil.isEmpty(str)) {
                ToastUtil.show(context, str);
                iInviteAuthenticationView.finishActivity();
            }

        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iInviteAuthenticationView.onRequestEnd();
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iInviteAuthenticationView.onRequestStart();
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Toasts only when an error message exists. onRequestEnd is called either way, so the
        // loading state always ends on failure.
        if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage()))
            ToastUtil.show(context, errorBean.getErrorMessage());
        iInviteAuthenticationView.onRequestEnd();
    }
}
