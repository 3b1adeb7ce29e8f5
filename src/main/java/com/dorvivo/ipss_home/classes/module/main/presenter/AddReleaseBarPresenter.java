/*
 * Drives the add-release-slip screen through two requests: id 1001 loads the user's houses as
 * HouseInfoBean, and id 1000 uploads the slip fields as form parts, with the photo files under
 * "attachments". Replies come back through onCall, showEmptyView and showErrorMsg, which route
 * them by request id to the view: houses go to updateData, and a saved slip shows "提交成功" and
 * closes the screen. onBefore reports a start only for the upload, while onAfter reports the end
 * for both requests.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IAddReleaseBarView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IAddReleaseBarPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增放行条: the user's houses, and the pass (applicant, released person, time span, goods)
 * with its photos.
 */
public class AddReleaseBarPresenter extends BasePresenterCompl implements IAddReleaseBarPresenter {

    /**
     * Upload method, so the fields travel together with the files; no reply bean class is named,
     * and onCall does not read the reply body for this id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String save_url = "/releasepass/api/ajaxSave";

    /**
     * onCall reads this reply as a list of HouseInfoBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon(HouseInfoBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String load_house_url = "/property/fee/feeReceivedApp/appGetHouseListAll";

    private IAddReleaseBarView iAddReleaseBarView;

    /**
     * Every result and state change of both requests is reported to this view.
     */
    public AddReleaseBarPresenter(IAddReleaseBarView iAddReleaseBarView) {
        this.iAddReleaseBarView = iAddReleaseBarView;
    }

    @Override
    public void loadHouseData() {
        // This request has no body, only the common headers added next.
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addReleaseBar(String communityId, String houseId, String room, String applyName, String applyPhone,
                              String name, String phone, String startTime, String endTime, String goods,
                              List<File> files) {
        Parameter parameter = getParameter(1000, this);
        // The room text is sent as "house" next to houseId, and the release person's name and
        // phone go out as executor and executorPhone.
        parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("house", room);
        parameter.addBodyParameter("applicantName", applyName);
        parameter.addBodyParameter("applicantPhone", applyPhone);
        parameter.addBodyParameter("executor", name);
        parameter.addBodyParameter("executorPhone", phone);
        parameter.addBodyParameter("startTime", startTime);
        parameter.addBodyParameter("endTime", endTime);
        parameter.addBodyParameter("content", goods);
        // The headers have to be on the parameter before the upload call below sends it.
        AddRequestHeader.addHeaderParamer(parameter);
        // Each file is sent under the part name "attachments" with ".jpg" as its suffix.
        OKHttpImple.getInstance().executeUploadFile("attachments", ".jpg", files, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // A reply to the save counts as success whatever its body holds.
        if (onCall.getId() == 1000) {
            iAddReleaseBarView.showErroeMsg("提交成功");
            iAddReleaseBarView.back();
        } else if (onCall.getId() == 1001) {
            // A raw cast to ArrayList; a null or empty list leaves the view's house data as it
            // was.
            ArrayList<HouseInfoBean> data = (ArrayList) onCall.getBean();
            if (data != null && data.size() > 0) {
                iAddReleaseBarView.updateData(data);
            }
        }
    }

    @Override
    public void showEmptyView(int action) {
        // An empty reply to the save is also treated as success, so the user sees the same message
        // either way; an empty house list is ignored.
        if (action == 1000) {
            iAddReleaseBarView.showErroeMsg("提交成功");
            iAddReleaseBarView.back();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // A null errorBean shows nothing.
        if (errorBean != null) {
            iAddReleaseBarView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // A start is signalled only for the upload, so loading the houses shows no start state.
        if (action == 1000) {
            iAddReleaseBarView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // The end is signalled for both requests, including the house load, which never signalled
        // a start.
        iAddReleaseBarView.onRequestEnd();
    }
}
