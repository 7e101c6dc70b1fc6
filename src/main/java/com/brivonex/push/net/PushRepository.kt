/*
 * Builds the push API client on first use and forwards token uploads to it.
 */
package com.brivonex.push.net

import com.lanvalio.comm.AppConfig
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.NewClientInterceptor
import com.brivonex.basenet.NetHelper
import com.brivonex.net.RxHttp

import okhttp3.Interceptor

class PushRepository {
    /**
     * Built only on first access, so each PushRepository configures one client: HTTP logging off,
     * one timeout for connect, read and write, NewClientInterceptor as the only interceptor, and
     * retry on connection failure.
     */
    private val mApi by lazy {
        val request = RxHttp.get().request(BaseBuildConfig.baseUrl)
        request.setHttpLog(false)
        request.setConnectTimeout(NetHelper.TIME_OUT)
        request.setReadTimeout(NetHelper.TIME_OUT)
        request.setWriteTimeout(NetHelper.TIME_OUT)
        request.setInterceptors(arrayOf<Interceptor>(NewClientInterceptor()))
        request.context(AppConfig.application)
        request.setRetryOnConnectionFailure(true)
        return@lazy request.createApi(PushApi::class.java)
    }

    fun savePushToken(body: String) = mApi.savePushToken(body)
}
