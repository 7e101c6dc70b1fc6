/*
 * Adds device, app and login headers to each outgoing request and can encrypt a non-empty request
 * body with a per-call random key. It then reads the whole response body, decrypting it with that
 * same key when encryption is on, and rebuilds the response around the resulting text. The token
 * is fetched from LoginService through ARouter on every call, so a logout or login takes effect on
 * the next request.
 */
package com.brivonex.basenet

import android.os.Build
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.util.AndroidUtil
import com.brivonex.basenet.utils.AESUtil
import com.brivonex.basenet.utils.EncryptUtil
import com.brivonex.basenet.utils.RSAUtil
import com.brivonex.login_export.service.LoginService

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class NewClientInterceptor(var needEncrypt: Boolean = false) : Interceptor {
    private val TAG = "NewClientInterceptor"
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        var token = ARouter.getInstance().navigation(LoginService::class.java).getToken()
        // A missing token becomes empty, so the Authorization and token headers below are skipped
        // rather than sent with a "null" value.
        if (token == null) {
            token = ""
        }
        val channel: String = AndroidUtil.get().getChannel(AppConfig.application)
        val appVersionCode: Int = AndroidUtil.get().getAppVersionCode(AppConfig.application)
        builder.addHeader("User-Agent", (Build.MODEL + ","
                + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE))
        builder.addHeader("appKey", "20190123")
        builder.addHeader("source", "android")
        builder.addHeader("channel", channel)
        builder.addHeader("versionCode", appVersionCode.toString() + "")
        builder.addHeader("forceIng", "false")
        if (token.length > 0) {
            builder.addHeader("Authorization", "Bearer user=$token")
            builder.addHeader("token", token)
        }
        // The key must be created once and before the body step, because the Encrypt-Mode header,
        // the body encryption and the response decryption all have to use the same 16-character
        // value.
        var key = ""
        if (needEncrypt) {
            key = RSAUtil.getRandomString(16)
            builder.addHeader("Encrypt-Mode", EncryptUtil.get().getAuthorization(key))
        }
        // POST 请求加密
        var body: RequestBody? = original.body
        // A body with zero or unknown length (contentLength returns -1 when unknown) is left as it
        // is, so requests without a body are never encrypted.
        if (body != null && body.contentLength() > 0) {
            if (needEncrypt) {
                body = EncryptUtil.get().encryptBodyJson(body, key)
            }
            // If encryptBodyJson yields null, the request keeps its original body.
            if (body != null) {
                builder.method(original.method, body)
            }
        }
        val request = builder.build()
        Log.v("", "request: ${request.method} ${request.url}")
        // The body was replaced under the original method, so the request keeps the verb the
        // caller chose.
        var response: Response = chain.proceed(request)
        // A response body stream can be read only once, so the full text is read here and wrapped
        // in a fresh body; otherwise later parsing would find the stream already consumed.
        if (response.body != null) {
            var responseText: String
            responseText = if (needEncrypt) {
                AESUtil.Decrypt(response.body!!.source().readByteArray(), key)
            } else {
                response.body!!.source().readString(Charset.forName("UTF-8"))
            }
            // A non-200 status is only logged, and the rebuilt response is still returned to the
            // caller.
            if (response.code != 200) {
                Log.e("", "request error:$responseText")
            }
            val responseBody = responseText.toResponseBody(response.body!!.contentType())
            response = response.newBuilder().body(responseBody).build()
        }
        return response
    }

}
