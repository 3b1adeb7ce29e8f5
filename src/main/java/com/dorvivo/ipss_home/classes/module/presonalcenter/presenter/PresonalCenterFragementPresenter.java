/*
 * Fetches the current user's profile with a single POST request and hands the raw JSON string to
 * the personal center view. The same string is cached in shared preferences under
 * "validateCommunityString" before the view sees it. Errors, empty views and request start or end
 * add nothing beyond the base class.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IPresonalCenterFragementView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IPresonalCenterFragementPresenter;

public class PresonalCenterFragementPresenter extends BasePresenterCompl implements IPresonalCenterFragementPresenter {

    private IPresonalCenterFragementView iPresonalCenterFragementView;

    public PresonalCenterFragementPresenter(IPresonalCenterFragementView iPresonalCenterFragementView) {
        this.iPresonalCenterFragementView = iPresonalCenterFragementView;
    }

    /**
     * 数据接口
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/systemApp/userInfo";


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int action) {
    }

    @Override
    public void loadUserInfo() {
        // Id 1000 matches the @Id on load_data_url and the check in onCall.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Any exception from the cast, the preference write or the view is swallowed, and the view
        // then gets nothing.
        try {
            if (onCall.getId() == 1000) {
                String result = (String) onCall.getBean();
                // An empty result leaves both the cache and the view unchanged.
                if (!StringUtil.isEmpty(result)) {
                    // This is the same key that PersonInfoPresenter writes, so both screens share
                    // the latest profile JSON. It is written before initInfo runs.
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "validateCommunityString", result);
                    iPresonalCenterFragementView.initInfo(result);
                }
            }
        }catch (Exception ex){

        }

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    @Override
    public void onAfter(int action) {
        // No progress indicator is shown, because onBefore and onAfter only call the base class.
        super.onAfter(action);
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }
}
