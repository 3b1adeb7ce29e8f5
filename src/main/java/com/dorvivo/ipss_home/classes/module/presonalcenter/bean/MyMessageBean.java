/*
 * Carries one row of the message types list, with every field held as text; businessType and
 * businessTypeName identify and name the type.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

/**
 * 我的消息: one message type with its latest message and unread count.
 */
public class MyMessageBean {

    private String businessType;
    private String businessTypeName;
    private String sendTime;
    private String content;
    /**
     * Held as text, so it must be parsed before any numeric comparison.
     */
    private String unreadCount;

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getContent() {
        return content;
    }

    public String getUnreadCount() {
        return unreadCount;
    }
}
