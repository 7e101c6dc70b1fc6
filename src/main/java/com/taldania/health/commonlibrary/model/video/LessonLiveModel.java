/*
 * Data holder for one live lesson, with id, cover image, scheduled time, title, link target and
 * URL, plus a booking status string. The four public constants hold the only status codes named in
 * the code, and a new object starts with status "1" (LESSON_STATUS_N) until setStatus replaces it.
 */
package com.taldania.health.commonlibrary.model.video;

/**
 * 直播对象
 *
 */
public class LessonLiveModel {

    /** 未预约 */
    public static final String  LESSON_STATUS_N   = "1";
    /** 已预约 */
    public static final String  LESSON_STATUS_Y   = "2";
    /** 直播未开始 */
    public static final String  LESSON_STATUS_I   = "0";
    /** 直播已结束 */
    public static final String  LESSON_STATUS_PASS   = "3";

    /** 直播id */
    private String lessonId;
    /** 直播封面 */
    private String lessonImg;
    /** 直播预约时间 */
    private String lessonTime;
    /** 标题 */
    private String title;
    /** 跳转目标 */
    private String linkTo;
    /** 链接地址 */
    private String linkUrl;
    /** 是否预约 1:否 2:是 0:未开始 3: 已结束 */
    private String status = LESSON_STATUS_N;

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonImg() {
        return lessonImg;
    }

    public String getLessonTime() {
        return lessonTime;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Returns "1" on a fresh object, because the field initializer sets LESSON_STATUS_N before any
     * setter runs.
     */
    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonImg(String lessonImg) {
        this.lessonImg = lessonImg;
    }

    public void setLessonTime(String lessonTime) {
        this.lessonTime = lessonTime;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Any string is accepted, including null or a value outside "0" to "3"; because status is a
     * String, checks against the constants need equals rather than ==.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
