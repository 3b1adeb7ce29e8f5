/*
 * Handles a praise submission form. It loads the user's house list for selection, then uploads the
 * form text together with optional image, audio and video attachments. Both requests are built by
 * getParameter with an id, given headers by AddRequestHeader and run by OKHttpImple. Replies come
 * back to onCall under that id, and results are shown through the view's message method. onBefore
 * and onAfter bracket the requests so the view can show progress, and a successful upload closes
 * the hosting Activity.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.app.Activity;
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
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IRecognitionApply;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IRecognitionApplyPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecognitionApplyPresenter extends BasePresenterCompl implements IRecognitionApplyPresenter {

    private IRecognitionApply iRecognitionApply;
    private Context context;
    /**
     * Multipart upload with id 1000; onCall parses its reply as raw JSON rather than as a bean.
     */
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String commit_apply_url = "/comm/appInterface/praiseSubmit";
    @Filter(MJFilter.class)
    @HttpRespon(HouseInfoBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String load_house_url = "/property/fee/feeReceivedApp/appGetHouseListAll";

    public RecognitionApplyPresenter(Context context, IRecognitionApply iRecognitionApply) {
        this.iRecognitionApply = iRecognitionApply;
        this.context = context;
    }

    @Override
    public void loadHouseData() {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void commitApply(String house_id, String name, String phone, String content, String voicPath, String videoPath, List<File> updateBitmaps) {
        // updateBitmaps must not be null, since its size is read directly.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("houseId", house_id);
        parameter.addBodyParameter("submitterName", name);
        parameter.addBodyParameter("phone", phone);
        parameter.addBodyParameter("contentText", content);
        // key、type 与 file_list 按下标一一对应
        List<String> type = new ArrayList<>();
        // Each attachment group adds one entry to key, type and file_list at the same position, so
        // the three lists stay aligned. Example: two photos and a voice clip with no video give
        // key [imageAttachment, audioAttachment], type [.jpg, .amr] and file_list [[photo1,
        // photo2], [voice]].
        List<String> key = new ArrayList<>();
        List<List<File>> file_list = new ArrayList<>();
        if(updateBitmaps.size() > 0){
            key.add("imageAttachment");
            type.add(".jpg");
            file_list.add(updateBitmaps);
        }
        // Only null is checked, so an empty voice path still adds a File built from an empty
        // string.
        if(voicPath != null){
            key.add("audioAttachment");
            type.add(".amr");
            List<File> audio = new ArrayList<>();
            audio.add(new File(voicPath));
            file_list.add(audio);
        }
        // Video is added only when the path is non-null and not empty according to
        // StringUtil.isEmpty.
        if(videoPath != null && !StringUtil.isEmpty(videoPath)){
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
        // Success requires error.err_code to equal "0". A missing error object yields an empty
        // code and counts as failure, and unparsable JSON also reports failure.
        if (onCall.getId() == 1000) {
            try {
                JSONObject json = new JSONObject(onCall.getBean().toString());
                JSONObject json_error = json.optJSONObject("error");
                String error_code = json_error != null ? json_error.optString("err_code") : "";
                if ("0".equals(error_code)) {
                    // After the success message the context is cast to Activity and finished, so
                    // the presenter must be constructed with an Activity.
                    iRecognitionApply.showErroeMsg("提交成功");
                    ((Activity) context).finish();
                } else {
                    iRecognitionApply.showErroeMsg("提交失败");
                }
            } catch (Exception e) {
                iRecognitionApply.showErroeMsg("提交失败");
            }
        } else if (onCall.getId() == 1001) {
            // A null or empty house list is ignored, leaving the view's current data unchanged.
            List<HouseInfoBean> list = (List<HouseInfoBean>) onCall.getBean();
            if (list != null && list.size() > 0)
                iRecognitionApply.updateData(list);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs after every request, while onBefore signals a start only for the upload, so
        // onRequestEnd also fires after house list loads.
        iRecognitionApply.onRequestEnd();
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if (action == 1000) {
            iRecognitionApply.onRequestStart();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Forwards the framework's error text to the view for every request id.
        iRecognitionApply.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loginTimeOut(int action) {

    }


}
