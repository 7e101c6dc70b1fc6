package com.taldania

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

/**
 * Turns the share thumbnails into the byte arrays the share SDKs take.
 */
object ByteUtil {

    /**
     * PNG bytes of [bmp]; with [needRecycle] the bitmap is recycled once its bytes are taken.
     */
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycled only after compress has read the pixels; the caller must not touch bmp
        // afterwards.
        if (needRecycle) {
            bmp.recycle()
        }
        return output.toByteArray()
    }
}
