/*
 * Context-taking counterparts to the ImageView extensions that return silently when the context is
 * null. For URL sources a request is issued only when the URL is non-empty. A null or empty URL
 * therefore leaves the view untouched instead of showing the placeholder. Besides display helpers,
 * the object forwards bitmap fetching, download-only requests and memory trimming to
 * BaseImageLoader, and these deliver results through an ImageListener instead of a view.
 */
package com.lanvalio.comm.loader

import android.content.Context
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
import com.brivonex.imageloader.listener.ImageListener
import java.io.File

/**
 * Holds no state; every call reaches the shared loader through BaseImageLoader.get().
 */
object ImageLoader {

    fun displayImage(
        context: Context?,
        url: String?,
        imageView: ImageView,
        placeHolder: Int? = null,
        skipCache: Boolean? = false
    ) {
        // A null context ends the call before any request is built, so nothing is done to
        // imageView.
        if (context == null) {
            return
        }
        // isNullOrEmpty covers both null and "". With no else branch, this call leaves the view as
        // it is.
        if (!url.isNullOrEmpty()) {
            BaseImageLoader.get().load(url)
                .context(context)
                .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
                .error(placeHolder ?: R.mipmap.comm_holder_two)
                .transformation(CenterCrop())
                .skipMemoryCache(skipCache ?: false)
                .into(imageView)
        }
    }


    /**
     * Same as the URL displayImage but with no transformation.
     */
    fun displayImageNoTrans(
        context: Context?,
        url: String?,
        imageView: ImageView,
        placeHolder: Int? = null,
        skipCache: Boolean? = false
    ) {
        if (context == null) {
            return
        }
        if (!url.isNullOrEmpty()) {
            BaseImageLoader.get().load(url)
                .context(context)
                .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
                .error(placeHolder ?: R.mipmap.comm_holder_two)
                .skipMemoryCache(skipCache ?: false)
                .into(imageView)
        }
    }

    /**
     * A non-null Int argument resolves to the non-null overload below instead, so this one runs
     * for values typed Int?. It does not call doNotAnimate.
     */
    fun displayImage(
        context: Context?,
        @DrawableRes imageResId: Int?,
        imageView: ImageView,
        placeHolder: Int? = null,
        skipCache: Boolean? = false
    ) {
        if (context == null) {
            return
        }
        // A null id returns without a request, mirroring the empty-URL guard of the URL overloads.
        if (imageResId == null) {
            return
        }

        BaseImageLoader.get().load(imageResId)
            .context(context)
            .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
            .error(placeHolder ?: R.mipmap.comm_holder_two)
            .transformation(CenterCrop())
            .skipMemoryCache(skipCache ?: false)
            .into(imageView)
    }

    fun displayCornerImage(
        context: Context?,
        url: String?,
        cornerRadius: Int,
        imageView: ImageView,
        placeHolder: Int? = null,
        skipCache: Boolean? = false
    ) {
        if (context == null) {
            return
        }
        if (!url.isNullOrEmpty()) {
            // CenterCrop precedes RoundedCorners, so the corners are rounded on the cropped
            // bitmap. cornerRadius is in dp and goes through DensityUtil.dp2px with the passed
            // context. The ImageView extension for URLs applies RoundedCorners alone.
            BaseImageLoader.get().load(url)
                .context(context)
                .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
                .error(placeHolder ?: R.mipmap.comm_holder_two)
                .transformations(
                    CenterCrop(),
                    RoundedCorners(DensityUtil.dp2px(context, cornerRadius))
                )
                .skipMemoryCache(skipCache ?: false)
                .into(imageView)
        }
    }

    fun displayCircleImage(
        context: Context?,
        url: String?,
        imageView: ImageView,
        placeHolder: Int? = null,
        skipCache: Boolean? = false
    ) {
        if (context == null) {
            return
        }
        if (!url.isNullOrEmpty()) {
            BaseImageLoader.get().load(url)
                .context(context)
                .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
                .error(placeHolder ?: R.mipmap.comm_holder_two)
                .skipMemoryCache(skipCache ?: false)
                .transformation(CircleCrop())
                .doNotAnimate()
                .into(imageView)
        }
    }

