/*
 * Drives the renovation application detail screen through three POST requests, each sent with the
 * shared request headers and the record id in the body field "id". The numbers 1000, 1001 and 1002
 * passed to getParameter are the same numbers as the @Id annotations on the three path fields.
 * onCall and showEmptyView dispatch on those numbers to hand the detail bean or the worker list to
 * the view. A successful spotApply shows a notice and reloads the detail with the id that loadData
 * kept. Each request is bracketed by the view's start and end callbacks.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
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
import com.dorvivo.ipss_home.classes.module.main.bean.DecorationMemberListBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRenovationRecodeDetailPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRenovationRecodeDetailView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RenovationRecodeDetailBean;

import java.util.List;

/**
 * 装修申请详情: the application, its workers, and the request for the acceptance inspection.
 */
public class MyRenovationRecodeDetailPresenter extends BasePresenterCompl implements IMyRenovationRecodeDetailPresenter {

    /**
     * onCall casts the response for id 1000 to the same bean class named here.
     */
    @Filter(MJFilter.class)
    @HttpRespon(RenovationRecodeDetailBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String apply_Renovation_detail = "/decorationApp/applyDetail";

    /**
     * onCall casts the response for id 1001 to a List of the class named here, not to a single
     * bean.
     */
    @Filter(MJFilter.class)
    @HttpRespon(DecorationMemberListBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String get_decorationMemberList = "/decorationApp/decorationMemberList";

    /**
     * No response class is given here, and onCall for 1002 never reads the bean; it only acts on
     * the call having succeeded.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String get_spotApply = "/decorationApp/spotApply";

    private Context mContext;
    private IMyRenovationRecodeDetailView iMyRenovationRecodeDetailView;
    /**
     * Set by loadData and read only by the reload that follows a successful spotApply.
     */
    private String id;

    /**
     * The screen draws the log and the attachments itself from the bean, so the two layouts it
     * passes are not drawn into here.
     */
    public MyRenovationRecodeDetailPresenter(Context mContext, IMyRenovationRecodeDetailView iMyRenovationRecodeDetailView,
                                             LinearLayout ll_deal_recode, LinearLayout ll_enclosure) {
        this.mContext = mContext;
        this.iMyRenovationRecodeDetailView = iMyRenovationRecodeDetailView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        if (action == 1000) {
            // The screen still asks for the workers after an empty detail.
            iMyRenovationRecodeDetailView.updateData(null);
        } else if (action == 1001) {
            // An empty worker list reaches the view as null, so setMemberData has to accept null
            // as well as a list.
            iMyRenovationRecodeDetailView.setMemberData(null);
        }
    }

    @Override
    public void loadData(String renovationRecodeId) {
        // Kept before sending so that the reload after spotApply asks for the same record; if
        // spotApply runs before any loadData, that reload is made with a null id.
        this.id = renovationRecodeId;
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", renovationRecodeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getDecorationMemberList(String recordId) {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", recordId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void spotApply(String renovationRecodeId) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", renovationRecodeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            iMyRenovationRecodeDetailView.updateData((RenovationRecodeDetailBean) onCall.getBean());
        } else if (onCall.getId() == 1001) {
            iMyRenovationRecodeDetailView.setMemberData((List<DecorationMemberListBean>) onCall.getBean());
        } else if (onCall.getId() == 1002) {
            // showErroeMsg also carries this success notice; the detail is then fetched again so
            // the screen reflects the record after the inspection request.
            iMyRenovationRecodeDetailView.showErroeMsg("申请成功");
            loadData(id);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failure of any of the three requests shows the server message; a failure that comes
        // with no ErrorBean shows nothing.
        if (errorBean != null) {
            iMyRenovationRecodeDetailView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMyRenovationRecodeDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iMyRenovationRecodeDetailView.onRequestEnd();
    }
}
