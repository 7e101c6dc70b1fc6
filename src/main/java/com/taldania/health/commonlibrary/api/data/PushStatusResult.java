/*
 * Result describing a user's push-message setting: a record id, the user id, the send flag, a
 * platform string and an update time. The accessors store and return each value unchanged. It also
 * extends the empty common result base.
 */
package com.taldania.health.commonlibrary.api.data;

public class PushStatusResult extends BaseSinaHealthResult {
    private String id;
    private String userId;
    private boolean sendPushMsg;
    private String setPlatform;
    /**
     * Held as a raw long, and 0 when never set.
     */
    private long updateTime;

    public String getId() {
        return id;
    }

    public String getSetPlatform() {
        return setPlatform;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSendPushMsg() {
        return sendPushMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSendPushMsg(boolean sendPushMsg) {
        this.sendPushMsg = sendPushMsg;
    }

    public void setSetPlatform(String setPlatform) {
        this.setPlatform = setPlatform;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
