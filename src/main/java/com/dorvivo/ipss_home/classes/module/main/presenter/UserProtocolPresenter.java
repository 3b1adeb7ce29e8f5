/*
 * Fetches one document by the channel code it is given, through the same endpoint
 * ReleaseParkingPresenter uses for its agreement. The parsed UserProtocol is passed to refreshUi.
 * There is one request id, 1000. An empty reply changes nothing on screen. An error is shown
 * through showMession when an ErrorBean is present.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.view.View;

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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IUserProtocol;
import com.dorvivo.ipss_home.classes.module.main.bean.UserProtocol;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IUserProtocolPresenter;

/**
 * Loads a document (the user agreement) by its channel code and hands it to the view.
 */
public class UserProtocolPresenter extends BasePresenterCompl implements IUserProtocolPresenter {

    /**
     * Request 1000; the reply is parsed into a UserProtocol.
     */
    @Filter(MJFilter.class)
    @HttpRespon(UserProtocol.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String protocol_url = "/comm/appInterface/doc";

    private IUserProtocol iUserProtocol;

    public UserProtocolPresenter(IUserProtocol iUserProtocol) {
        this.iUserProtocol = iUserProtocol;
    }

    /**
     * No clicks are handled here.
     */
    @Override
    public void onLick(View v) {
    }

    @Override
    public void getUserProtocol(String id) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The caller's id is sent as channelCode, as ReleaseParkingPresenter sends
        // LEASE_AGREEMENT.
        parameter.addBodyParameter("channelCode", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            iUserProtocol.refreshUi((UserProtocol) onCall.getBean());
        }
    }

    /**
     * Left empty, so an empty reply leaves the view as it was.
     */
    @Override
    public void showEmptyView(int action) {
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        if (errorBean != null) {
            iUserProtocol.showMession(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // true is passed for every request.
        iUserProtocol.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iUserProtocol.onRequestEnd();
    }
}
