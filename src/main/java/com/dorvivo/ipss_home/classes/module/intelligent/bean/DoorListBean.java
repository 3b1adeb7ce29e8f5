package com.dorvivo.ipss_home.classes.module.intelligent.bean;

/**
 * A door of the community; nothing reads its fields yet.
 */
public class DoorListBean {

}
