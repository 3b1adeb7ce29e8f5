/*
 * Loads the service page data for one community. servicePage sends the community id as a body
 * parameter, and onCall parses the string reply with Gson into a GoodsBean and hands it to the
 * view's initGoodsData. The error, empty-state and login-timeout hooks are left empty, and the
 * request callbacks only pass through to the base class, so the view hears nothing about failures.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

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
import com.dorvivo.ipss_home.classes.module.main.bean.GoodsBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.INearbyCircle;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.INearByCirclePresenter;

import java.lang.reflect.Type;

public class NearByCirclePresenter extends BasePresenterCompl implements INearByCirclePresenter{

    @Filter(value = MJFilter.class)
    @Id(value = 1000)
    @Method(value = AppBaseConfig.Method.POST)
    @HttpRespon
    private String       Get_service_page = "/comm/appInterface/servicePage";
    private INearbyCircle iNearbyCircle;
    public NearByCirclePresenter(INearbyCircle iNearbyCircle) {
        this.iNearbyCircle = iNearbyCircle;
    }

    @Override
    public void servicePage(String cid) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The caller's cid is sent under the key community.
        parameter.addBodyParameter("community", cid);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {


    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Left empty, so a login timeout on this request triggers no action in this presenter.
     */
    @Override
    public void loginTimeOut(final int action) {

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public <T> void onCall(ResponseBean<T> t) {
        super.onCall(t);
        if (t.getId() == 1000) {
            String str = (String) t.getBean();
            // An empty reply string is ignored, and the view keeps whatever data it already shows.
            if (!StringUtil.isEmpty(str)) {
                Type advertiseBeanType = new TypeToken<GoodsBean>() {}.getType();
                GoodsBean advertiseBean = new Gson().fromJson(str, advertiseBeanType);
                iNearbyCircle.initGoodsData(advertiseBean);
            }
        }

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
    }

}
