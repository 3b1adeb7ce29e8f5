/*
 * Serves the personal info screen with three requests: loading the user profile (1001), logging
 * out (1000) and saving an edited profile with images as an upload (1002). A loaded profile is
 * parsed into ValidatePersonInfo, its raw JSON is cached in shared preferences under
 * "validateCommunityString", and the parsed object is passed to the view. A successful save shows
 * a message and closes the screen. Logout runs quietly: it shows no progress start and no error
 * message.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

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
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IPersonInfoView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IPersonInfoPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class PersonInfoPresenter extends BasePresenterCompl implements IPersonInfoPresenter {

    private IPersonInfoView iPersonInfoView;

    public PersonInfoPresenter(IPersonInfoView iPersonInfoView) {
        this.iPersonInfoView = iPersonInfoView;
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String LoginOut = "/web/logout";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String getUserInfo = "/systemApp/userInfo";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String save_data_url = "/systemApp/updateUser";

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getPersonInfo() {
        // Id 1001 matches the @Id on getUserInfo and the first branch of onCall.
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void exitOtp() {
        // Id 1000 is the logout request; onBefore and onFalue skip it, and onCall has no branch
        // for it.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void saveData(String name, String phoneNo, String email, List<File> files) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("name", name);
        parameter.addBodyParameter("phone", phoneNo);
        // Email is sent only when it is not empty; name and phone are always added.
        if(!StringUtil.isEmpty(email)){
            parameter.addBodyParameter("email",email);
        }
        // Files go under the field "images" with the ".jpg" extension, together with the body
        // parameters above.
        OKHttpImple.getInstance().executeUploadFile("images",".jpg", files, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1001) {
            String result = (String) onCall.getBean();
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<ValidatePersonInfo>() {
                }.getType();
                Gson gson = new Gson();
                ValidatePersonInfo validatePersonInfo = gson.fromJson(result, type);
                // The raw response string is cached, not the parsed bean, under the same key that
                // PresonalCenterFragementPresenter writes.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "validateCommunityString", result);
                iPersonInfoView.initInfo(validatePersonInfo);
            }
        }
        // Any 1002 response that reaches onCall counts as success; its body is not checked.
        if(onCall.getId() == 1002 ){
            iPersonInfoView.showErroeMsg("修改成功");
            iPersonInfoView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failed logout shows nothing; other failures show the server's message when there is an
        // ErrorBean.
        if (action == 1000) {

        } else {
            if(errorBean!=null) {
                iPersonInfoView.showErroeMsg(errorBean.getErrorMessage());
            }
        }

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if (action != 1000) {
            iPersonInfoView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // onRequestEnd runs for every action, including logout, whose start was skipped in
        // onBefore.
        iPersonInfoView.onRequestEnd();
    }
}
