package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

/**
 * The logged-in user, kept as JSON; talkId and talkPwd sign in to the chat service.
 */
public class UserInfoBean {

    private String id;
    private String accessToken;
    private String fullName;
    private String avatar;
    private String talkId;
    private String talkPwd;

    public String getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTalkId() {
        return talkId;
    }

    public String getTalkPwd() {
        return talkPwd;
    }
}
