/*
 * Bean for one article entry in a multi-type list: getItemType hands the adapter itemType, which
 * starts at 1 and can be changed through setItemType, so entries in one list can render with
 * different layouts. All other members are string or list properties with matching getters and
 * setters that store and return values as given, with no checks or copies.
 */
package com.taldania.health.commonlibrary.model.article;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 说明：资讯主MODEL
 */
public class ArticleModel implements MultiItemEntity {
    /**
     * COVER_ZERO has the same value as the itemType default of 1, so an entry whose itemType is
     * never set matches it.
     */
    public static final int COVER_ZERO = 1;
    public static final int COVER_ONE = 2;
    public static final int COVER_THREE = 3;

    private String id;
    /**
     * getItemType returns this 1 until setItemType is called, so a bean filled without an item
     * type still reports a usable type.
     */
    private int itemType = 1;
    private String contentType;
    /**
     * Null until set; getImages returns this same reference, so changes made through it are seen
     * by the bean.
     */
    private List<String> images;
    /**
     * readCount and totalCount are strings, so any numeric use must parse them and cope with null
     * or non-numeric text.
     */
    private String readCount;
    private String title;

    private String totalCount;
    private String drTitle;
    private String drPhoto;
    private String drUserName;
    private String drUserId;
    private String linkTo;
    private String linkUrl;

    public String getContentType() {
        return contentType;
    }

    public String getDrPhoto() {
        return drPhoto;
    }

    public String getDrTitle() {
        return drTitle;
    }

    public String getDrUserId() {
        return drUserId;
    }

    public String getDrUserName() {
        return drUserName;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Required by MultiItemEntity; the multi-item adapter reads this value to pick the layout for
     * the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDrPhoto(String drPhoto) {
        this.drPhoto = drPhoto;
    }

    public void setDrTitle(String drTitle) {
        this.drTitle = drTitle;
    }

    public void setDrUserId(String drUserId) {
        this.drUserId = drUserId;
    }

    public void setDrUserName(String drUserName) {
        this.drUserName = drUserName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
