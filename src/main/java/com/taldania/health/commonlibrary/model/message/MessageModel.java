/*
 * Serializable message record holding both a category summary (name, icon, unread count, last
 * content and time) and the fields of one message item, plus db-prefixed id and update time, a top
 * flag and sortTop. categoryType picks how the entry is handled, using the codes in its inline
 * note, and defaults to "1". Every value passes through plain getters and setters with no
 * validation or copying.
 */
package com.taldania.health.commonlibrary.model.message;

import java.io.Serializable;

/**
 * 消息Model
 */
public class MessageModel implements Serializable {

    /**
     * Fixed UID keeps previously serialized instances readable while the class changes compatibly;
     * changing it makes old data fail to deserialize.
     */
    private static final long serialVersionUID = -1598411943659266307L;

    //消息类型
    private String categoryId;
    private String categoryName;
    private String categoryIcon;
    /**
     * unreadCount and lastTime are strings, so counts and times must be parsed by the caller and
     * may be null.
     */
    private String unreadCount;
    private String content;
    private String lastTime;

    /**
     * A fresh instance therefore falls under code 1 until setCategoryType replaces it; any other
     * string passes through unchecked.
     */
    private String categoryType = "1";//1:直接显示内容 2:直接进行跳转 3:加载更多
    /**
     * dbUpdateTime and dbId are primitive longs, so an unset value reads as 0 rather than null.
     */
    private long dbUpdateTime;

    /**
     * The field is isTopFlag but the accessors are isTopFlag() and setTopFlag(), so mapping by
     * field name and mapping by accessor name see different property names; keep both in mind when
     * renaming.
     */
    private boolean isTopFlag;

    //以下是消息明细 所有字段
    private String linkUrl;
    private String title;
    private String linkTo;
    private String comtyType;
    /**
     *		业务消息ID（ 文章转发时提供文章ID ）
     */
    private String businessId;
    /**
     *		业务类型 1、转发文章
     */
    private int businessType;
    /**
     * Primitive int, so a message that never receives a sort value reads 0, as does businessType,
     * which then matches none of its noted codes.
     */
    private int sortTop;//置顶排序
    private long dbId;
    /**
     *Android路由跳转
     */
    private String androidRouter;
    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public String getComtyType() {
        return comtyType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public void setComtyType(String comtyType) {
        this.comtyType = comtyType;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public long getDbUpdateTime() {
        return dbUpdateTime;
    }

    public void setDbUpdateTime(long dbUpdateTime) {
        this.dbUpdateTime = dbUpdateTime;
    }

    public boolean isTopFlag() {
        return isTopFlag;
    }

    /**
     * Parameter topFlag differs from the field name, so no this. qualifier is needed here.
     */
    public void setTopFlag(boolean topFlag) {
        isTopFlag = topFlag;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getAndroidRouter() {
        return androidRouter;
    }

    public void setAndroidRouter(String androidRouter) {
        this.androidRouter = androidRouter;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSortTop() {
        return sortTop;
    }

    public void setSortTop(int sortTop) {
        this.sortTop = sortTop;
    }
}
