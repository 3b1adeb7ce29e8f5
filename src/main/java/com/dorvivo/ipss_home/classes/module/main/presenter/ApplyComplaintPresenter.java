/*
 * Runs the complaint form's three requests and passes their results to the view. loadHouseData and
 * loadTypeData fill the house and channel choices, and commitApply sends the form as a multipart
 * upload with its photos, voice and video. Each request carries the id of one annotated URL field.
 * onCall, showEmptyView, showErrorMsg, onBefore and onAfter branch on that same id. An answer to
 * the submission counts as success whether or not it has a body, and it leaves the screen through
 * back.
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IApplyComplaintView;
import com.dorvivo.ipss_home.classes.module.main.bean.ComplainTypeBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IApplyComplaintPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议: the user's houses, the complaint channels of a house's community, and the complaint
 * itself with its photos, voice and video.
 */
public class ApplyComplaintPresenter extends BasePresenterCompl implements IApplyComplaintPresenter {

    /**
     * A multipart upload with no response bean class, so onCall uses only the id of its answer.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String commit_apply_url = "/comm/appInterface/complaintSubmit";

    /**
     * Sends only the headers, and the answer is read as HouseInfoBean entries.
     */
    @Filter(MJFilter.class)
    @HttpRespon(HouseInfoBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String load_house_url = "/property/fee/feeReceivedApp/appGetHouseListAll";

    /**
     * Needs communityId in the body, and the answer is read as ComplainTypeBean entries.
     */
    @Filter(MJFilter.class)
    @HttpRespon(ComplainTypeBean.class)
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String load_type_url = "/comm/appInterface/complaintTypes";

    private IApplyComplaintView iApplyComplaintView;

    public ApplyComplaintPresenter(IApplyComplaintView iApplyComplaintView) {
        this.iApplyComplaintView = iApplyComplaintView;
    }

    @Override
    public void loadHouseData() {
        // Id 1001 is the id on load_house_url's annotations, and the same id comes back to every
        // callback.
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadTypeData(String communityId) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Parts go in image, audio, video order; index i of key, type and file_list describes one part.
     */
    @Override
    public void commitApply(String houseId, String name, String companyId, String phone, String chanalId,
                            String content, String voicPath, String videoPath, List<File> files) {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("submitterName", name);
        parameter.addBodyParameter("companyId", companyId);
        parameter.addBodyParameter("phone", phone);
        parameter.addBodyParameter("typeValue", chanalId);
        parameter.addBodyParameter("contentText", content);
        // The three lists stay the same length, one entry per part. Example: three photos and a
        // voice path with no video give key [imageAttachment, audioAttachment], type [.jpg, .amr]
        // and file_list [[p1, p2, p3], [voice]].
        List<String> key = new ArrayList<>();
        List<String> type = new ArrayList<>();
        List<List<File>> file_list = new ArrayList<>();
        // All photos share one part, and a null or empty list adds no part.
        if (files != null && files.size() > 0) {
            key.add("imageAttachment");
            type.add(".jpg");
            file_list.add(files);
        }
        // The voice and video paths each become a one-file part. An empty path leaves its part
        // out, so a form with no media sends only the text fields.
        if (!StringUtil.isEmpty(voicPath)) {
            key.add("audioAttachment");
            type.add(".amr");
            List<File> audio = new ArrayList<>();
            audio.add(new File(voicPath));
            file_list.add(audio);
        }
        if (!StringUtil.isEmpty(videoPath)) {
            key.add("videoAttachment");
            type.add(".mp4");
            List<File> video = new ArrayList<>();
            video.add(new File(videoPath));
            file_list.add(video);
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().executeUploadFile(key, type, file_list, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Success shows its message through showErroeMsg and then leaves the screen with back.
        if (onCall.getId() == 1000) {
            iApplyComplaintView.showErroeMsg("提交成功");
            iApplyComplaintView.back();
        } else if (onCall.getId() == 1001) {
            // An empty house list leaves the form as it is.
            ArrayList<HouseInfoBean> data = (ArrayList) onCall.getBean();
            if (data != null && data.size() > 0) {
                iApplyComplaintView.updateData(data);
            }
        } else if (onCall.getId() == 1002) {
            // A null bean becomes an empty list, so for this id updateComplaintType is always
            // called with a list.
            List<ComplainTypeBean> data = (List<ComplainTypeBean>) onCall.getBean();
            iApplyComplaintView.updateComplaintType(data != null ? data : new ArrayList<ComplainTypeBean>());
        }
    }

    @Override
    public void showEmptyView(int action) {
        // An empty answer to the submission is also success and is handled as in onCall; an empty
        // house list changes nothing.
        if (action == 1000) {
            iApplyComplaintView.showErroeMsg("提交成功");
            iApplyComplaintView.back();
        } else if (action == 1002) {
            // An empty channel answer still reaches the view, as an empty list.
            iApplyComplaintView.updateComplaintType(new ArrayList<ComplainTypeBean>());
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Errors for every id show their message, and with no ErrorBean nothing is shown.
        if (errorBean != null) {
            iApplyComplaintView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only the submission starts the view's request state; the two loads run without it.
        if (action == 1000) {
            iApplyComplaintView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs for every id, so the view's request end is also called after the two loads.
        iApplyComplaintView.onRequestEnd();
    }
}
