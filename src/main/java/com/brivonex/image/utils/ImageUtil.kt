/*
 * Helpers that work on image files on disk. They read the EXIF rotation so rotateBitmap can turn
 * the decoded bitmap upright, decode downsampled bitmaps, rescale and save them as JPEG, delete
 * cached crop files, and check the image type from the file header. Several methods first decode
 * with inJustDecodeBounds so they can read the dimensions or MIME type without allocating pixels.
 * compressBitmap relies on calculateInSampleSize, and resizeBitmapFile chains resizeBitmap into
 * saveBitmap. No method keeps state between calls. Many failures are caught and printed and come
 * back as 0, null, false or an empty string, not as exceptions.
 */
package com.brivonex.image.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import com.elvishew.xlog.XLog
import com.lanvalio.comm.BaseSingleton
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt

class ImageUtil private constructor() {

    companion object: BaseSingleton<ImageUtil>(){

        private val TAG = this.javaClass::class.java.simpleName

        /**
         * The constructor is private, so this override is the only place an ImageUtil is created;
         * callers get the instance through the BaseSingleton companion.
         */
        override fun creator(): ImageUtil {
            return ImageUtil()
        }
    }
    /**
     * 图片旋转角度
     */
    fun getDegrees(photoPath: String?): Int {
        try {
            var degrees = 0
            // A null or empty path skips the EXIF read and yields 0, and this check is why the !!
            // below never meets null.
            if (!TextUtils.isEmpty(photoPath)) {
                val exifInterface = ExifInterface(photoPath!!)
                val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                // Only the three pure rotations map to degrees, and the value fits rotateBitmap's
                // orient argument. Flipped, transposed, undefined or unknown orientations all give
                // 0, as does an IOException.
                degrees = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    ExifInterface.ORIENTATION_NORMAL -> 0
                    else -> 0
                }
            }
            return degrees
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 旋转图片
     */
    fun rotateBitmap(bitmap: Bitmap, orient: Int): Bitmap {
        // The rotation is about the origin, but createBitmap moves the result back into positive
        // space, so turning a 400x300 bitmap by 90 or 270 gives 300x400; filter=true smooths the
        // resampling.
        val matrix = Matrix()
        matrix.postRotate(orient.toFloat())
        val resultBitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
        return resultBitmap
    }

    /* 截取完成后, 清除缓存文件
    */
    fun clearCropFile(path: String): Boolean {
        // Returns true only when the file existed and delete succeeded; an empty path, a missing
        // file or a failed delete all give false.
        if (TextUtils.isEmpty(path)) {
            return false
        }
        val file = File(path)
        XLog.tag(TAG).d("删除文件路径$path")
        return if (file.exists()) {
            val success = file.delete()
            if (success) {
                XLog.e("Cached crop file cleared.")
            } else {
                XLog.e("Failed to clear cached crop file.")
            }
            success
        } else {
            XLog.e("Trying to clear cached crop file but it does not exist.")
            false
        }
    }

    /**
     * 按宽高压缩
     */
    fun compressBitmap(filePath: String?, rqsW: Int, rqsH: Int): Bitmap? {
        // Two passes: the bounds-only decode fills outWidth/outHeight without pixels, then the
        // real decode applies the computed sample size. RGB_565 stores 2 bytes per pixel instead
        // of 4 and drops alpha. The method returns null when the file cannot be decoded.
        val newOpts = BitmapFactory.Options()
        //仅获取边界值
        newOpts.inJustDecodeBounds = true
        //获取图片信息
        BitmapFactory.decodeFile(filePath, newOpts)
        //获取压缩的比例
        newOpts.inSampleSize = calculateInSampleSize(
            newOpts,
            rqsW,
            rqsH
        ) //设置采样率
        //内存质量压缩比配置
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565
        //关闭仅获取边界值
        newOpts.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, newOpts)
    }

    /**
     * The returned options carry outWidth, outHeight and outMimeType from the header only; no
     * pixel data is decoded.
     */
    fun getBitmapOptions(srcPath: String?): BitmapFactory.Options {
        val newOpts = BitmapFactory.Options()

        newOpts.inJustDecodeBounds = true
        //获取图片信息
        BitmapFactory.decodeFile(srcPath, newOpts)

        return newOpts
    }

