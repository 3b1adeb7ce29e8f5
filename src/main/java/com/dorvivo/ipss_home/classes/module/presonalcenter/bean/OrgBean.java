/*
 * Holds a property company's code and name; being Serializable, it can be put into a Bundle or
 * Intent.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import java.io.Serializable;

/**
 * 物业公司: kept as JSON under "sp_companyId".
 */
public class OrgBean implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
