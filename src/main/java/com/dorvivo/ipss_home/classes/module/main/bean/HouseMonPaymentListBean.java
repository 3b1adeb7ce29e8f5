package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * A house the fee list can be queried for.
 */
public class HouseMonPaymentListBean {

    public String id;
}
