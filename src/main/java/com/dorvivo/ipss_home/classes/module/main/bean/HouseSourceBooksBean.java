/*
 * Public-field holder for a list of attachment strings, plus url, id, name, description and title.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.List;

public class HouseSourceBooksBean {
    public List<String> attachment;
    public String url;
    public String id;
    public String name;
    public String description;
    public String title;
}
