/*
 * Declares the Retrofit endpoints for the personal section: personal stats, the follow list,
 * recommended doctors, communities and articles, profile and phone updates, SMS and code checks,
 * account cancellation, logout, and binding or unbinding WeiBo and WeiXin accounts. Every method
 * is a suspend POST that takes the request already serialized as a String body and sends a fixed
 * JSON content-type header. Results come back in the shared Response wrapper: list endpoints nest
 * BaseListData, and action endpoints are typed as Any. The interface names no host, and
 * MineRepository creates it three times against different base URLs, picking one client per call.
 */
package com.brivonex.mine.net

import com.brivonex.basenet.data.BaseListData
import com.brivonex.basenet.data.Response
import com.brivonex.login_export.data.UserInfo
import com.brivonex.mine.data.BindThirdData
import com.brivonex.mine.data.MineAttentionData
import com.brivonex.mine.data.MinePersonalStatData
import com.brivonex.mine.data.RecommendArticleData
import com.brivonex.mine.data.RecommendCommunityData
import com.brivonex.mine.data.RecommendDoctorData

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Paths carry no leading slash, so Retrofit appends them to the base URL's own path instead of
 * replacing it. A path such as content/recommend/doctor therefore lands under whatever prefix the
 * chosen base URL carries. Nothing here encodes the body, so its JSON shape is set entirely by the
 * caller.
 */
interface MineApi {

    /**
     * 获取个人统计信息
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("pch5/patient/personal/personalStat")
    suspend fun personalStat(
        @Body body: String
    ): Response<MinePersonalStatData>

    /**
     * 加载关注列表
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("content/recommend/article/focus")
    suspend fun getFollowList(
        @Body body: String
    ): Response<BaseListData<MineAttentionData>>

    /**
     * 推荐医生
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("content/recommend/doctor")
    suspend fun getRecommendDoctorList(
        @Body body: String
    ): Response<BaseListData<RecommendDoctorData>>

    /**
     * 推荐社区
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("content/recommend/community")
    suspend fun getRecommendCommunityList(
        @Body body: String
    ): Response<BaseListData<RecommendCommunityData>>

    /**
     * 推荐文章
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("content/recommend/article")
    suspend fun getRecommendArticleList(
        @Body body: String
    ): Response<BaseListData<RecommendArticleData>>

    /**
     * 更新用户信息
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("userInfo/patient/update")
    suspend fun updateUserInfo(
        @Body body: String
    ): Response<UserInfo>

    /**
     * 修改手机号
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("userInfo/user/bindPhone")
    suspend fun changePhone(
        @Body body: String
    ): Response<Any>

    /**
     * 发送短信
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("user/login/v2/sendSmsNew")
    suspend fun sendSmsNew(
        @Body body: String
    ): Response<Any>

    /**
     * 验证验证码
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("checkoutNum")
    suspend fun checkoutNum(
        @Body body: String
    ): Response<Any>

    /**
     * 用户注销
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("userInfo/logoutUser")
    suspend fun logoutUser(
        @Body body: String
    ): Response<Any>

    /**
     * 获取手机验证码
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("user/login/sendCheckNum")
    suspend fun sendCheckNum(
        @Body body: String
    ): Response<Any>

    /**
     * 绑定微博
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("thirdUser/user/appBindWeiBo")
    suspend fun appBindWeiBo(
        @Body body: String
    ): Response<BindThirdData>

    /**
     * 绑定微信
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("thirdUser/user/bindWeiXin")
    suspend fun bindWeiXin(
        @Body body: String
    ): Response<BindThirdData>

    /**
     * 退出登录
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("loginOut")
    suspend fun loginOut(
        @Body body: String
    ): Response<Any>

    /**
     * 解绑微博
     *
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("thirdUser/unBind/weibo")
    suspend fun unBindWeibo(
        @Body body: String
    ): Response<Any>

    /**
     * Counterpart of unBindWeibo for the WeiXin account, under the same thirdUser/unBind prefix.
     * The bind calls return BindThirdData, but both unbind calls are typed Response<Any>, so any
     * payload they carry arrives untyped.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("thirdUser/unBind/weixin")
    suspend fun unBindWeiXin(
        @Body body: String
    ): Response<Any>
}
