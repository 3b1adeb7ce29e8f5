/*
 * Carries one message of a type, with every field held as text; its imBean type parameter names a
 * list of these messages.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * One message; readed is "true" once read, objId the object it is about.
 */
public class MyMsgBean implements imBean<List<MyMsgBean>> {

    private String id;
    private String content;
    private String sendTime;
    /**
     * A string, not a boolean, so a read message carries the text "true".
     */
    private String readed;
    private String objId;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getReaded() {
        return readed;
    }

    public String getObjId() {
        return objId;
    }
}
