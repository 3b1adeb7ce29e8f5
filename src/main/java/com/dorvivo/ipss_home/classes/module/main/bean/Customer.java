package com.dorvivo.ipss_home.classes.module.main.bean;

import java.io.Serializable;

/**
 * The customer part of a house entry; nothing reads its fields.
 */
public class Customer implements Serializable {

}
