/*
 * Backs the visitor authorisation form with two POST requests: a room lookup by the owner's phone
 * (id 1000) and the submission (id 1001). Each call builds a Parameter from the request id, adds
 * the shared headers and the body fields, and passes it to OKHttpImple. Replies come back through
 * onCall, onFalue or showEmptyView, which tell the two requests apart by that same id. onBefore
 * and onAfter wrap each request with the view's loading state, and a successful submission closes
 * the form.
 */
package com.dorvivo.ipss_home.classes.module.intelligent.presenter;

import android.content.Context;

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
import com.dorvivo.ipss_home.classes.module.intelligent.activity.iView.IApplyDoorView;
import com.dorvivo.ipss_home.classes.module.intelligent.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.intelligent.presenter.ipresenter.IApplyDoorPresneter;

import java.util.List;

/**
 * 访客授权: finds the rooms of the owner's phone and submits the visitor authorisation.
 */
public class ApplyDoorPresneter extends BasePresenterCompl implements IApplyDoorPresneter {

    @Filter(MJFilter.class)
    @HttpRespon(HouseBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String Get_HouseListByPhone = "/comm/visitorApply/app/queryHouseListByPhone";

    /**
     * Submission endpoint with id 1001. Its reply body is never read; its arrival in onCall counts
     * as success.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String Get_visitorApply_submit = "/comm/visitorApply/app/submit";

    private Context mContext;
    private IApplyDoorView iApplyDoorView;

    public ApplyDoorPresneter(Context mContext, IApplyDoorView iApplyDoorView) {
        this.mContext = mContext;
        this.iApplyDoorView = iApplyDoorView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    /**
     * An empty room lookup shows the same message as an empty list in onCall. An empty submission
     * reply shows nothing.
     */
    @Override
    public void showEmptyView(int action) {
        if (action == 1000) {
            iApplyDoorView.showMession("房间暂无数据");
        }
    }

    @Override
    public void getRoomNo(String ownerPhone) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("phone", ownerPhone);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String type, String startTime, String endTime, String visitorPhone, String carCode,
                       String ownerPhone, String roomId, String visitorName, String ownerName) {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("type", type);
        parameter.addBodyParameter("startTime", startTime);
        parameter.addBodyParameter("endTime", endTime);
        parameter.addBodyParameter("visitorPhone", visitorPhone);
        parameter.addBodyParameter("carCode", carCode);
        parameter.addBodyParameter("ownerPhone", ownerPhone);
        // The form's roomId is sent under the key houseId.
        parameter.addBodyParameter("houseId", roomId);
        parameter.addBodyParameter("visitorName", visitorName);
        parameter.addBodyParameter("ownerName", ownerName);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            List<HouseBean> list = (List<HouseBean>) onCall.getBean();
            // A null list and an empty list both count as no rooms, so fillRoomNoList is only
            // called with at least one room.
            if (list != null && list.size() > 0) {
                iApplyDoorView.fillRoomNoList(list);
            } else {
                iApplyDoorView.showMession("房间暂无数据");
            }
        } else if (onCall.getId() == 1001) {
            iApplyDoorView.showMession("提交成功");
            iApplyDoorView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Failures without an ErrorBean show nothing. Otherwise the message is shown as it is, for
        // either request.
        if (errorBean != null) {
            iApplyDoorView.showMession(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The loading state starts here for the lookup and the submission alike, and onAfter ends
        // it.
        iApplyDoorView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iApplyDoorView.onRequestEnd();
    }
}
