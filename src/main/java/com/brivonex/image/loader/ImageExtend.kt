/*
 * Extension functions that let any ImageView start a load through the shared BaseImageLoader
 * builder. Each one picks a source (a URL string, a drawable resource id or a File), then sets the
 * context from the view, the placeholder and error images, an optional Glide bitmap transformation
 * and the memory-cache flag, and ends with into(this). None of these functions returns early, so a
 * null URL is loaded as an empty string rather than skipped.
 */
package com.brivonex.image.loader

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lanvalio.comm.util.DensityUtil
import com.brivonex.image.R
import com.brivonex.imageloader.BaseImageLoader
import java.io.File

/**
 * A null placeHolder falls back to commres_holder_two for both the placeholder and the error
 * image, so one argument sets both. CenterCrop fills the view's bounds and crops whatever
 * overflows.
 */
fun ImageView.displayImage(url: String?, placeHolder: Int? = null, skipCache: Boolean = false) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.commres_holder_two)
        .error(placeHolder ?: R.mipmap.commres_holder_two)
        .transformation(CenterCrop())
        .skipMemoryCache(skipCache)
        .into(this)
}

/**
 * Only an error image is set, with no placeholder and no transformation. skipCache is a non-null
 * Boolean here, unlike the overloads below, which take Boolean? and map null to false.
 */
fun ImageView.displayImageNoHolder(url: String?, skipCache: Boolean = false) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .error(R.mipmap.commres_holder_two)
        .skipMemoryCache(skipCache)
        .into(this)
}

/**
 * Same as displayImage except that no transformation is requested, so this call does not crop the
 * bitmap.
 */
fun ImageView.displayImageNoTrans(url: String?, placeHolder: Int? = null, skipCache: Boolean? = false) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.commres_holder_two)
        .error(placeHolder ?: R.mipmap.commres_holder_two)
        .skipMemoryCache(skipCache ?: false)
        .into(this)
}

/**
 * cornerRadiusDp goes through DensityUtil.dp2px because Glide's RoundedCorners takes a pixel
 * radius. Only RoundedCorners is requested here, while the resource-id overload below lists
 * CenterCrop first.
 */
fun ImageView.displayCornerImage(url: String?,cornerRadiusDp:Int,
                                 placeHolder: Int? = null, skipCache: Boolean? = false) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder ?: R.mipmap.commres_holder_two)
        .error(placeHolder ?: R.mipmap.commres_holder_two)
        .transformations(RoundedCorners(DensityUtil.dp2px(context,cornerRadiusDp)))
        .skipMemoryCache(skipCache ?: false)
        .into(this)
}

/**
 * CircleCrop masks the bitmap to a circle, and doNotAnimate is also requested, which the URL
 * displayImage does not do.
 */
fun ImageView.displayCircleImage(url: String?,placeHolder: Int? = null, skipCache: Boolean? = false) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
        .error(placeHolder  ?: R.mipmap.commres_holder_two)
        .skipMemoryCache(skipCache ?: false)
        .transformation(CircleCrop())
        .doNotAnimate()
        .into(this)
}

/**
 * Kotlin selects this overload over the String? one by argument type, so passing an Int id lands
 * here; unlike the URL version, it also calls doNotAnimate.
 */
fun ImageView.displayImage(imgResId:Int,placeHolder: Int? = null, skipCache: Boolean? = false) {
    BaseImageLoader.get().load(imgResId)
        .context(context)
        .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
        .error(placeHolder  ?: R.mipmap.commres_holder_two)
        .skipMemoryCache(skipCache ?: false)
        .transformation(CenterCrop())
        .doNotAnimate()
        .into(this)
}

/**
 * CenterCrop is listed before RoundedCorners, so the crop and the rounding are both requested, in
 * that order. The radius is given in dp and converted through DensityUtil.dp2px.
 */
fun ImageView.displayCornerImage(imgResId:Int, cornerRadiusDp:Int, placeHolder: Int? = null, skipCache: Boolean? = false) {
    BaseImageLoader.get().load(imgResId)
        .context(context)
        .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
        .error(placeHolder  ?: R.mipmap.commres_holder_two)
        .transformations(CenterCrop(), RoundedCorners(DensityUtil.dp2px(context,cornerRadiusDp)))
        .skipMemoryCache(skipCache ?: false)
        .doNotAnimate()
        .into(this)
}

/**
 * The caller's transformation replaces the default CenterCrop instead of being added to it. For
 * example, passing CircleCrop() matches displayCircleImage except that animation is left on.
 */
fun ImageView.displayImage(url: String?,transformation: Transformation<Bitmap>,placeHolder: Int? = null, skipCache: Boolean? = false) {
    BaseImageLoader.get().load(url ?: "")
        .context(context)
        .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
        .error(placeHolder  ?: R.mipmap.commres_holder_two)
        .skipMemoryCache(skipCache ?: false)
        .transformation(transformation)
        .into(this)
}

/**
 * load() is called with no source; the file is attached later through setFile, just before into,
 * and Priority.HIGH is requested for this load.
 */
fun ImageView.displayImage(file: File,placeHolder: Int? = null, skipCache: Boolean? = false) {
    BaseImageLoader.get().load()
        .context(context)
        .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
        .error(placeHolder  ?: R.mipmap.commres_holder_two)
        .transformation(CenterCrop())
        .skipMemoryCache(skipCache ?: false)
        .priority(Priority.HIGH)
        .setFile(file)
        .into(this)
}
