/*
 * Public-field holder for one listing: id, title, description, housePolicy, telephone, and its
 * HouseSourceItem entries in mediaArray.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.ArrayList;

public class HouseSourceShowBean {

    public String id;
    public String title;
    public String description ;
    public String  housePolicy;
    public String telephone ;
    public ArrayList<HouseSourceItem> mediaArray ;

}
