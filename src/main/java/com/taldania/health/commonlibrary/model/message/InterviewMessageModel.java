/*
 * Bean for one interview message: id, title, push time, cover and link fields, plus a nested list
 * of guests, each a GuestsListBean with id, image and name. Every value is a string or list stored
 * as given, with plain getters and setters and no checks.
 */
package com.taldania.health.commonlibrary.model.message;

import java.util.List;

public class InterviewMessageModel {

    /**
     * guestsList : [{"guestId":"","guestImg":"","guestName":""},{"guestId":"","guestImg":"","guestName":""}]
     * id : 1234567
     * pushTime : 2018-07-19 09:53:40
     * title : 或许前往丹麦接受已故科学家的休克与绝望
     */

    private String cover;
    private String id;
    private String linkTo;
    private String linkUrl;
    /**
     * Kept as received text in the form the sample above shows; nothing here parses it, so
     * ordering or comparing by time needs parsing elsewhere.
     */
    private String pushTime;
    private String title;
    /**
     * Null until set; getGuestsList returns this same list, so callers must check for null and
     * know that edits to it change the bean.
     */
    private List<GuestsListBean> guestsList;

    public String getCover() {
        return cover;
    }

    public List<GuestsListBean> getGuestsList() {
        return guestsList;
    }

    public String getId() {
        return id;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGuestsList(List<GuestsListBean> guestsList) {
        this.guestsList = guestsList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so a guest can be created without an InterviewMessageModel instance; all
     * three fields are strings that default to null.
     */
    public static class GuestsListBean {

        private String guestId;
        private String guestImg;
        private String guestName;

        public String getGuestId() {
            return guestId;
        }

        public String getGuestImg() {
            return guestImg;
        }

        public String getGuestName() {
            return guestName;
        }

        public void setGuestId(String guestId) {
            this.guestId = guestId;
        }

        public void setGuestImg(String guestImg) {
            this.guestImg = guestImg;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }
    }
}
