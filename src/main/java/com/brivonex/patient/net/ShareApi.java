package com.brivonex.patient.net;

import com.brivonex.basenet.data.Response;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 分享
 */
public interface ShareApi {

    /**
     * 分享统计
     *
     * @param param JSON 请求体
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("content/shareCount")
    @Nullable
    Object statisticalShareData(@Body @NotNull String param, @NotNull Continuation<? super Response<Object>> completion);
}
