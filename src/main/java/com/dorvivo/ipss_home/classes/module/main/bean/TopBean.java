package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * A headline entry of the home screen; nothing reads its fields.
 */
public class TopBean {

}
