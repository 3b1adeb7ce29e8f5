/*
 * Backs the monthly parking application screen: it fetches tariff options for a community, fetches
 * parking areas for the current community, and submits an application, passing each result to
 * IApplyMonthInsuranceView. Requests are built by getParameter with ids 1000 to 1002, which match
 * the endpoint fields' @Id; each one gets the common headers and is sent through OKHttpImple, and
 * onCall branches on the same ids. The community id for the area lookup is read from the hosting
 * activity through the stored context. Every request is framed by onRequestStart in onBefore and
 * onRequestEnd in onAfter, and onFalue also calls onRequestEnd.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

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
import com.dorvivo.ipss_home.classes.module.main.bean.CartTypeBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.parkBean;
import com.dorvivo.ipss_home.classes.module.server.activity.ApplyMonthInsuranceActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IApplyMonthInsuranceView;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IApplyMonthInsurancePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyMonthInsurancePresenter extends BasePresenterCompl implements IApplyMonthInsurancePresenter {

    /**
     * Tariff list endpoint, id 1000; its reply is a JSON object string that onCall turns into
     * CartTypeBean entries.
     */
    @Filter(MJFilter.class)
    @HttpRespon()
    @Id(1000)
    @Method(value = AppBaseConfig.Method.POST)
    private String releasepass = "/comm/car/carType/listAppDate";
    /**
     * Application submit endpoint, id 1001; onCall treats any non-empty reply as success.
     */
    @Filter(MJFilter.class)
    @HttpRespon()
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String get_monthlyMonthlyCarParkApplyApp = "/monthlyMonthlyCarParkApplyApp/applyById";
    /**
     * Parking area endpoint, id 1002; onCall parses its reply with Gson as a list of parkBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon()
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String getAreaInfo = "/monthlyMonthlyCarParkApplyApp/getAreaInfo";

    /**
     * Must be an ApplyMonthInsuranceActivity, because getCid casts it to that type.
     */
    private Context context;
    private IApplyMonthInsuranceView iApplyMonthInsuranceView;

    public ApplyMonthInsurancePresenter(Context context, IApplyMonthInsuranceView iApplyMonthInsuranceView) {
        super();
        this.context = context;
        this.iApplyMonthInsuranceView = iApplyMonthInsuranceView;
    }

    @Override
    public void showErrorMsg(int tag, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int tag) {

    }

    @Override
    public void getMonthtariffs(String communityId) {
        Parameter parameter = this.getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Same request shape as the add-car tariff call but aimed at a different endpoint; the
        // reply is handled in onCall under id 1000.
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void applyMonthInsurance(String id, String count, String monthtariff, String areaCode) {
        Parameter parameter = this.getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("count", count);
        // monthtariff is sent under the name "tariffID"; the other fields keep their own names.
        parameter.addBodyParameter("tariffID", monthtariff);
        parameter.addBodyParameter("areaCode", areaCode);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void choosePark() {
        Parameter parameter = this.getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // getCid returns null when the activity has no community loaded, and that null is then
        // passed as the communityId value.
        parameter.addBodyParameter("communityId", getCid());
        OKHttpImple.getInstance().execute(parameter);
    }

    private String getCid() {

        // The cast throws ClassCastException if the presenter was built with any other kind of
        // Context.
        CommunityBean mCommunityBean = ((ApplyMonthInsuranceActivity) context).loadCommunityInfo();
        if (mCommunityBean != null)
            return mCommunityBean.getId();
        else
            return null;
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Runs for every id, so all three requests show the progress state.
        iApplyMonthInsuranceView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iApplyMonthInsuranceView.onRequestEnd();
    }

    /**
     * Tariff options from the latest id-1000 reply; each reply replaces this list with a new one.
     */
    ArrayList<CartTypeBean> cartTypeBeans;

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1000) {
            String str = (String) bean.getBean();
            // The string is parsed without an empty check, so an empty reply raises JSONException
            // and is only logged. The reply {"m1":"300"} gives one bean with key "m1" and value
            // "300"; keys containing "hongmen" also get that word as their name.
            cartTypeBeans = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    CartTypeBean cartTypeBean = new CartTypeBean();
                    String key = (String) iterator.next();
                    if (key.contains("hongmen")) {
                        cartTypeBean.setName("hongmen");
                    }
                    String value = jsonObject.getString(key);
                    cartTypeBean.setKey(key);
                    cartTypeBean.setValue(value);
                    cartTypeBeans.add(cartTypeBean);
                }
                if (cartTypeBeans != null) {
                    iApplyMonthInsuranceView.fillData(cartTypeBeans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (bean.getId() == 1001) {
            String str = (String) bean.getBean();
            if (!StringUtil.isEmpty(str)) {
                // A success message appears only for a non-empty reply; an empty reply shows
                // nothing.
                iApplyMonthInsuranceView.showMsg("提交成功");
            }
        } else if (bean.getId() == 1002) {
            String str = (String) bean.getBean();
            if (!StringUtil.isEmpty(str)) {
                // The TypeToken captures List<parkBean> so that Gson builds parkBean elements
                // instead of generic maps.
                Type tyape = new TypeToken<List<parkBean>>() {
                }.getType();
                List<parkBean> mParkBeanlist = new Gson().fromJson(bean.getBean().toString(), tyape);
                if (mParkBeanlist != null)
                    iApplyMonthInsuranceView.getParkArea(mParkBeanlist);
            }
        }
    }

    @Override
    public void onFalue(int tag, ErrorBean bean) {
        super.onFalue(tag, bean);
        if (bean != null) {
            // The server message is shown only when it is non-empty.
            if (!StringUtil.isEmpty(bean.getErrorMessage().toString())) {
                iApplyMonthInsuranceView.showErroeMsg(bean.getErrorMessage().toString());
            }
        }
        // Ends the progress state on failure as well, in addition to the call in onAfter.
        iApplyMonthInsuranceView.onRequestEnd();
    }
}
