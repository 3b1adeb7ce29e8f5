/*
 * Presenter contract to show a month dialog, pay with plate and time range, run hongmenPay for a
 * total, and query by ids.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

public interface IPayMonthPresenter {
    void showMonthDialog();
    void pay(String bid,String licensePlate,String licenseType,String startTime,String endTime,String cid,String xqid);
    void hongmenPay(String xqid,String total);
    void query(String bid,String cid,String xqid);
}
