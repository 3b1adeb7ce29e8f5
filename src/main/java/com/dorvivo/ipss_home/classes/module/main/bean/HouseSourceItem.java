/*
 * Public-field holder for one media item: a list of attachment strings, plus url, id, name and
 * description.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.List;

public class HouseSourceItem {

    public List<String> attachment;
    public String url;
    public String id;
    public String name;
    public String description;

}
