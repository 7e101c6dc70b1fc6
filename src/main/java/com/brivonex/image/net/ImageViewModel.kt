package com.brivonex.image.net

import androidx.lifecycle.ViewModel
import com.brivonex.basenet.request
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URLConnection

class ImageViewModel : ViewModel() {
    private val mRepository: ImageRepository = ImageRepository()

    /**
     * Sends the image file as the multipart field "file", typed by its name (image/jpeg, image/png,
     * ..., else any image); the answer's data.url is where the stored image can be fetched.
     */
    fun uploadImage(file: File) = request {
        val type = (URLConnection.guessContentTypeFromName(file.name) ?: "image/*").toMediaTypeOrNull()
        // The file is read when the request is written, so it must still exist then.
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type))
        mRepository.uploadImage(part)
    }
}
