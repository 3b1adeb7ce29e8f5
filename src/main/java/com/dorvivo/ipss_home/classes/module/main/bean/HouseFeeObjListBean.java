package com.dorvivo.ipss_home.classes.module.main.bean;

import java.io.Serializable;

/**
 * A fee chosen on the fee list, handed to the confirm screen.
 */
public class HouseFeeObjListBean implements Serializable {

    public String id;
    public String objectName;
    public String amount;
}
