/*
 * Builds a share API client once for each repository instance, against the H5 base URL, with
 * logging off, shared timeouts, one client interceptor and connection retry. It then forwards
 * share-count calls to that client.
 */
package com.brivonex.web.net

import com.lanvalio.comm.AppConfig
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.NewClientInterceptor
import com.brivonex.basenet.data.Response
import com.brivonex.basenet.NetHelper
import com.brivonex.net.BaseRequest
import com.brivonex.net.RxHttp

import okhttp3.Interceptor

class ShareRepository {

    private val mShareApi: ShareApi

    init {
        val request: BaseRequest = RxHttp.get().request(BaseBuildConfig.h5BaseUrl)
        request.setHttpLog(false)
        request.setConnectTimeout(NetHelper.TIME_OUT)
        request.setReadTimeout(NetHelper.TIME_OUT)
        request.setWriteTimeout(NetHelper.TIME_OUT)
        request.setInterceptors(arrayOf<Interceptor>(NewClientInterceptor()))
        request.context(AppConfig.application)
        request.setRetryOnConnectionFailure(true)
        mShareApi = request.createApi(
            ShareApi::class.java,
        )
    }

    /**
     * Passes the JSON string through unchanged, and any exception from the call propagates to the
     * caller's coroutine.
     */
    suspend fun statisticalShareData(body: String): Response<Any?> {
        return mShareApi.statisticalShareData(body)
    }
}
