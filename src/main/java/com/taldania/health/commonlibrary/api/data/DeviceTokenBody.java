/*
 * Request body holding a single public device token string field.
 */
package com.taldania.health.commonlibrary.api.data;

public class DeviceTokenBody {
    public String deviceToken;
}
