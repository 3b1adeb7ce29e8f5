/*
 * Holds the user agreement text, read through its only getter.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

/**
 * 用户协议
 */
public class UserProtocol implements imBean<UserProtocol> {

    private String content;

    public String getContent() {
        return content;
    }
}
