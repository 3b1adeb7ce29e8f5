/*
 * Sends a new delivery address to the server as a POST and reports back to the address form.
 * addAddr builds the body and starts the request. onBefore and onAfter bracket the request with
 * the view's start and end calls. onCall reports success and closes the form, and onFalue shows
 * the server's error text.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter;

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
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IAddAddressView;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IAddAddressPresenter;

/**
 * 新建收货地址; the body keys are those of the address edit request.
 */
public class AddAddressPresenter extends BasePresenterCompl implements IAddAddressPresenter {

    /**
     * Request id 1000 is the value addAddr passes to getParameter and the one onCall checks, so
     * the two must change together.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String addAddr_url = "/web/addrMgt/addAddrInfo";

    private IAddAddressView iAddAddressView;

    public AddAddressPresenter(IAddAddressView iAddAddressView) {
        this.iAddAddressView = iAddAddressView;
    }

    /**
     * Left empty: failures reach the view through onFalue instead.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void addAddr(String name, String phone, String code, String province, String street, String detail) {
        // The body keys match the AddressBean field names: name goes out as contactName, phone as
        // mobile, code as zip, province as provinces and detail as address.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("contactName", name);
        parameter.addBodyParameter("mobile", phone);
        parameter.addBodyParameter("zip", code);
        parameter.addBodyParameter("provinces", province);
        parameter.addBodyParameter("street", street);
        parameter.addBodyParameter("address", detail);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            // On success the view's showErrorMsg carries the success text 添加成功, then back() closes
            // the form.
            iAddAddressView.showErrorMsg("添加成功");
            iAddAddressView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // With a null ErrorBean no message is shown.
        if (errorBean != null) {
            iAddAddressView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iAddAddressView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iAddAddressView.onRequestEnd();
    }
}
