/*
 * Extension functions that let an ImageView start an image request on itself through the
 * BaseImageLoader singleton, using the view's own context. Each function builds the same chain:
 * source, context, placeholder and error drawable, an optional transformation and the memory-cache
 * flag. The chain ends with into(this), so a request is issued even when the URL is null.
 * Overloads are chosen by source type: URL string, drawable resource id or File.
 */
package com.lanvalio.comm.loader

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lanvalio.comm.R
import com.lanvalio.comm.util.DensityUtil
import com.brivonex.imageloader.BaseImageLoader
import java.io.File

/**
 * A null url becomes an empty string instead of skipping the call, so the view still gets a
 * request with the placeholder and error drawables. Unlike most overloads here, skipCache is
 * non-null.
 */
fun ImageView.displayImage(
    url: String?,
    placeHolder: Int? = null,
    skipCache: Boolean = false
) {
    // A null placeHolder falls back to R.mipmap.comm_holder_two for both the loading and the error
    // state, as in every function below.
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
        .error(placeHolder ?: R.mipmap.comm_holder_two)
        .transformation(CenterCrop())
        .skipMemoryCache(skipCache)
        .into(this)
}

/**
 * Sets no placeholder, so only the error drawable is configured, and applies no transformation.
 */
fun ImageView.displayImageNoHolder(url: String?, skipCache: Boolean = false) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .error(R.mipmap.comm_holder_two)
        .skipMemoryCache(skipCache)
        .into(this)
}

/**
 * Same as the URL displayImage without CenterCrop. A null skipCache is treated as false.
 */
fun ImageView.displayImageNoTrans(
    url: String?,
    placeHolder: Int? = null,
    skipCache: Boolean? = false
) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
        .error(placeHolder ?: R.mipmap.comm_holder_two)
        .skipMemoryCache(skipCache ?: false)
        .into(this)
}

/**
 * Only RoundedCorners is applied, with no CenterCrop before it, unlike the resource overload
 * below. The radius is in dp and goes through DensityUtil.dp2px with the view's context.
 */
fun ImageView.displayCornerImage(
    url: String?,
    cornerRadiusDp: Int,
    placeHolder: Int? = null,
    skipCache: Boolean? = false
) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
        .error(placeHolder ?: R.mipmap.comm_holder_two)
        .transformations(
            RoundedCorners(DensityUtil.dp2px(context, cornerRadiusDp))
        )
        .skipMemoryCache(skipCache ?: false)
        .into(this)
}

fun ImageView.displayCircleImage(
    url: String?,
    placeHolder: Int? = null,
    skipCache: Boolean? = false
) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
        .error(placeHolder ?: R.mipmap.comm_holder_two)
        .skipMemoryCache(skipCache ?: false)
        .transformation(CircleCrop())
        .doNotAnimate()
        .into(this)
}

/**
 * Kotlin picks this overload over the URL one when an Int is passed. Unlike the URL variant, it
 * also calls doNotAnimate.
 */
fun ImageView.displayImage(
    @DrawableRes imgResId: Int,
    placeHolder: Int? = null,
    skipCache: Boolean? = false
) {


    BaseImageLoader.get().load(imgResId)
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
        .error(placeHolder ?: R.mipmap.comm_holder_two)
        .skipMemoryCache(skipCache ?: false)
        .transformation(CenterCrop())
        .doNotAnimate()
        .into(this)
}

/**
 * CenterCrop is listed before RoundedCorners, so the corners are placed on the cropped bitmap.
 */
fun ImageView.displayCornerImage(
    @DrawableRes imgResId: Int,
    cornerRadiusDp: Int,
    placeHolder: Int? = null,
    skipCache: Boolean? = false
) {
    BaseImageLoader.get().load(imgResId)
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
        .error(placeHolder ?: R.mipmap.comm_holder_two)
        .transformations(
            CenterCrop(),
            RoundedCorners(DensityUtil.dp2px(context, cornerRadiusDp))
        )
        .skipMemoryCache(skipCache ?: false)
        .doNotAnimate()
        .into(this)
}

fun ImageView.displayImage(
    url: String?,
    transformation: Transformation<Bitmap>,
    placeHolder: Int? = null,
    skipCache: Boolean? = false
) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
        .error(placeHolder ?: R.mipmap.comm_holder_two)
        .skipMemoryCache(skipCache ?: false)
        .transformation(transformation)
        .into(this)
}

/**
 * load() is called with no source; setFile attaches the file afterwards, before into, with
 * Priority.HIGH requested.
 */
fun ImageView.displayImage(
    file: File, //本地文件
    placeHolder: Int? = null,
    skipCache: Boolean? = false
) {
    BaseImageLoader.get().load()
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
        .error(placeHolder ?: R.mipmap.comm_holder_two)
        .transformation(CenterCrop())
        .skipMemoryCache(skipCache ?: false)
        .priority(Priority.HIGH)
        .setFile(file)
        .into(this)
}
