/*
 * Carries an upload's progress percent, state string and file id.
 */
package com.brivonex.image.data

data class VideoUploadEvent(

    var percent: Int = 0,

    var uploadState: String? = null,

    var fileId: String? = null

) {
    /**
     * These are the values used for uploadState, which is a plain nullable String and so accepts
     * any other text too.
     */
    companion object {
        /***上传中**/
        const val UP_LOADING = "UP_LOADING"

        /***上传成功**/
        const val UP_LOAD_SUC = "UP_LOAD_SUC"

        /***上传失败**/
        const val UP_LOAD_FAILED = "UP_LOAD_FAILED"

        /***上传回滚**/
        const val UP_LOAD_ROLLBACK = "UP_LOAD_ROLLBACK"
    }
}
