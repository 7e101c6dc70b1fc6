/*
 * Mutable request body that pairs a device token with a flag for whether push messages should be
 * sent; the accessors store and return values unchanged.
 */
package com.taldania.health.commonlibrary.api.data;

/**
 *
 * 更新推送状态  post body data
 *
 */
public class PushStatusBody {

    /**
     * Stays false until setSendPushMsg is called.
     */
    private boolean sendPushMsg;
    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public boolean isSendPushMsg() {
        return sendPushMsg;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setSendPushMsg(boolean sendPushMsg) {
        this.sendPushMsg = sendPushMsg;
    }
}
