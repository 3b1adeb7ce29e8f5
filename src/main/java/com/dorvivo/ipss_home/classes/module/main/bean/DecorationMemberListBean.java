/*
 * Holds one renovation member as the server lists them, with getters only. Unlike
 * AddRenovationBean, the avatar comes as a list of MemberAttachments objects rather than a key
 * plus local image paths.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 装修成员 of a renovation application, as the server lists them.
 */
public class DecorationMemberListBean implements Serializable {

    private String name;
    private String phone;
    private String identityNo;
    private String passNo;
    private List<MemberAttachments> memberAttachments;//头像

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getPassNo() {
        return passNo;
    }

    public List<MemberAttachments> getMemberAttachments() {
        return memberAttachments;
    }
}
