/*
 * Holds an int count and a list of topics. Each topic is an inner TopicList with counters, text,
 * image references, a liked flag, a url and a list of comments of the inner CommentBean type. All
 * three classes implement Serializable and only store and return values.
 */
package com.dorvivo.ipss_home.classes.module.server.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps an int cAll and the list of topics. This outer class implements Serializable, so the
 * inner classes' hidden reference to it can be written too.
 */
public class TopicBean implements Serializable {

    /**
     * As an int it reads 0 when never set. Its accessors are named getcAll and setcAll.
     */
    private int cAll;
    /**
     * Null until setList runs; the getter returns this same list.
     */
    private ArrayList<TopicList> list;

    public int getcAll() {
        return cAll;
    }

    public void setcAll(int cAll) {
        this.cAll = cAll;
    }

    public ArrayList<TopicList> getList() {
        return list;
    }

    public void setList(ArrayList<TopicList> list) {
        this.list = list;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to its TopicBean, so
     * serializing one TopicList also writes that TopicBean and every other entry of its list. No
     * serialVersionUID is declared in any of the three classes. The JVM therefore derives one from
     * each class's shape, and adding or removing a field changes it.
     */
    public class TopicList implements Serializable{
        /**
         * The simple name CommentBean here resolves to TopicBean.CommentBean declared below, which
         * shadows the top-level CommentBean of the package.
         */
        private ArrayList<CommentBean> comms;

         private String categoryName;
         private int clickSum;
         private int commentSum;
         private String contentText;
         private int creamLevel;
         private String createdDate;
         private String creatorFullName;
         /**
          * A String here, while TopicBean.CommentBean holds creatorType as an int.
          */
         private String creatorType;
        private String id;
         private int goodSum;
         private int sortOrder;
         private String topicTitle;
         /**
          * ArrayList and String are both Serializable, so this list is written along with the
          * topic.
          */
         private ArrayList<String> images;
        private String creatorImgSrc;

         /**
          * Defaults to false. Its getter is isHasGood, following the boolean accessor form.
          */
         private boolean hasGood;
         /**
          * Null when never set.
          */
         private String url;

        public ArrayList<CommentBean> getComms() {
            return comms;
        }

        public void setComms(ArrayList<CommentBean> comms) {
            this.comms = comms;
        }

        public boolean isHasGood() {
            return hasGood;
        }

        public void setHasGood(boolean hasGood) {
            this.hasGood = hasGood;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getCreatorFullName() {
            return creatorFullName;
        }

        public void setCreatorFullName(String creatorFullName) {
            this.creatorFullName = creatorFullName;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public void setCommentSum(int commentSum) {
            this.commentSum = commentSum;
        }

        public int getCreamLevel() {
            return creamLevel;
        }

        public void setCreamLevel(int creamLevel) {
            this.creamLevel = creamLevel;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getGoodSum() {
            return goodSum;
        }

        public void setGoodSum(int goodSum) {
            this.goodSum = goodSum;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public int getClickSum() {
            return clickSum;
        }

        public void setClickSum(int clickSum) {
            this.clickSum = clickSum;
        }

        public String getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(String creatorType) {
            this.creatorType = creatorType;
        }

        public String getCreatorImgSrc() {
            return creatorImgSrc;
        }

        public void setCreatorImgSrc(String creatorImgSrc) {
            this.creatorImgSrc = creatorImgSrc;
        }
    }

    /**
     * Carries nine of the top-level CommentBean's fields and none of its topic fields. It is
     * Serializable like TopicList, and writing one also writes its enclosing TopicBean.
     */
    public class CommentBean implements Serializable{

        private String commentTitle;
        private String contentText;
        private String createdDate;
        private String creatorFullName;
        private String creatorImgSrc;
        /**
         * An int here, unlike the String creatorType in TopicList.
         */
        private int creatorType;
        /**
         * Reads 0 when never set.
         */
        private int floorNo;
        private String id;
        private String parentTopicTitle;

        public String getCommentTitle() {
            return commentTitle;
        }

        public void setCommentTitle(String commentTitle) {
            this.commentTitle = commentTitle;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreatorImgSrc() {
            return creatorImgSrc;
        }

        public void setCreatorImgSrc(String creatorImgSrc) {
            this.creatorImgSrc = creatorImgSrc;
        }

        public int getFloorNo() {
            return floorNo;
        }

        public void setFloorNo(int floorNo) {
            this.floorNo = floorNo;
        }

        public String getCreatorFullName() {
            return creatorFullName;
        }

        public void setCreatorFullName(String creatorFullName) {
            this.creatorFullName = creatorFullName;
        }

        public String getParentTopicTitle() {
            return parentTopicTitle;
        }

        public void setParentTopicTitle(String parentTopicTitle) {
            this.parentTopicTitle = parentTopicTitle;
        }

        public int getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(int creatorType) {
            this.creatorType = creatorType;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

    }
}
