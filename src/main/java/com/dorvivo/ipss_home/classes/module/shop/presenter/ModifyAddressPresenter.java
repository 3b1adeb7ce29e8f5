/*
 * Sends address edits and deletions for the address screen and reports back to IModifyAddressView.
 * onBefore and onAfter bracket each request with start and end callbacks. A success shows a fixed
 * message and closes the screen, and a failure shows the server's error text. Requests go out
 * under ids 1000 and 1001, which onCall uses to tell the two apart.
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
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IModifyAddressView;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IModifyAddressPresenter;

public class ModifyAddressPresenter extends BasePresenterCompl implements IModifyAddressPresenter {
    /**
     * Receives every message and navigation call made by this presenter.
     */
    private IModifyAddressView iModifyAddressView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String editAddr_url = "/web/addrMgt/editAddrInfo";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String delAddr_url = "/web/addrMgt/deleteAddrInfo";


    public ModifyAddressPresenter(IModifyAddressView iModifyAddressView) {
        this.iModifyAddressView = iModifyAddressView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Maps the form values onto the server's field names: postcode is sent as zip, city as
     * provinces and area as street. No value is checked before sending.
     */
    @Override
    public void modifyAddr(String id, String contact, String phone, String postcode, String city, String area, String detailAddress, String defaultAddr) {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("contactName", contact);
        parameter.addBodyParameter("mobile", phone);
        parameter.addBodyParameter("zip", postcode);
        parameter.addBodyParameter("provinces", city);
        parameter.addBodyParameter("street", area);
        parameter.addBodyParameter("address", detailAddress);
        parameter.addBodyParameter("defaultAddr", defaultAddr);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The address id is sent under the key addressId, not id as in modifyAddr.
     */
    @Override
    public void del(String id) {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("addressId", id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Any reply for either id counts as success, and the body is never read. Both branches show
     * the message first and then call back.
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {//修改
            iModifyAddressView.showErrorMsg("修改成功");
            iModifyAddressView.back();
        } else if (onCall.getId() == 1001) {//删除
            iModifyAddressView.showErrorMsg("删除成功");
            iModifyAddressView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null error bean shows no message at all.
        if (errorBean!=null){
            iModifyAddressView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Paired with onRequestEnd in onAfter, so the view can show and hide its loading state.
        iModifyAddressView.onRequestStart();
        
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iModifyAddressView.onRequestEnd();
    }
}
