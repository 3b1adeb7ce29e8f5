/*
 * Holds the fields of one comment, plus title, id, image, text and comment-count fields of a
 * topic, with plain getters and setters and no other logic. Nothing here validates or converts
 * values. An unset String stays null and an unset int stays 0.
 */
package com.dorvivo.ipss_home.classes.module.server.bean;

public class CommentBean {
    private String commentTitle;
    private String id;
    private String creatorImgSrc;
    /**
     * As an int it reads 0 when never set, which a caller cannot tell apart from a real 0.
     */
    private int floorNo;
    private String creatorFullName;
    private String parentTopicTitle;
    /**
     * Stored as an int here, while the topic models in this package hold creatorType as a String.
     */
    private int creatorType;
    private String createdDate;
    private String contentText;
    private String topicTitle;
    private String topicId;

    /**
     * A count kept as a String, so callers must parse it before doing arithmetic. The topic models
     * hold commentSum as an int.
     */
    private String topicCommentSum;
    /**
     * A single image reference as a String, unlike the topic models, which keep an ArrayList of
     * images.
     */
    private String topicImage;
    private String topicText;

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    /**
     * The id is a String, so two ids must be compared with equals rather than ==.
     */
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
