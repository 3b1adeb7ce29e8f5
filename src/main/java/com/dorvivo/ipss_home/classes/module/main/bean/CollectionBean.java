/*
 * Collects the owner's name, identity number and phone, the document image ids, the storeroom,
 * garage and house choices, and the household members and vehicles into one object for the JSON
 * request. The outer class and both nested classes expose setters only and no getters. Any field
 * or list that is never set stays null, because nothing gives it a default.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.ArrayList;

/**
 * 便民采集: the whole collected form, sent to the server as JSON.
 */
public class CollectionBean {

    private String name;//业主姓名
    private String cardNo;//身份证号
    private String telephone;//联系电话
    /**
     * A single String, even though it carries several image ids, so any joining is done before
     * setPathIds is called.
     */
    private String pathIds;//证件图片ids
    private String storeroomId;//储藏室id
    private String carbarnId;//车库id
    private String houseType;//房屋来源类型
    private String houseId;//房间id
    /**
     * Both lists are taken by reference in their setters, so later changes by the caller show up
     * in this object.
     */
    private ArrayList<MemberList> memberList;//家庭成员
    private ArrayList<CarList> carList;//车辆

    public void setName(String name) {
        this.name = name;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setPathIds(String pathIds) {
        this.pathIds = pathIds;
    }

    public void setStoreroomId(String storeroomId) {
        this.storeroomId = storeroomId;
    }

    public void setCarbarnId(String carbarnId) {
        this.carbarnId = carbarnId;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setMemberList(ArrayList<MemberList> memberList) {
        this.memberList = memberList;
    }

    public void setCarList(ArrayList<CarList> carList) {
        this.carList = carList;
    }

    /**
     * 家庭成员
     */
    public static class MemberList {

        /**
         * One household member, with only setters, like the outer class.
         */
        private String name;
        private String relation;//与户主关系
        private String phone;
        private String cardNo;

        public void setName(String name) {
            this.name = name;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }

    /**
     * 车辆信息
     */
    public static class CarList {

        /**
         * carIds is a single String like pathIds, holding this vehicle's image ids.
         */
        private String name;//车主姓名
        private String numberPlate;//车牌号
        private String carIds;//车辆图片ids

        public void setName(String name) {
            this.name = name;
        }

        public void setNumberPlate(String numberPlate) {
            this.numberPlate = numberPlate;
        }

        public void setCarIds(String carIds) {
            this.carIds = carIds;
        }
    }
}
