/*
 * Builds and sends a repair request for a community house, and loads the house list that the
 * request form chooses from. loadHouseData and commitApply each build a Parameter from the
 * endpoint field with the matching id, add headers and body fields, and hand it to OKHttpImple.
 * The framework then calls back onBefore, onCall or onFalue, and onAfter on this presenter, which
 * branch on the same ids and push results to the IApplyRepairView. Only the submit request starts
 * the view's loading state, while onAfter ends it for any action.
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
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IApplyRepairView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IApplyRepairPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请报修
 */

public class ApplyRepairPresenter extends BasePresenterCompl implements IApplyRepairPresenter {

    /**
     * Submit endpoint, sent as a multipart upload; id 1000 is what commitApply passes to
     * getParameter and what onCall and onBefore compare against.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String commit_data_url = "/maintainApp/saveMaintain";

    /**
     * House list endpoint, with its reply typed as HouseInfoBean and matched as id 1001 in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon(HouseInfoBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String load_house_url = "/property/fee/feeReceivedApp/appGetHouseListAll";

    private IApplyRepairView iApplyRepairView;

    public ApplyRepairPresenter(IApplyRepairView iApplyRepairView) {
        this.iApplyRepairView = iApplyRepairView;
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loadHouseData(String cid) {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", cid);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void commitApply(String cid, String houseId, String reporterName, String reporterPhone, String
            contentText, String rev_type, String voicePath, String videoPath, List<File> path, String
                                    maintainItemId, String planDay, String planTimeId) {
        // key, type and fileArrayList are parallel: entry i of each gives the form field, file
        // extension and files of one attachment group, in the order images, audio, video. With
        // images and a video but no voice, key is [imageAttachment, videoAttachment] and type is
        // [.jpg, .mp4].
        List<String> type = new ArrayList<>();
        List<String> key = new ArrayList<>();

        List<List<File>> fileArrayList = new ArrayList<>();
        // path must be non-null; an empty list simply sends no image group.
        if (path.size() > 0) {
            key.add("imageAttachment");
            type.add(".jpg");
            fileArrayList.add(path);
        }
        if (voicePath != null && !StringUtil.isEmpty(voicePath)) {
            key.add("audioAttachment");
            type.add(".wav");
            List<File> audio = new ArrayList<>();
            audio.add(new File(voicePath));
            fileArrayList.add(audio);
        }
        if (videoPath != null && !StringUtil.isEmpty(videoPath)) {
            key.add("videoAttachment");
            type.add(".mp4");
            List<File> video = new ArrayList<>();
            video.add(new File(videoPath));
            fileArrayList.add(video);
        }

        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("reporterName", reporterName);
        parameter.addBodyParameter("reporterPhone", reporterPhone);
        parameter.addBodyParameter("contentText", contentText);
        parameter.addBodyParameter("maintainItemId", maintainItemId);
        parameter.addBodyParameter("communityId", cid);
        // The appointment day and time slot are sent only when rev_type is "0" and both values are
        // non-empty; otherwise the server receives neither field.
        if ("0".equals(rev_type)&&!StringUtil.isEmpty(planDay)&&!StringUtil.isEmpty(planTimeId)) {
            parameter.addBodyParameter("planDay", planDay);//预约日期
            parameter.addBodyParameter("planTimeId", planTimeId);//预约时间ID
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().executeUploadFile(key, type, fileArrayList, parameter);

    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1001) {
            // For 1001 the bean is cast to an ArrayList of houses; a null or empty list leaves the
            // view untouched.
            ArrayList<HouseInfoBean> data = (ArrayList) onCall.getBean();
            if (data != null && data.size() > 0) iApplyRepairView.updateData(data);
        } else if (onCall.getId() == 1000) {
            // For 1000 the bean is the new order id as a string: non-empty means success and the
            // screen goes back, an empty string shows a failure message, and a null bean shows
            // nothing.
            if (onCall.getBean() != null) {
                String order_id = (String) onCall.getBean();
                if (!StringUtil.isEmpty(order_id)) {
                    iApplyRepairView.showErroeMsg("提交成功");
                    iApplyRepairView.back();
                } else {
                    iApplyRepairView.showErroeMsg("提交失败");
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean != null) {
            iApplyRepairView.showErroeMsg(errorBean.getErrorMessage());
        }
    }


    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only the submit request shows the loading state; loading the house list stays silent.
        if (action == 1000) {
            iApplyRepairView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // onRequestEnd is not limited by action here, so it also runs after the house list
        // request, which never called onRequestStart.
        iApplyRepairView.onRequestEnd();
    }
}
