package com.brivonex.image.net

import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.NetHelper
import com.brivonex.basenet.NewClientInterceptor
import com.brivonex.basenet.data.Response
import com.brivonex.image.data.UploadData
import okhttp3.MultipartBody

class ImageRepository {
    /**
     * 上传图片
     */
    suspend fun uploadImage(file: MultipartBody.Part): Response<UploadData> = mBaseApi.uploadImage(file)

    /**
     * Main domain, with the user's token added by NewClientInterceptor (uploads need a login).
     */
    private val mBaseApi: ImageApi by lazy {
        // Built on the first upload and then reused, but only within this repository instance.
        NetHelper.buildHost(BaseBuildConfig.domain, NewClientInterceptor()).createApi(ImageApi::class.java)
    }
}
