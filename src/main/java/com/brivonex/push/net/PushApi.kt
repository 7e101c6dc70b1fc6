/*
 * Retrofit endpoint that posts the device token as a raw JSON string and emits the server's
 * Response through an RxJava Observable.
 */
package com.brivonex.push.net

import com.brivonex.basenet.data.Response

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PushApi {
    /**
     * 上传设备Token信息
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("patient/v3/common/deviceTokenUpload")
    fun savePushToken(@Body body: String): Observable<Response<Any>>
}
