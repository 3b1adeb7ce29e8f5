package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.InvoiceBean;

/**
 * View contract for the invoice form: messages, progress, the loaded invoice and the delete prompt.
 */
public interface ICreateVoiceView {
    void showMessage(String mession);

    void onRequestStart(boolean isShowDilalog);

    void onRequestEnd();

    void showErroeMsg(String err);

    void back();

    void initInvoice(InvoiceBean bean);

    void show(String msg);
}
