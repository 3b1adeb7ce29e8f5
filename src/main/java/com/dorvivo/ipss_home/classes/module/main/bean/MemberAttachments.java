package com.dorvivo.ipss_home.classes.module.main.bean;

import java.io.Serializable;

/**
 * A renovation member's head image.
 */
public class MemberAttachments implements Serializable {

    public String filePath;
}
