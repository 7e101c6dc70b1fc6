/*
 * Forwards each home request unchanged to one of two lazily built HomeApi clients, so callers
 * never pick a host. The article list uses the baseUrl client, and every other call uses the
 * h5BaseUrl client.
 */
package com.brivonex.home.net

import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.NetHelper
import com.brivonex.basenet.NewClientInterceptor

class HomeRepository{

    /**
     * Built on first use, so NetHelper is not called until a request is made; it gets its own
     * interceptor instance, separate from mBaseApi's.
     */
    private val mApi:HomeApi by lazy {
        NetHelper.get(BaseBuildConfig.h5BaseUrl, NewClientInterceptor()).createApi(HomeApi::class.java)
    }

    private val mBaseApi:HomeApi by lazy {
        NetHelper.get(BaseBuildConfig.baseUrl, NewClientInterceptor()).createApi(HomeApi::class.java)
    }

    suspend fun getHomeBannerData(parmas: HashMap<String, Any>)
       = mApi.getHomeBannerData(parmas)


    suspend fun getHomeDepartmentData(params:HashMap<String,Any>)
       = mApi.getHomeDepartmentData(params)

    suspend fun getHomeListData(params:HashMap<String,Any>) =  mBaseApi.getHomeListData(params)


    suspend fun focusDoctor(param:String) = mApi.focusDoctor(param)

    suspend fun cancelFocusDoctor(param:String) = mApi.cancelFocusDoctor(param)

    suspend fun userJoinCommunity(param:String) = mApi.userJoinCommunity(param)

    suspend fun userUnFollowCommunity(param:String) = mApi.userUnFollowCommunity(param)


    //首页未读消息
    suspend fun messageCount() =
        mApi.messageCount()

}
