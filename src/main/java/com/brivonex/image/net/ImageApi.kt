package com.brivonex.image.net

import com.brivonex.basenet.data.Response
import com.brivonex.image.data.UploadData
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Paths are relative to the base url of the host built in ImageRepository.
 */
interface ImageApi {

    /**
     * 上传图片: one multipart part named "file"; the answer carries the stored image's url.
     */
    @Multipart
    @POST("upload/image")
    suspend fun uploadImage(
        @Part file: MultipartBody.Part
    ): Response<UploadData>
}
