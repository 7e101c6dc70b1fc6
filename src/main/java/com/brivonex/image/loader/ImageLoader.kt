/*
 * A singleton facade over BaseImageLoader for callers that pass a Context separately from the
 * target ImageView. Every method first returns silently when the context is null, and the
 * URL-based display methods also return when the URL is null or empty, leaving the view untouched.
 * The display work mirrors the ImageView extensions: set the placeholder and error images
 * (defaulting to commres_holder_two), a transformation and the memory-cache flag, then call into.
 * It also forwards listener-based bitmap and file fetches and the memory trim and clear calls.
 */
package com.brivonex.image.loader

import android.content.Context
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
import com.brivonex.imageloader.listener.ImageListener
import java.io.File

/**
 * Holds no fields; every call fetches the loader from BaseImageLoader.get().
 */
object ImageLoader {

    /**
     * A null context or a null or empty url ends the call before any request is made, so the view
     * gets no placeholder and keeps what it already shows. This contrasts with the
     * ImageView.displayImage extension, which loads an empty string instead.
     */
    fun displayImage(context: Context?, url: String?, imageView: ImageView,
                     placeHolder: Int? = null, skipCache: Boolean? = false) {
        if(context == null) {
            return
        }
        if (url.isNullOrEmpty()) return
        BaseImageLoader.get().load(url)
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .transformation(CenterCrop())
            .skipMemoryCache(skipCache ?: false)
            .into(imageView)
    }

    /**
     * No transformation is requested, so this call does not crop the image.
     */
    fun displayImageNoTrans(context: Context?, url: String?, imageView: ImageView,
                     placeHolder: Int? = null, skipCache: Boolean? = false) {
        if(context == null) {
            return
        }
        if (url.isNullOrEmpty()) return
        BaseImageLoader.get().load(url)
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .skipMemoryCache(skipCache ?: false)
            .into(imageView)
    }

    /**
     * This overload takes Int?, and a null id returns early. A non-null Int argument resolves to
     * the more specific Int overload further down, which adds doNotAnimate.
     */
    fun displayImage(context: Context?, imageResId: Int?, imageView: ImageView,
                     placeHolder: Int? = null, skipCache: Boolean? = false) {
        if(context == null) {
            return
        }
        imageResId ?: return
        BaseImageLoader.get().load(imageResId)
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .transformation(CenterCrop())
            .skipMemoryCache(skipCache ?: false)
            .into(imageView)
    }

    /**
     * Unlike the URL extension, this method requests CenterCrop before RoundedCorners.
     * cornerRadius is in dp and is converted through DensityUtil.dp2px with the given context.
     */
    fun displayCornerImage(context: Context?, url: String?, cornerRadius: Int, imageView: ImageView,
                           placeHolder: Int? = null, skipCache: Boolean? = false) {
        if(context == null) {
            return
        }
        if (url.isNullOrEmpty()) return
        BaseImageLoader.get().load(url)
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .transformations(CenterCrop(), RoundedCorners(DensityUtil.dp2px(context,cornerRadius)))
            .skipMemoryCache(skipCache ?: false)
            .into(imageView)
    }

    /**
     * Requests CircleCrop plus doNotAnimate, matching ImageView.displayCircleImage but adding the
     * null-context and empty-url early returns.
     */
    fun displayCircleImage(context: Context?, url: String?, imageView: ImageView,
                           placeHolder: Int? = null, skipCache: Boolean? = false) {
        if(context == null) {
            return
        }
        if (url.isNullOrEmpty()) return
        BaseImageLoader.get().load(url)
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .skipMemoryCache(skipCache ?: false)
            .transformation(CircleCrop())
            .doNotAnimate()
            .into(imageView)
    }

    /**
     * There is no id check because an Int cannot be null; only the context guard applies.
     */
    fun displayImage(context: Context?, imgResId:Int, imageView: ImageView,
                     placeHolder: Int? = null, skipCache: Boolean? = false) {
        if(context == null) {
            return
        }
        BaseImageLoader.get().load(imgResId)
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .skipMemoryCache(skipCache ?: false)
            .transformation(CenterCrop())
            .doNotAnimate()
            .into(imageView)
    }

