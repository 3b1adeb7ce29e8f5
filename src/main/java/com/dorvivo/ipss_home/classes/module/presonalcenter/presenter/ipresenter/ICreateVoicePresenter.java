package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

/**
 * Loads, saves and deletes one invoice title. saveInvoice takes the form values in the order the
 * invoice form passes them; an empty id saves a new invoice.
 */
public interface ICreateVoicePresenter {
    void getInvoiceDetail(String id);

    void saveInvoice(String id, String invoiceType, String invoiceObj, String companyName,
                     String unitName, String taxpayerCode, String registeredAddress,
                     String registeredPhone, String bankAccount, String bankName,
                     String recipientName, String recipientAddress, String recipientMobile,
                     String content, String contentType, String invoiceMedium);

    void deleteInvoice(String id);
}
