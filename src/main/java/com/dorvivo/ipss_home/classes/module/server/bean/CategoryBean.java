package com.dorvivo.ipss_home.classes.module.server.bean;

/**
 * A topic category of the "my topics" and "my comments" replies; nothing reads its fields.
 */
public class CategoryBean {

}
