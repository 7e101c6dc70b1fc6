/*
 * Plain data holder for one subject entry, carrying its id, cover image, title, link target and
 * link URL as strings that are read and written only through the getters and setters below, with
 * every field starting as null.
 */
package com.taldania.health.commonlibrary.model.subject;

/**
 * 专题对象
 *
 */
public class SubjectModel {

    /** 专题id */
    private String subjectId;
    /** 专题封面 */
    private String subjectImg;
    /** 标题 */
    private String title;
    /** 跳转目标 */
    private String linkTo;
    /** 链接地址 */
    private String linkUrl;

    public String getLinkTo() {
        return linkTo;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectImg() {
        return subjectImg;
    }

    public String getTitle() {
        return title;
    }

    /**
     * No setter checks its argument, so null or empty strings are stored and later returned
     * exactly as given.
     */
    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectImg(String subjectImg) {
        this.subjectImg = subjectImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
