/*
 * Read-only user detail: member id and status, name, phone and email, each wrapped in a one-field
 * object, the avatar path, ownerType and authCommunitys. phoneJson and authCommunitys are also
 * public fields, so they can be read or replaced directly without a getter.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.ArrayList;

/**
 * The user's detail: names, phone, avatar, owner type (1 业主, 2 租户, 3 家属) and the communities
 * the user is verified in. Stored as JSON under "sp_userInfo_detail" and "validateCommunityString".
 */
public class ValidatePersonInfo {

    private String memberId;
    private String memberStatus;
    private NameJson nameJson;
    public PhoneJson phoneJson;
    private EmailJson emailJson;
    private String userPic;
    /**
     * An int, so a missing value reads as 0, which lies outside the 1 to 3 listed above.
     */
    private int ownerType;
    /**
     * The verified communities; this field has no getter and is read through the public field.
     */
    public ArrayList<CommunityBean> authCommunitys;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public NameJson getNameJson() {
        return nameJson;
    }

    public PhoneJson getPhoneJson() {
        return phoneJson;
    }

    public EmailJson getEmailJson() {
        return emailJson;
    }

    public String getUserPic() {
        return userPic;
    }

    public int getOwnerType() {
        return ownerType;
    }

    /**
     * Each of name, phone and email sits in its own single-field object, so reading one takes two
     * calls, such as getNameJson().getName().
     */
    public static class NameJson {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class PhoneJson {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }

    public static class EmailJson {

        private String email;

        public String getEmail() {
            return email;
        }
    }
}
