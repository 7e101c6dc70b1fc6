/*
 * Handles app-internal broadcasts that start or stop Tencent XG push, choosing the step from an
 * integer extra "common_intent_key_action". Action 1 registers for push; its success callback
 * saves the returned token into HealthConfig's push info and then calls uploadDeviceToken, which
 * reads the token back from HealthConfig and sends it to DeviceTokenApi. Action 2 unregisters from
 * push. Any other value, including 0 when the extra is absent, does nothing.
 */
package com.taldania.health.commonlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldania.health.commonlibrary.api.DeviceTokenApi;
import com.taldania.health.commonlibrary.api.data.DeviceTokenBody;
import com.taldania.health.commonlibrary.config.HealthConfig;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.brivonex.doctor.sdk.base.app.RequestHelper;
import com.brivonex.doctor.sdk.net.okhttp.CommonResult;
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem;
import com.brivonex.doctor.sdk.net.retrofit.BaseObserver;
import com.brivonex.doctor.sdk.net.retrofit.RetrofitHelper;
import com.brivonex.doctor.sdk.net.retrofit.RxSubscriberUtils;
import com.brivonex.doctor.sdk.utils.log.Logger2;

/**
 * 自定义的广播接收器
 *
 */
public class AppBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "AppBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // The intent is used without a null check; a missing extra gives the default 0, which
        // falls to the default branch.
        int action = intent.getIntExtra("common_intent_key_action", 0);
        Logger2.log(TAG,"onReceive:"+action);
        switch (action) {
            // 注册信鸽
            case 1: {
                // Registration uses RequestHelper.appContext rather than the receiver's context
                // argument, so it depends on that shared context having been set beforehand.
                Logger2.log(TAG,"onReceive: 注册信鸽");
                //注册信鸽
                XGPushManager.registerPush(RequestHelper.appContext, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        // The data object is cast straight to String; any other type throws
                        // ClassCastException, and in that case neither the save nor the upload
                        // runs.
                        String token = (String) data;
                        Logger2.log(TAG,"onReceive: 注册信鸽token:" + token);
                        // The token must be stored before the upload call, because
                        // uploadDeviceToken reads it from HealthConfig rather than taking it as a
                        // parameter.
                        HealthConfig.getInstance().getPushInfo().setDeviceToken(token);
                        uploadDeviceToken();
                    }

                    // On failure nothing is stored or uploaded, so HealthConfig keeps whatever
                    // token it held before.
                    @Override
                    public void onFail(Object data, int errCode, String msg) {

                    }
                });
                break;
            }
            // 注销信鸽
            case 2: {
                // Only the push registration is undone; the token saved in HealthConfig and
                // already sent to the server is left as it is.
                XGPushManager.unregisterPush(RequestHelper.appContext);
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Builds the request body from the token currently held in HealthConfig and subscribes once;
     * both success and failure are only logged, and the call is not retried.
     */
    private void uploadDeviceToken() {
        DeviceTokenBody deviceTokenBody = new DeviceTokenBody();
        deviceTokenBody.deviceToken = HealthConfig.getInstance().getPushInfo().getDeviceToken();
        RetrofitHelper.getInstance()
                .getService(DeviceTokenApi.class)
                .uploadDeviceToken(deviceTokenBody)
                .compose(RxSubscriberUtils.compose())
                .subscribe(new BaseObserver<CommonResult>() {
                    @Override
                    public void onFailure(ErrorItem errorModel) {
                        // 上报失败，只记录日志
                        Logger2.log(TAG, "DeviceToken 上报失败");
                    }

                    @Override
                    public void onSuccess(CommonResult result) {
                        Logger2.log(TAG, "DeviceToken 上报成功");

                    }
                });

    }

}
