/*
 * Holds the data of a single topic: category, text, counters, creator fields, image references, a
 * liked flag and a url, with plain getters and setters. Its fields match TopicBean.TopicList
 * except that it has no comment list. As a top-level class it needs no enclosing instance, and it
 * does not implement Serializable.
 */
package com.dorvivo.ipss_home.classes.module.server.bean;

import java.util.ArrayList;

//话题详情Bean
public class TopicDetailBean {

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
     * A String, like in the other topic models, unlike the int creatorType of the comment classes.
     */
    private String creatorType;
    private String id;
    private int goodSum;
    private int sortOrder;
    private String topicTitle;
    /**
     * Null when never set; the getter returns this same list.
     */
    private ArrayList<String> images;
    private  String creatorImgSrc;
    /**
     * Defaults to false.
     */
    private boolean hasGood;
    private  String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHasGood() {
        return hasGood;
    }

    public void setHasGood(boolean hasGood) {
        this.hasGood = hasGood;
    }
    public String getCreatorImgSrc() {
        return creatorImgSrc;
    }

    public void setCreatorImgSrc(String creatorImgSrc) {
        this.creatorImgSrc = creatorImgSrc;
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

    /**
     * Returns the stored list, not a copy, so changes made by the caller change this bean.
     */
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

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