    /**
     * Resource-id version of displayCornerImage, with the same CenterCrop-then-RoundedCorners
     * order and animation turned off.
     */
    fun displayCornerImage(context: Context?, imgResId:Int, cornerRadius:Int, imageView: ImageView,
                           placeHolder: Int? = null, skipCache: Boolean? = false) {
        if(context == null) {
            return
        }
        BaseImageLoader.get().load(imgResId)
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .transformations(CenterCrop(), RoundedCorners(DensityUtil.dp2px(context,cornerRadius)))
            .skipMemoryCache(skipCache ?: false)
            .doNotAnimate()
            .into(imageView)
    }

    /**
     * The given transformation replaces CenterCrop entirely; the two are not combined.
     */
    fun displayImage(context: Context?, url: String?,transformation: Transformation<Bitmap>, imageView: ImageView,
                     placeHolder: Int? = null, skipCache: Boolean? = false) {
        if(context == null) {
            return
        }
        if (url.isNullOrEmpty()) return
        BaseImageLoader.get().load(url)
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .skipMemoryCache(skipCache ?: false)
            .transformation(transformation)
            .into(imageView)
    }

    /**
     * file is non-null, so only the context is checked. As in the File extension, the source is
     * supplied through setFile after load(), and Priority.HIGH is requested.
     */
    fun displayImage(context: Context?, file: File, imageView: ImageView,
                     placeHolder: Int? = null, skipCache: Boolean? = false) {
        if(context == null) {
            return
        }
        BaseImageLoader.get().load()
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .transformation(CenterCrop())
            .skipMemoryCache(skipCache ?: false)
            .priority(Priority.HIGH)
            .setFile(file)
            .into(imageView)
    }

    /**
     * Display is split from decoding: the view receives only the placeholder, and the bitmap
     * arrives through listener, so the caller must set it on the view. The placeholder load runs
     * even when url is null or empty.
     */
    fun displayBigImage(context: Context?, url: String?, imageView: ImageView,
                        placeHolder: Int? = null, listener: ImageListener<Bitmap>) {
        if(context == null) {
            return
        }
        // Empty load only shows the placeholder; the real bitmap is delivered to the listener
        BaseImageLoader.get().load("")
            .context(context)
            .placeholder(placeHolder  ?: R.mipmap.commres_holder_two)
            .error(placeHolder  ?: R.mipmap.commres_holder_two)
            .transformation(CenterCrop())
            .doNotAnimate()
            .into(imageView)

        // By this point the placeholder is already requested, so a null or empty url stops here
        // and the listener is never handed to getBitmap.
        if (url.isNullOrEmpty()) return
        BaseImageLoader.get().getBitmap(context, url, listener)
    }

    /**
     * There is no early return for an empty url here: a null or empty url becomes an empty string
     * and is still passed to downloadOnly together with listener.
     */
    fun downloadOnly(context: Context?, url: String?, listener: ImageListener<File>) {
        if(context == null) {
            return
        }
        BaseImageLoader.get()
            .downloadOnly(context, if (url.isNullOrEmpty()) "" else url, listener)
    }

    /**
     * Unlike downloadOnly, a null or empty url returns before any request, so the listener is not
     * passed on in that case.
     */
    fun getBitmap(context: Context?, url: String?, listener: ImageListener<Bitmap>) {
        if(context == null) {
            return
        }
        if (url.isNullOrEmpty()) return
        BaseImageLoader.get().getBitmap(context, url, listener)
    }

    /**
     * level is forwarded unchanged; only a null context stops the call.
     */
    fun trimMemory(context: Context?, level: Int) {
        if(context == null) {
            return
        }
        BaseImageLoader.get().trimMemory(context, level)
    }

    /**
     * Returns on a null context; otherwise it forwards the context to BaseImageLoader's
     * clearMemory.
     */
    fun clearMemory(context: Context?) {
        if(context == null) {
            return
        }
        BaseImageLoader.get().clearMemory(context)
    }
}