    /**
     * Beyond the context check there is no guard on the id. Animation is disabled here.
     */
    fun displayImage(
        context: Context?,
        @DrawableRes imgResId: Int,
        imageView: ImageView,
        placeHolder: Int? = null,
        skipCache: Boolean? = false
    ) {
        if (context == null) {
            return
        }
        BaseImageLoader.get().load(imgResId)
            .context(context)
            .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
            .error(placeHolder ?: R.mipmap.comm_holder_two)
            .skipMemoryCache(skipCache ?: false)
            .transformation(CenterCrop())
            .doNotAnimate()
            .into(imageView)
    }

    fun displayCornerImage(
        context: Context?,
        @DrawableRes imgResId: Int,
        cornerRadius: Int,
        imageView: ImageView,
        placeHolder: Int? = null,
        skipCache: Boolean? = false
    ) {
        if (context == null) {
            return
        }
        BaseImageLoader.get().load(imgResId)
            .context(context)
            .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
            .error(placeHolder ?: R.mipmap.comm_holder_two)
            .transformations(
                CenterCrop(),
                RoundedCorners(DensityUtil.dp2px(context, cornerRadius))
            )
            .skipMemoryCache(skipCache ?: false)
            .doNotAnimate()
            .into(imageView)
    }

    fun displayImage(
        context: Context?,
        url: String?,
        transformation: Transformation<Bitmap>,
        imageView: ImageView,
        placeHolder: Int? = null,
        skipCache: Boolean? = false
    ) {
        if (context == null) {
            return
        }
        if (!url.isNullOrEmpty()) {
            BaseImageLoader.get().load(url)
                .context(context)
                .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
                .error(placeHolder ?: R.mipmap.comm_holder_two)
                .skipMemoryCache(skipCache ?: false)
                .transformation(transformation)
                .into(imageView)
        }
    }

    /**
     * The file is not checked. load() gets no source, and setFile supplies it with Priority.HIGH.
     */
    fun displayImage(
        context: Context?,
        file: File, //本地文件
        imageView: ImageView,
        placeHolder: Int? = null,
        skipCache: Boolean? = false
    ) {
        if (context == null) {
            return
        }

        BaseImageLoader.get().load()
            .context(context)
            .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
            .error(placeHolder ?: R.mipmap.comm_holder_two)
            .transformation(CenterCrop())
            .skipMemoryCache(skipCache ?: false)
            .priority(Priority.HIGH)
            .setFile(file)
            .into(imageView)
    }

    // 可以下载大图
    fun displayBigImage(
        context: Context?,
        url: String?,
        imageView: ImageView,
        placeHolder: Int? = null,
        listener: ImageListener<Bitmap>
    ) {
        if (context == null) {
            return
        }
        // The view gets a request whose source is an empty string, with only placeholder and error
        // set. The bitmap for url is fetched separately below and reaches only the listener, so
        // putting it on screen is up to the caller.
        BaseImageLoader.get().load("")
            .context(context)
            .placeholder(placeHolder ?: R.mipmap.comm_holder_two)
            .error(placeHolder ?: R.mipmap.comm_holder_two)
            .transformation(CenterCrop())
            .doNotAnimate()
            .into(imageView)

        // With a null or empty url only the request above is made, and this method never triggers
        // the listener.
        if (!url.isNullOrEmpty()) {
            BaseImageLoader.get().getBitmap(context, url, listener)
        }
    }

    fun downloadOnly(context: Context?, url: String?, listener: ImageListener<File>) {
        if (context == null) {
            return
        }
        // Unlike getBitmap, a null or empty url is replaced by "" and still handed to the loader,
        // so what the listener receives in that case depends on BaseImageLoader.
        BaseImageLoader.get().downloadOnly(context, if (url.isNullOrEmpty()) "" else url, listener)
    }

    /**
     * The Bitmap goes to listener. A null context or an empty url returns without a request, so
     * the listener is not called.
     */
    fun getBitmap(context: Context?, url: String?, listener: ImageListener<Bitmap>) {
        if (context == null) {
            return
        }
        if (!url.isNullOrEmpty()) {
            BaseImageLoader.get().getBitmap(context, url, listener)
        }
    }

    /**
     * Passes level through unchanged to BaseImageLoader.trimMemory.
     */
    fun trimMemory(context: Context?, level: Int) {
        if (context == null) {
            return
        }
        BaseImageLoader.get().trimMemory(context, level)
    }

    /**
     * Forwards to BaseImageLoader.clearMemory. A null context makes this a no-op.
     */
    fun clearMemory(context: Context?) {
        if (context == null) {
            return
        }
        BaseImageLoader.get().clearMemory(context)
    }

}
