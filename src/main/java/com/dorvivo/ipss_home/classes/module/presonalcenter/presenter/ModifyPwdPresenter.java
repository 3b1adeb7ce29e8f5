/*
 * Submits a password change as one POST carrying the old password, the new one and its
 * confirmation, plus auth headers. onBefore and onAfter wrap the request in the view's busy state.
 * A reply with id 1000 shows a success message and closes the view, while a failure shows the
 * server's error message.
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IModifyPwdView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IModifyPwdPresenter;

/**
 * 修改密码逻辑处理类
 */
public class ModifyPwdPresenter extends BasePresenterCompl implements IModifyPwdPresenter {

    private IModifyPwdView iModifyPwdView;

    public ModifyPwdPresenter(IModifyPwdView iModifyPwdView) {
        this.iModifyPwdView = iModifyPwdView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Id 1000 links this path to modifyPasswordOtp and to the onCall branch.
     */
    @Filter({MJFilter.class})
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String mModifypasswordSubmitUrl = "/web/modifyPwd";

    @Override
    public void modifyPasswordOtp(String oldPassword, final String newPassword, String newConfirmPassword) {
        final Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("oldPwd", oldPassword);
        parameter.addBodyParameter("newPwd", newPassword);
        // The confirmation is sent alongside the new password rather than compared with it here.
        parameter.addBodyParameter("confirmPwd", newConfirmPassword);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The reply body is not read: reaching onCall with id 1000 alone counts as success, after
        // which the view is closed.
        if (responseBean.getId() == 1000) {
            iModifyPwdView.showMession("修改成功");
            iModifyPwdView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null error bean shows nothing; otherwise the server's message is shown.
        if (errorBean != null) {
            String exception = errorBean.getErrorMessage();
            iModifyPwdView.showMession(exception);
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iModifyPwdView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iModifyPwdView.onRequestEnd();
    }
}
