/*
 * Declares the Retrofit endpoint that posts a JSON string body to the share-count path and returns
 * the wrapped server response.
 */
package com.brivonex.web.net

import com.brivonex.basenet.data.Response

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ShareApi {

    @Headers(
        "Content-Type:application/json;charset=utf-8",
    )
    @POST("content/shareCount")
    suspend fun statisticalShareData(@Body body: String): Response<Any?>
}
