package com.brivonex.image.utils

/**
 * Callback for a finished compression; the path is nullable, so callers must handle null.
 */
interface CompressedImageListener {
    /**
     * 图片压缩完成回调
     *
     * @param compressedImgPath 压缩后的图片
     */
    fun compressedImageSuccess(compressedImgPath: String?)
}
