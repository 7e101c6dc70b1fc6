/*
 * Implements the push service over the Tencent XG push SDK, and is registered with ARouter so
 * callers can fetch it by path. savePushToken registers the device with XG. The token passed to
 * the success callback is then posted to the server through PushRepository as a JSON map. Token
 * lookup and unregistering call the SDK directly with the application context.
 */
package com.brivonex.push.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.elvishew.xlog.XLog
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.json.getHashMap
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.brivonex.basenet.NetHelper
import com.brivonex.basenet.RxObserver
import com.brivonex.push.net.PushRepository
import com.brivonex.push_export.router.PushRouterPath
import com.brivonex.push_export.service.PushService

@Route(path = PushRouterPath.SERVICE_PUSH)
class PushServiceImp : PushService {
    /**
     * Created on the first upload, so the repository and its client are built only once a token is
     * sent.
     */
    private val mRepository by lazy { PushRepository() }

    /**
     * Nothing is set up here: the repository is lazy, and every SDK call uses
     * AppConfig.application instead of the given context.
     */
    override fun init(context: Context?) {
    }

    override fun unRegisterPush() {
        XGPushManager.unregisterPush(AppConfig.application)
    }

    override fun getPushToken(): String {
        return XGPushConfig.getToken(AppConfig.application)
    }

    override fun savePushToken() {
        //注册信鸽推送服务
        XGPushManager.registerPush(AppConfig.application, object : XGIOperateCallback {
            override fun onSuccess(data: Any?, flag: Int) {
                // A null data object skips the upload; otherwise it is cast to String and sent as
                // the token.
                data?.let {
                    XLog.d("信鸽token: $it")
                    savePushTokenToService(it as String)
                }
            }

            override fun onFail(data: Any?, errCode: Int, msg: String?) {
                XLog.e("信鸽注册失败，错误码：$errCode，错误信息：$msg")
            }
        })
    }

    /**
     * Sends deviceToken with an empty remark and source android.
     */
    private fun savePushTokenToService(deviceToken: String) {
        val map = getHashMap()
        map["deviceToken"] = deviceToken
        map["remark"] = ""
        map["source"] = "android"

        NetHelper.toSubscribe(mRepository.savePushToken(JsonUtil.parseMapToJson(map)),
                object : RxObserver<Any>() {
                    override fun onSucceed(response: Any?) {
                        XLog.d("addPushToken onSucceed")
                    }

                    override fun onCompleted() {
                    }

                    // Failures are only logged here, after the base RxObserver handling in
                    // super.onError.
                    override fun onError(code: Int, message: String) {
                        super.onError(code, message)
                        XLog.e("code: $code, message: $message")
                    }
                })
    }
}
