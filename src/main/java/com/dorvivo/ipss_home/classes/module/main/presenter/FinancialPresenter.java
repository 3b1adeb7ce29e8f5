/*
 * Fetches a URL from the server and hands it to the view. getFinancialFund sends request 1000 with
 * the added headers, and onCall, matching the same id, parses the reply as a JSON object and
 * passes its non-empty "url" field to jumoToFinancialFund. Empty, malformed or url-less replies
 * lead to no view call, and failures go only to the base class.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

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
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IFinancialView;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IFinancialPresenter;

import org.json.JSONObject;

public class FinancialPresenter  extends BasePresenterCompl implements  IFinancialPresenter {

    /**
     * View that receives the url; it is the only field the constructor sets.
     */
    IFinancialView mIFinancialView;
    Context context;
    LayoutInflater inflater;
    LinearLayout content;
    /**
     * POST request id 1000, the id sent by getFinancialFund and checked in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String getFinancialFundUrl = "/comm/appInterface/minjinUrl";              //金融业务


    public FinancialPresenter(IFinancialView iFinancialView )
    {
        mIFinancialView = iFinancialView;
    }

    @Override
    public void getFinancialFund() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Replies with any other id are ignored here.
        if(onCall.getId() == 1000){
            String str = (String) onCall.getBean();
            if(!StringUtil.isEmpty(str)) {
                JSONObject jsonObject;
                // Any exception while parsing is swallowed, so a malformed reply leaves the view
                // unchanged.
                try {
                    jsonObject = new JSONObject(str);
                    if(!StringUtil.isEmpty(jsonObject.optString("url"))) {
                        mIFinancialView.jumoToFinancialFund(jsonObject.optString("url"));
                    }
                }catch (Exception ex ){

                }
            }
        }
    }

    /**
     * Failures only reach the base class; no message is shown to the view here.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
    }
}
