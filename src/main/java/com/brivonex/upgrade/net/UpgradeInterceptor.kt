package com.brivonex.upgrade.net

import com.elvishew.xlog.XLog

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 请求出错时打印日志
 */
class UpgradeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // Keeps the body under the request's own method only when it has content; empty or
        // unknown-length bodies leave the request unchanged.
        chain.request().body?.let {
            if (it.contentLength() > 0) {
                builder.method(chain.request().method, it)
            }
        }
        var response = chain.proceed(builder.build())

        // Reading the source consumes it, so the body is rebuilt from the read text for later
        // readers.
        response.body?.run {
            val source = source()
            val charset = Charset.forName("UTF-8")
            val data = source.readString(charset)
            // Only non-200 responses are logged, yet every body is buffered whole in memory.
            if (response.code != 200) {
                XLog.e("request error:" + data)
            }
            response = response.newBuilder()
                    .body(ResponseBody.create(response.body!!.contentType(), data)).build()
        }
        return response
    }
}
