/*
 * Groups a list of CategoryBean entries with a list of comment records, each held in the inner
 * CommentBeanModel class. Both lists are null until set. The getters return the stored lists
 * themselves, so a caller that changes them changes this object.
 */
package com.dorvivo.ipss_home.classes.module.server.bean;

import java.util.ArrayList;

//自己评论列表
public class MyPushCommentListBean {
    /**
     * Null until setCates runs; nothing here creates an empty list.
     */
    private  ArrayList<CategoryBean> cates;
    private  ArrayList<CommentBeanModel> datas;

    public ArrayList<CategoryBean> getCates() {
        return cates;
    }

    public void setCates(ArrayList<CategoryBean> cates) {
        this.cates = cates;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public ArrayList<CommentBeanModel> getDatas() {
        return datas;
    }

    /**
     * Replaces the reference; the old list is neither cleared nor merged.
     */
    public void setDatas(ArrayList<CommentBeanModel> datas) {
        this.datas = datas;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * MyPushCommentListBean and must be created as outer.new CommentBeanModel(). It has the same
     * fields as the top-level CommentBean but is a separate type, so one cannot be assigned to the
     * other.
     */
    public class  CommentBeanModel{
        private String commentTitle;
        private String id;
        private String creatorImgSrc;
        /**
         * Reads 0 when never set.
         */
        private int floorNo;
        private String creatorFullName;
        private String parentTopicTitle;
        /**
         * An int here, unlike the String creatorType of the topic models.
         */
        private int creatorType;
        private String createdDate;
        private String contentText;
        private String topicTitle;
        private String topicId;

        /**
         * Kept as a String, so it must be parsed before use as a number.
         */
        private String topicCommentSum;
        /**
         * One image reference, where the topic models keep a list.
         */
        private String topicImage;
        private String topicText;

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

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getTopicCommentSum() {
            return topicCommentSum;
        }

        public void setTopicCommentSum(String topicCommentSum) {
            this.topicCommentSum = topicCommentSum;
        }

        public String getTopicImage() {
            return topicImage;
        }

        public void setTopicImage(String topicImage) {
            this.topicImage = topicImage;
        }

        public String getTopicText() {
            return topicText;
        }

        public void setTopicText(String topicText) {
            this.topicText = topicText;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

    }

}
