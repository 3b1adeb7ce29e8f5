/*
 * Presenter for the house-sale home screen. get_houseSaleHome posts to the house-sale endpoint
 * with request id 1000, and onCall turns the JSON array reply into HouseSourceShowBean items
 * handed to the view. onBefore tells the view a request has started, and both onAfter and onFalue
 * tell it the request ended. This lets the view show and hide its loading state around each call.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IHouseSourceShowView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseSourceShowBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IHouseSourceShowPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HouseSourceShowPresenter extends BasePresenterCompl implements IHouseSourceShowPresenter {
    public IHouseSourceShowView iHouseSourceShowView;
    public Context context;

    /**
     * Endpoint for id 1000. The same id is used by getParameter and by the id check in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String get_houseSaleHome = "/houseSaleApp/houseSaleHome";

    public HouseSourceShowPresenter(Context context, IHouseSourceShowView iHouseSourceShowView) {
        this.context = context;
        this.iHouseSourceShowView = iHouseSourceShowView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void get_houseSaleHome() {
        // Headers are attached before execute so they are part of the outgoing request.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Puts the view into its loading state before the call goes out.
        iHouseSourceShowView.onRequestStart(true);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        Gson gson;
        if (onCall.getId() == 1000) {
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                gson = new Gson();
                Type types = new TypeToken<ArrayList<HouseSourceShowBean>>() {
                }.getType();
                ArrayList<HouseSourceShowBean> houseSourceShowBean = gson.fromJson(str, types);
                // Only null is filtered here, so an empty array still reaches setData and the view
                // receives an empty list.
                if (houseSourceShowBean != null){
                    iHouseSourceShowView.setData(houseSourceShowBean);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Ends the loading state on failure too, so the view is not left waiting.
        iHouseSourceShowView.onRequestEnd();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Ends the loading state once the request has completed.
        iHouseSourceShowView.onRequestEnd();
    }
}
