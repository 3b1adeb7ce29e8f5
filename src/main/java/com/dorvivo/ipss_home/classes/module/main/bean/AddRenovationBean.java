/*
 * Holds one renovation member's name, phone, identity number, pass number, avatar attachment key
 * and avatar image paths, with plain getters and setters that check nothing. Being Serializable
 * lets it travel in a Bundle, which works only while every field stays serializable, as Strings,
 * an int and an ArrayList of String are.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 装修成员: one member added on the renovation form, handed between the form and the member
 * screen in a Bundle.
 */
public class AddRenovationBean implements Serializable {

    private String name;//姓名
    private String phone;//电话
    private String identityNo;//身份证号
    private String passNo;//出入证号
    private String attachmentKey;//头像附件的key
    private ArrayList<String> head;//头像图片路径
    /**
     * An int field defaults to 0 when never set, which is the same value as the first list
     * position.
     */
    private int positon;//在成员列表中的位置

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getPassNo() {
        return passNo;
    }

    public void setPassNo(String passNo) {
        this.passNo = passNo;
    }

    public String getAttachmentKey() {
        return attachmentKey;
    }

    public void setAttachmentKey(String attachmentKey) {
        this.attachmentKey = attachmentKey;
    }

    public ArrayList<String> getHead() {
        return head;
    }

    public void setHead(ArrayList<String> head) {
        this.head = head;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
