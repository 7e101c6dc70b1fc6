// Stands in for the Weibo SDK (its served core AAR needs ARM native libraries): the result of registerApp.
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
