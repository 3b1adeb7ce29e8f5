/*
 * Fetches and shows the detail of one release pass: getReleseBarDetail sends request 10010 with
 * the pass id, and the framework callbacks drive the view around it. onBefore puts the view into
 * its loading state, onCall parses the response body into a ReleasebarDetail and passes it to
 * setDetailData, and onAfter ends the loading state. The error and empty callbacks do nothing.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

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
import com.dorvivo.ipss_home.classes.module.main.bean.ReleasebarDetail;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IReleaseBarDetailView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IReleaseBarDetailPresenter;

public class ReleaseBarDetailPresenter extends BasePresenterCompl implements IReleaseBarDetailPresenter {
    private Context mContext;
    private IReleaseBarDetailView mIReleaseBarDetailView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(10010)
    private String releasepassDetail = "/releasepass/api/detail";

    public ReleaseBarDetailPresenter(Context mContext, IReleaseBarDetailView mIReleaseBarDetailView) {
        this.mContext = mContext;
        this.mIReleaseBarDetailView = mIReleaseBarDetailView;
    }

    @Override
    public void showErrorMsg(int actionId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int actionId) {

    }

    @Override
    public void onBefore(int actionId) {
        super.onBefore(actionId);
        mIReleaseBarDetailView.onRequestStart(true);
    }

    @Override
    public <T> void onCall(ResponseBean<T> data) {
        super.onCall(data);
        if (data.getId()==10010){
            // The body is read through toString and parsed by Gson as a single ReleasebarDetail
            // object; a body whose JSON does not fit that object makes fromJson throw instead of
            // returning.
            String bean = data.getBean().toString();
         if (bean !=  null){
             Gson gson = new Gson();
             ReleasebarDetail releasebarDetail = gson.fromJson(bean, new TypeToken<ReleasebarDetail>() {
             }.getType());
             // Gson's fromJson gives null for an empty body, and this check keeps setDetailData
             // from being handed null.
             if (releasebarDetail !=  null){
                 mIReleaseBarDetailView.setDetailData(releasebarDetail);
             }
         }
        }
    }

    @Override
    public void onFalue(int actionId, ErrorBean errorBean) {
        super.onFalue(actionId, errorBean);
    }

    @Override
    public void onAfter(int actionId) {
        super.onAfter(actionId);
        mIReleaseBarDetailView.onRequestEnd();
    }

    // 获取放行条详情数据
    @Override
    public void getReleseBarDetail(String id) {
        // The 10010 given to getParameter is the id that onCall matches, and this presenter is
        // passed as the callback target.
        Parameter parameter = this.getParameter(10010,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",id);
        OKHttpImple.getInstance().execute(parameter);
    }
}
