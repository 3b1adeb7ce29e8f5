/*
 * Holds one count value, kept as a string rather than a number.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

public class NewBean {

    /**
     * count : 4
     */

    public String count;
}
