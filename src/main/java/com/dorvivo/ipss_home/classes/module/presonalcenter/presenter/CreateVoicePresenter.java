/*
 * Loads, saves and deletes one invoice record for the invoice edit screen. Each operation builds a
 * request with getParameter, using the id 1000, 1001 or 1002 that also tags the matching URL
 * field. It adds the common headers and body fields, then hands the request to the shared
 * OKHttpImple. onCall switches on the same id to fill the form, or to show a message and close the
 * screen. onBefore and onAfter bracket each request with the view's loading state, and onFalue
 * shows the server's error text.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.ICreateVoiceView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.InvoiceBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.ICreateVoicePresenter;

/**
 * 发票详情、保存、删除
 */
public class CreateVoicePresenter extends BasePresenterCompl implements ICreateVoicePresenter {

    private Context mContext;
    private ICreateVoiceView iCreateVoiceView;

    @Filter(MJFilter.class)
    @HttpRespon(InvoiceBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String get_invoiceInfo_detail = "/property/invoiceInfo/app/get";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String save_invoiceInfo = "/property/invoiceInfo/app/save";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String delete_invoiceInfo = "/property/invoiceInfo/app/delete";

    public CreateVoicePresenter(Context mContext, ICreateVoiceView iCreateVoiceView) {
        this.mContext = mContext;
        this.iCreateVoiceView = iCreateVoiceView;
    }

    /**
     * Left empty; failures reach the view through onFalue instead.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getInvoiceDetail(String id) {
        // The body field id names the invoice to fetch; the reply comes back to onCall tagged
        // 1000.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * An empty id saves a new invoice. The ordinary invoice's company name and the VAT invoice's
     * unit name are both the server's unitName, so the one of the chosen type is sent.
     */
    @Override
    public void saveInvoice(String id, String invoiceType, String invoiceObj, String companyName,
                            String unitName, String taxpayerCode, String registeredAddress,
                            String registeredPhone, String bankAccount, String bankName,
                            String recipientName, String recipientAddress, String recipientMobile,
                            String content, String contentType, String invoiceMedium) {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Every argument is sent as a body field under its own name, except companyName and
        // unitName, which share one field below.
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("invoiceType", invoiceType);
        parameter.addBodyParameter("invoiceObj", invoiceObj);
        // Example: invoiceType "0" sends companyName as unitName and drops the unitName argument;
        // any other type, including null, sends unitName.
        parameter.addBodyParameter("unitName", "0".equals(invoiceType) ? companyName : unitName);
        parameter.addBodyParameter("taxpayerCode", taxpayerCode);
        parameter.addBodyParameter("registeredAddress", registeredAddress);
        parameter.addBodyParameter("registeredPhone", registeredPhone);
        parameter.addBodyParameter("bankAccount", bankAccount);
        parameter.addBodyParameter("bankName", bankName);
        parameter.addBodyParameter("recipientName", recipientName);
        parameter.addBodyParameter("recipientAddress", recipientAddress);
        parameter.addBodyParameter("recipientMobile", recipientMobile);
        parameter.addBodyParameter("content", content);
        parameter.addBodyParameter("contentType", contentType);
        parameter.addBodyParameter("invoiceMedium", invoiceMedium);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void deleteInvoice(String id) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // These ids must match the @Id values on the URL fields and the ids given to getParameter;
        // a reply with any other id gets only the base class handling.
        if (responseBean.getId() == 1000) {
            iCreateVoiceView.initInvoice((InvoiceBean) responseBean.getBean());
        } else if (responseBean.getId() == 1001) {
            // Save and delete both report success and then call back(), so the screen closes only
            // after a successful reply.
            iCreateVoiceView.showMessage("保存成功");
            iCreateVoiceView.back();
        } else if (responseBean.getId() == 1002) {
            iCreateVoiceView.showMessage("删除成功");
            iCreateVoiceView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null errorBean leaves only the base class handling, with no message shown.
        if (errorBean != null) {
            iCreateVoiceView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Each of the three actions passes true here; onAfter ends the same loading state through
        // onRequestEnd.
        iCreateVoiceView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iCreateVoiceView.onRequestEnd();
    }
}