    /**
     * 计算最佳采样率
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqW: Int,
        reqH: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // The sample size is the smaller of the two rounded ratios. For example, 4000x3000 against
        // 1000x1000 gives min(round(3.0), round(4.0)) = 3, and 1500x800 gives min(round(0.8),
        // round(1.5)) = 1. A zero request, or an image already within both limits, keeps 1.
        if (reqW != 0 && reqH != 0 && (height > reqH || width > reqW)) {
            inSampleSize = Math.min(
                (height.toFloat() / reqH.toFloat()).roundToInt(),
                (width.toFloat() / reqW.toFloat()).roundToInt()
            )
        }
        return inSampleSize
    }

    /**
     * 重新改变图片大小
     */
    fun resizeBitmapFile(file: File?, newSize: Int, newSize2: Int, saveFilePath: String?): File {
        // The returned File always points at saveFilePath, whether or not anything was written. If
        // resizeBitmap returns null, the !! in saveBitmap throws inside its try and the error is
        // printed, so the file can be left created but empty.
        val resized = File(saveFilePath)
        val resizedBitmap = resizeBitmap(file, newSize, newSize2)
        saveBitmap(saveFilePath, resizedBitmap)
        return resized
    }

    /**
     * 保存压缩后的文件
     */
    fun saveBitmap(filePath: String?, resizedBitmap: Bitmap?) {
        val fileResized = File(filePath)
        var out: FileOutputStream? = null
        // FileOutputStream truncates an existing file, so any earlier image at this path is
        // replaced. Errors are printed and not thrown, so the caller cannot tell that a write
        // failed.
        try {
            if (!fileResized.exists()) {
                fileResized.createNewFile()
            }
            out = FileOutputStream(fileResized)
            resizedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, out) // 图片质量100，数值越小，质量越低
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream even when compress throws.
            if (out != null) {
                try {
                    out.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 重新调整图片大小
     */
    fun resizeBitmap(file: File?, newSize: Int, newSize2: Int): Bitmap? {
        try {
            var bitmap: Bitmap? = null
            // The bounds decode consumes the first stream, so a fresh stream is opened for the
            // pixel decode.
            var fis = FileInputStream(file)
            val boundsOptions = BitmapFactory.Options()
            boundsOptions.inJustDecodeBounds = true
            BitmapFactory.decodeStream(fis, null, boundsOptions)
            fis.close()
            val width = boundsOptions.outWidth
            val height = boundsOptions.outHeight
            fis = FileInputStream(file)
            val decodeOptions = BitmapFactory.Options()
            // Integer division takes the larger ratio. For example, a 4000x3000 file with
            // newSize=1000 and newSize2=1000 gives max(4, 3) = 4 and decodes to about 1000x750.
            decodeOptions.inSampleSize = Math.max(width / newSize, height / newSize2)
            bitmap = BitmapFactory.decodeStream(fis, null, decodeOptions)
            if (bitmap != null) {
                val matrix = Matrix()
                // The decoded bitmap is mapped into a newSize by newSize square with CENTER, which
                // uses one scale factor for both axes and so keeps the aspect ratio.
                matrix.setRectToRect(
                    RectF(
                        0f,
                        0f,
                        bitmap.width.toFloat(),
                        bitmap.height.toFloat()
                    ), RectF(
                        0f,
                        0f,
                        newSize.toFloat(),
                        newSize.toFloat()
                    ),
                    Matrix.ScaleToFit.CENTER
                )
                // values[0] and values[4] hold the x and y scale. Continuing the example, fitting
                // 1000x750 into 1000x1000 scales by min(1.0, 1.33) = 1.0, which leaves 1000x750.
                val values = FloatArray(9)
                matrix.getValues(values)
                val resizeBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * values[0]).toInt(),
                    (bitmap.height * values[4]).toInt(),
                    true
                )
                return resizeBitmap
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 判断一个图片文件类型是否符合
     *
     * @return 类型没问题返回 true
     */
    fun imageFileValid(fileURL: String?): Boolean {
        // The type comes from the file header, not the extension; an undecodable file gives an
        // empty string, which passes as valid.
        val imgType = getImageFileType(fileURL)
        XLog.tag(TAG).e("TYPE=$imgType")
        var validResult = true
        // BMP, GIF and WebP are rejected; any other type, including an empty one, is accepted.
        if ("image/bmp" == imgType) {
            validResult = false
        } else if ("image/gif" == imgType) {
            validResult = false
        } else if ("image/webp" == imgType) {
            validResult = false
        }
        return validResult

    }


    fun getImageFileType(imgPath: String?): String {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        // Only the header is read. outMimeType stays null for a missing or undecodable file, and
        // that becomes an empty string here.
        BitmapFactory.decodeFile(imgPath, options)
        return options.outMimeType ?: ""
    }

}
