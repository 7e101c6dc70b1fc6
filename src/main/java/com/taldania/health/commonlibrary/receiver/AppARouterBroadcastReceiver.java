/*
 * Turns a broadcast that carries a serialized MessageModel into a screen navigation through
 * ARouter. When the model has a non-empty Android route, it opens that route with the business id
 * as a string extra. When the route is empty, it opens the common web view page with the model's
 * link URL after passing it through UrlUtils.formatUrl. A null intent or a missing model ends the
 * call without navigating.
 */
package com.taldania.health.commonlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.model.message.MessageModel;
import com.taldania.health.commonlibrary.utils.UrlUtils;
import com.brivonex.doctor.sdk.utils.StringUtils;
import com.brivonex.doctor.sdk.utils.log.Logger2;

/**
 * 调起路由广播接收器
 *
 */

public class AppARouterBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "AppARouterBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log(TAG, "AppARouterBroadcastReceiver onReceive:");
        if (intent == null) {
            return;
        }

        // The extra must be a MessageModel; a different serialized type fails the cast with
        // ClassCastException, while a missing extra yields null and nothing happens.
        MessageModel model = (MessageModel) intent.getSerializableExtra("common_intent_key_model");
        if (model != null) {
            Logger2.log(TAG, "点击通知栏 要跳转路径:" + model.getAndroidRouter());
            //有路由则跳路由，否则跳H5
            if (StringUtils.isNotEmpty(model.getAndroidRouter())) {//路由
                // A route with an empty business id is dropped here and does not fall back to the
                // web page branch.
                if(StringUtils.isEmpty(model.getBusinessId())){
                    return;
                }
                ARouter.getInstance()
                        .build(model.getAndroidRouter())
                        .withString("common_intent_key_business_id", model.getBusinessId())
                        .navigation();
            } else {       //H5页面
                // This branch is reached whenever the route is empty, even if the link URL is
                // empty too.
                ARouter.getInstance()
                        .build("/common/WebViewActivity")
                        .withString("common_intent_key_url", UrlUtils.formatUrl(model.getLinkUrl()))
                        .navigation();
            }
        }
    }
}
