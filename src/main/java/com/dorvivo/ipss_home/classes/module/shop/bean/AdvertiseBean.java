/*
 * Plain public-field holder for one advertisement; the mall page reads only the first record's
 * imageURL, name and URL.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

public class AdvertiseBean {
    public String imageURL;

    public String URL;

    public String name;

    public String validDateFrom;

    public String validDateTo;
}
