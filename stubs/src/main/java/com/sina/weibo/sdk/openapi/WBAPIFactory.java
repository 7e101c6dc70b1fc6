// Stands in for the Weibo SDK (its served core AAR needs ARM native libraries): makes the Weibo API object.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

public class WBAPIFactory {
    public static IWBAPI createWBAPI(Context context) {
        return new WeiboApi(context);
    }
}
