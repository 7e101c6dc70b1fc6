/*
 * Holds one LoginApi client aimed at the mid-auth base URL and gives one method per endpoint, each
 * passing the JSON body through unchanged. The client is built lazily, so creating a repository
 * does no network setup. After the first call, every method shares that same client instance.
 * Suspend methods must be called from a coroutine, while the Observable methods only describe a
 * request until someone subscribes to them.
 */
package com.brivonex.login.net

import com.lanvalio.comm.AppConfig
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.NewClientInterceptor
import com.brivonex.basenet.data.Response
import com.brivonex.basenet.NetHelper
import com.brivonex.login_export.data.LoginData
import com.brivonex.login_export.data.UserInfo
import com.brivonex.net.RxHttp

import io.reactivex.Observable

import okhttp3.Interceptor

class LoginRepository {
    /**
     * Built once, on first access; the default lazy mode is synchronized, so concurrent first
     * calls still get a single instance.
     */
    private val mMidApi by lazy {
        val interceptor: Interceptor = NewClientInterceptor()
        val request = RxHttp.get().request(BaseBuildConfig.midAuthBaseUrl)
        request.setHttpLog(false)
        // Connect, read and write timeouts are all NetHelper.TIME_OUT; the unit is whatever RxHttp
        // uses for these setters.
        request.setConnectTimeout(NetHelper.TIME_OUT)
        request.setReadTimeout(NetHelper.TIME_OUT)
        request.setWriteTimeout(NetHelper.TIME_OUT)
        // NewClientInterceptor is the only interceptor passed to this client.
        request.setInterceptors(arrayOf(interceptor))
        request.context(AppConfig.application)
        request.setRetryOnConnectionFailure(true)
        // As the last expression of the lazy block, this created API is the value cached in
        // mMidApi.
        request.createApi(LoginApi::class.java)
    }

    // 发送短信
    suspend fun sendSmsNew(body:String) : Response<Any?> {
        return mMidApi.sendSmsNew(body)
    }

    // 一键登录
    suspend fun appOneClickLogin(body:String) : Response<LoginData?> {
        return mMidApi.appOneClickLogin(body)
    }

    // 电话登录
    suspend fun phoneLogin(body: String) : Response<LoginData?> {
        return mMidApi.phoneLogin(body)
    }

    // 绑定手机号
    suspend fun changeBindPhone(body: String) : Response<Any?> {
        return mMidApi.changeBindPhone(body)
    }

    suspend fun bindPhone(body: String) : Response<LoginData?> {
        return mMidApi.bindPhone(body)
    }


    // 微博登录
    suspend fun appWeiboLogin(body: String) : Response<LoginData?> {
        return mMidApi.appWeiboLogin(body)
    }

    // 微信登录
    suspend fun weixinLogin(body: String) : Response<LoginData?> {
        return mMidApi.weixinLogin(body)
    }
    /**
     * Returns the Observable without subscribing; the caller chooses the threading and the
     * subscriber.
     */
    fun getUserInfoO(body: String): Observable<Response<UserInfo>> {
        return mMidApi.getUserInfoO(body)
    }

    fun loginOut(body: String): Observable<Response<Any?>> {
        return mMidApi.loginOut(body)
    }

}
