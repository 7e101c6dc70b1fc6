/*
 * Declares the home screen's Retrofit endpoints as suspend functions, each suspending the caller
 * until its reply is parsed. Read endpoints are GETs whose query string is built from the map
 * passed in. Follow, unfollow and join actions are POSTs whose body is a prebuilt string sent
 * unchanged. The host each path reaches depends on the base URL of the client that creates this
 * interface, so one interface serves two hosts.
 */
package com.brivonex.home.net

import com.brivonex.basenet.data.BaseListData
import com.brivonex.basenet.data.Response
import com.brivonex.home.data.BannerData
import com.brivonex.home.data.HomeCommListData
import com.brivonex.home.data.HotDepartmentData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface HomeApi {
    @Headers("Content-Type:application/json;charset=utf-8")
    @GET("decoration/h5/banner/index")
    suspend fun getHomeBannerData(@QueryMap parmas:HashMap<String,Any>):Response<ArrayList<BannerData>>

    @Headers("Content-Type:application/json;charset=utf-8")
    @GET("decoration/h5/department/index")
    suspend fun getHomeDepartmentData(@QueryMap parmas:HashMap<String,Any>):Response<ArrayList<HotDepartmentData>>

    @Headers("Content-Type:application/json;charset=utf-8")
    @GET("patient/v3/article/index")
    suspend fun getHomeListData(@QueryMap parmas:HashMap<String,Any>):Response<BaseListData<HomeCommListData>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL; the next endpoint works the same way.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/pch5/doctorPatient/relation/focusDoctor")
    suspend fun focusDoctor(@Body param: String): Response<Any>

    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("/pch5/doctorPatient/relation/cancelFocusDoctor")
    suspend fun cancelFocusDoctor(@Body param: String): Response<Any>

    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("bizc/c/h5/community/user/v2/userJoinCommunity")
    suspend fun userJoinCommunity(@Body param: String): Response<Any>

    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("bizc/c/h5/community/user/v2/userUnFollowCommunity")
    suspend fun userUnFollowCommunity(@Body param: String): Response<Any>
    @Headers("Content-Type:application/json;charset=utf-8")
    @GET("patient/v3/message/messageCount")
    suspend fun messageCount(): Response<Any>
}
