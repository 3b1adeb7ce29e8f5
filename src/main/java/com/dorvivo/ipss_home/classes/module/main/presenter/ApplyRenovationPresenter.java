/*
 * Runs the renovation application form. It loads the user's houses and the renovation company
 * types, and it submits the application as a multipart upload. Each request uses the id of one
 * annotated URL field, and every callback branches on that id. submitApply sends the text fields
 * and the members JSON as body fields, followed by one part for each worker photo and one for each
 * attached file; three parallel lists describe these parts. An answer to the submission, empty or
 * not, shows success and leaves the screen.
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IApplyRenovationView;
import com.dorvivo.ipss_home.classes.module.main.bean.FileBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.SortBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IApplyRenovationPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 装修申请: the user's houses, the renovation company types, and the application with its
 * workers (JSON), the workers' head photos and the attached files.
 */
public class ApplyRenovationPresenter extends BasePresenterCompl implements IApplyRenovationPresenter {

    /**
     * A multipart upload with no response bean class, so only its id matters in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String apply_url = "/decorationApp/apply";

    /**
     * Sends only the headers, and the answer is read as HouseInfoBean entries; an empty list
     * leaves the form untouched.
     */
    @Filter(MJFilter.class)
    @HttpRespon(HouseInfoBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String load_house_url = "/property/fee/feeReceivedApp/appGetHouseListAll";

    /**
     * The company types are the dictionary entries under the parent code sent in getType.
     */
    @Filter(MJFilter.class)
    @HttpRespon(SortBean.class)
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String type_url = "/decorationApp/getDictionaryByParentCode";

    private IApplyRenovationView iApplyRenovationView;

    public ApplyRenovationPresenter(IApplyRenovationView iApplyRenovationView) {
        this.iApplyRenovationView = iApplyRenovationView;
    }

    @Override
    public void loadHouseData() {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getType() {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The parent code is fixed, so the types always come from the same dictionary branch.
        parameter.addBodyParameter("parentCode", "decoration_company_type");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Worker i's head photo (files[i]) goes in a part named by its key (codeList[i]), the key the
     * worker carries in the members JSON; each attached file goes in a "fileAttachment" part under
     * its own name.
     */
    @Override
    public void submitApply(String name, String phone, String startTime, String endTime, String typeId,
                            String content, String houseId, ArrayList<String> codeList, List<File> files,
                            String companyName, String chargePhone, String members, List<FileBean> fileBeen) {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("applyName", name);
        parameter.addBodyParameter("applyTel", phone);
        parameter.addBodyParameter("startTime", startTime);
        parameter.addBodyParameter("endTime", endTime);
        parameter.addBodyParameter("companyType", typeId);
        parameter.addBodyParameter("companyName", companyName);
        parameter.addBodyParameter("contractTel", chargePhone);
        parameter.addBodyParameter("contentText", content);
        parameter.addBodyParameter("members", members);
        // Example: photos [a, b], codeList [k1, k2] and one attached file doc give key [k1, k2,
        // fileAttachment], type [.jpg, .jpg, an empty type] and file_list [[a], [b], [doc]].
        List<String> key = new ArrayList<>();
        List<String> type = new ArrayList<>();
        List<List<File>> file_list = new ArrayList<>();
        // The loop stops at the shorter of files and codeList, so a photo without a key is not
        // sent. codeList is read only when files holds at least one photo, and in that case it
        // must be non-null.
        for (int i = 0; files != null && i < files.size() && i < codeList.size(); i++) {
            key.add(codeList.get(i));
            type.add(".jpg");
            // Each photo gets its own one-file part, because each worker's photo is sent under
            // that worker's own part name.
            file_list.add(Collections.singletonList(files.get(i)));
        }
        // Each FileBean's path becomes one file, and a null list adds nothing.
        for (int i = 0; fileBeen != null && i < fileBeen.size(); i++) {
            key.add("fileAttachment");
            // An empty type keeps the file's own name and extension.
            type.add("");
            file_list.add(Collections.singletonList(new File(fileBeen.get(i).path)));
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().executeUploadFile(key, type, file_list, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Success shows its message through showErroeMsg, and then back leaves the screen.
        if (onCall.getId() == 1000) {
            iApplyRenovationView.showErroeMsg("提交成功");
            iApplyRenovationView.back();
        } else if (onCall.getId() == 1001) {
            ArrayList<HouseInfoBean> data = (ArrayList) onCall.getBean();
            if (data != null && data.size() > 0) {
                iApplyRenovationView.updateData(data);
            }
        } else if (onCall.getId() == 1002) {
            // A null bean becomes an empty list, so for this id initType is always called.
            ArrayList<SortBean> data = (ArrayList) onCall.getBean();
            iApplyRenovationView.initType(data != null ? data : new ArrayList<SortBean>());
        }
    }

    @Override
    public void showEmptyView(int action) {
        // An empty answer to the submission is success, as in onCall; an empty house list does
        // nothing.
        if (action == 1000) {
            iApplyRenovationView.showErroeMsg("提交成功");
            iApplyRenovationView.back();
        } else if (action == 1002) {
            // initType shows "暂无数据" for an empty list.
            iApplyRenovationView.initType(new ArrayList<SortBean>());
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // For any id, nothing is shown when there is no ErrorBean.
        if (errorBean != null) {
            iApplyRenovationView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only the submission shows the view's request start.
        if (action == 1000) {
            iApplyRenovationView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Called for every id, including the two loads that never started a request state.
        iApplyRenovationView.onRequestEnd();
    }
}
