/*
 * Groups a list of CategoryBean entries with a list of topics, each an inner MyTopicModel that
 * carries counters, text, image references and its own list of comments. The comment type inside
 * MyTopicModel is its own nested CommentBean, declared inside it, not the top-level CommentBean of
 * this package. Every level is a non-static inner class, so a comment instance needs a
 * MyTopicModel, which in turn needs a MyPushTopicListBean. No method does more than store or
 * return a value.
 */
package com.dorvivo.ipss_home.classes.module.server.bean;

import java.util.ArrayList;

//我发布的话题列表
public class MyPushTopicListBean {
    /**
     * Null until setCates runs.
     */
    private ArrayList<CategoryBean> cates;
    private ArrayList<MyTopicModel> datas;

    public ArrayList<CategoryBean> getCates() {
        return cates;
    }

    public void setCates(ArrayList<CategoryBean> cates) {
        this.cates = cates;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public ArrayList<MyTopicModel> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<MyTopicModel> datas) {
        this.datas = datas;
    }

    /**
     * Non-static, so instances are created as outer.new MyTopicModel() and keep a reference to the
     * enclosing list bean.
     */
    public class MyTopicModel {

        /**
         * Inside MyTopicModel the simple name CommentBean resolves to the nested class declared
         * below, which shadows the top-level CommentBean. A list of the top-level type cannot be
         * passed to setComms.
         */
        private ArrayList<CommentBean> comms;

        private String categoryName;
        /**
         * These int counters read 0 when never set.
         */
        private int clickSum;
        private int commentSum;
        private String contentText;
        private int creamLevel;
        private String createdDate;
        private String creatorFullName;
        /**
         * A String here, while the nested CommentBean holds creatorType as an int.
         */
        private String creatorType;
        private String id;
        private int goodSum;
        private int sortOrder;
        private String topicTitle;
        /**
         * Null when never set, so a missing list and an empty list are different states for
         * callers.
         */
        private ArrayList<String> images;
        private String creatorImgSrc;


        public ArrayList<CommentBean> getComms() {
            return comms;
        }

        /**
         * Stores the given reference as it is, with no copy.
         */
        public void setComms(ArrayList<CommentBean> comms) {
            this.comms = comms;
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


        /**
         * Holds nine of the top-level CommentBean's fields and none of its topic fields
         * (topicTitle, topicId, topicCommentSum, topicImage, topicText). Creating one needs an
         * enclosing MyTopicModel instance, written as model.new CommentBean().
         */
        public class CommentBean {

            private String commentTitle;
            private String contentText;
            private String createdDate;
            private String creatorFullName;
            private String creatorImgSrc;
            /**
             * An int here, unlike the String creatorType of the enclosing MyTopicModel.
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
}
