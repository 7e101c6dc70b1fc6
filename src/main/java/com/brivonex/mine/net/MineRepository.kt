/*
 * Routes each personal-section request to one of three MineApi clients, each built lazily against
 * a different base URL from BaseBuildConfig. Every public method forwards the caller's JSON string
 * unchanged and returns the Response it gets, with no parsing, retry or caching. personalStat uses
 * the domain client, the follow and recommendation lists use the h5 client, and the account, SMS
 * and third-party binding calls use the auth client. Nothing here catches exceptions, so any
 * failure from a call reaches the caller.
 */
package com.brivonex.mine.net

import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.NetHelper
import com.brivonex.basenet.NewClientInterceptor
import com.brivonex.basenet.data.BaseListData
import com.brivonex.basenet.data.Response
import com.brivonex.login_export.data.UserInfo
import com.brivonex.mine.data.BindThirdData
import com.brivonex.mine.data.MineAttentionData
import com.brivonex.mine.data.MinePersonalStatData
import com.brivonex.mine.data.RecommendArticleData
import com.brivonex.mine.data.RecommendCommunityData
import com.brivonex.mine.data.RecommendDoctorData

/**
 * The clients live in per-instance lazy fields, so each new MineRepository builds its own clients
 * on first use instead of sharing them with other instances.
 */
class MineRepository {
    /**
     * 获取个人统计信息
     */
    suspend fun personalStat(body: String): Response<MinePersonalStatData> = mBaseApiNew.personalStat(body)

    /**
     * 获取关注列表
     */
    suspend fun getFollowList(body: String): Response<BaseListData<MineAttentionData>> = mBaseApi.getFollowList(body)

    /**
     * 获取推荐医生
     */
    suspend fun getRecommendDoctorList(body: String): Response<BaseListData<RecommendDoctorData>> = mBaseApi.getRecommendDoctorList(body)

    /**
     * 获取推荐社区
     */
    suspend fun getRecommendCommunityList(body: String): Response<BaseListData<RecommendCommunityData>> = mBaseApi.getRecommendCommunityList(body)

    /**
     * 获取推荐文章
     */
    suspend fun getRecommendArticleList(body: String): Response<BaseListData<RecommendArticleData>> = mBaseApi.getRecommendArticleList(body)

    /**
     * 更新用户信息
     */
    suspend fun updateUserInfo(body: String): Response<UserInfo> = mMidApi.updateUserInfo(body)

    /**
     * 退出
     */
    suspend fun loginOut(body: String): Response<Any> = mMidApi.loginOut(body)

    /**
     * 修改手机号
     */
    suspend fun changePhone(body: String): Response<Any> = mMidApi.changePhone(body)

    /**
     * 发送短信
     */
    suspend fun sendSmsNew(body: String): Response<Any> = mMidApi.sendSmsNew(body)

    /**
     * 验证验证码
     */
    suspend fun checkoutNum(body: String): Response<Any> = mMidApi.checkoutNum(body)

    /**
     * 用户注销
     */
    suspend fun logoutUser(body: String): Response<Any> = mMidApi.logoutUser(body)

    /**
     * 获取手机验证码
     */
    suspend fun sendCheckNum(body: String): Response<Any> = mMidApi.sendCheckNum(body)

    /**
     * 绑定微博
     */
    suspend fun appBindWeiBo(body: String): Response<BindThirdData> = mMidApi.appBindWeiBo(body)

    /**
     * 绑定微信
     */
    suspend fun bindWeiXin(body: String): Response<BindThirdData> = mMidApi.bindWeiXin(body)

    /**
     * 解绑微博
     */
    suspend fun unBindWeibo(body: String): Response<Any> = mMidApi.unBindWeibo(body)

    /**
     * 解绑微信
     */
    suspend fun unBindWeiXin(body: String): Response<Any> = mMidApi.unBindWeiXin(body)


    /**
     * Only personalStat goes through this client. lazy defaults to synchronized mode, so
     * concurrent first calls from several coroutines still build it only once, and it is never
     * built if personalStat is never called.
     */
    private val mBaseApiNew : MineApi by lazy {
        // Each client gets its own fresh NewClientInterceptor rather than a shared instance.
        NetHelper.buildHost(BaseBuildConfig.domain, NewClientInterceptor()).createApi(MineApi::class.java)
    }


    /**
     * Serves getFollowList and the three recommendation lists. Which host a MineApi method reaches
     * depends only on the field used here, so a new method must pick one of the three explicitly.
     */
    private val mBaseApi: MineApi by lazy {
        NetHelper.buildHost(BaseBuildConfig.h5BaseUrl, NewClientInterceptor())
            .createApi(MineApi::class.java)
    }


    /**
     * 认证相关
     */
    private val mMidApi: MineApi by lazy {
        // Except for updateUserInfo, appBindWeiBo and bindWeiXin, every call sent through this
        // client returns Response<Any>.
        NetHelper.buildHost(BaseBuildConfig.midAuthBaseUrl, NewClientInterceptor())
            .createApi(MineApi::class.java)
    }

}
