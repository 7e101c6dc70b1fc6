/*
 * Declares the HTTP endpoints the login module calls, each a POST whose body is a JSON string sent
 * with a UTF-8 JSON content type. The suspend methods hand the parsed Response straight to a
 * coroutine. The user-detail and logout calls instead return RxJava Observables, which send
 * nothing until subscribed. LoginRepository creates the implementation of this interface and
 * forwards every call to it.
 */
package com.brivonex.login.net

import com.brivonex.basenet.data.Response
import com.brivonex.login_export.data.LoginData
import com.brivonex.login_export.data.UserInfo

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginApi {

    // 发送短信
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("user/login/v2/sendSmsNew")
    suspend fun sendSmsNew(@Body body: String): Response<Any?>

    // 一键登录
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("user/login/appOneClickLogin")
    suspend fun appOneClickLogin(@Body body: String): Response<LoginData?>

    // 电话登录
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("user/login/phone")
    suspend fun phoneLogin(@Body body: String): Response<LoginData?>

    // 绑定手机号
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("userInfo/user/bindPhone")
    suspend fun changeBindPhone(@Body body: String): Response<Any?>

    /**
     * Differs from changeBindPhone in its path prefix, and it returns LoginData instead of an
     * untyped body.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("user/login/bindPhone")
    suspend fun bindPhone(@Body body: String): Response<LoginData?>

    // 微博登录
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("user/login/appWeibo")
    suspend fun appWeiboLogin(@Body body: String): Response<LoginData?>

    // 微信登录
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("user/login/weixin")
    suspend fun weixinLogin(@Body body: String): Response<LoginData?>

    /**
     * Returns a cold Observable, so no request is sent until something subscribes; LoginServiceImp
     * subscribes through NetHelper.toSubscribe.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("userInfo/patient/findDetail")
    fun getUserInfoO(@Body body: String): Observable<Response<UserInfo>>

    /**
     * Observable-based like getUserInfoO, unlike the suspend login calls above.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("loginOut")
    fun loginOut(@Body body: String): Observable<Response<Any?>>

}
