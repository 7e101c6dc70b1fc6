/*
 * Static facade over Glide, reached through the generated GlideApp, that shows images in
 * ImageViews, downloads them as a Bitmap or cached File, and clears Glide's caches. initConfig
 * stores a Context and a loader type in static fields. The overloads that take no Context,
 * Activity or Fragment read these fields, as do the download methods and most cache methods, so
 * initConfig must run before them. Display calls branch on the loader type. When an
 * IAskImageLoadingListener is given, they attach a Glide RequestListener that forwards a failure
 * or a Bitmap to it.
 */
package com.lanvalio.comm.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lanvalio.comm.R;

import java.io.File;

/**
 * 加载图片
 */

public class IAskImageLoader {
    public static final String TAG = "IAskImageLoader";

    public static final int IMAGELOADER_ONLOADING_EMPTY = -1;
    /**
     * Private, so callers outside the class can only pass it as the literal 0; both initConfig
     * overloads that take a type throw when they get it.
     */
    private static final int IMAGE_LOADER_TYPE_ULI = 0;
    public static final int IMAGE_LOADER_TYPE_GLIDE = 1;
    public static final int IMAGE_LOADER_ON_LOADING_EMPTY = -1;
    /**
     * Placeholder drawable for the overloads that take none; it is public and mutable, and the
     * three-argument initConfig replaces it.
     */
    public static int DEFAULT_ID = R.drawable.comm_icon_default_load;
    /**
     * Defaults to Glide, so display calls work even if only initConfig(Context) runs. Any value
     * other than 1 makes the display methods do nothing and the download methods throw; for
     * example, 2 passes initConfig, after which displayImage returns without loading and
     * downloadOnlyImageToBitmap throws IllegalArgumentException.
     */
    public static int imageLoaderType = IMAGE_LOADER_TYPE_GLIDE;
    /**
     * Context used by the overloads without a caller-supplied context and by the download and
     * cache methods other than clearCacheUrl; it stays null until an initConfig overload runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * Unlike the three-argument form, this leaves DEFAULT_ID unchanged.
     */
    public static void initConfig(Context context, int loaderType) {
        mContext = context;
        imageLoaderType = loaderType;
        if (loaderType == IMAGE_LOADER_TYPE_ULI) {
            throw new IllegalThreadStateException("已经不再支持 IMAGE_LOADER_TYPE_ULI ");
        }
    }

    /**
     * Sets only the context and keeps the current loader type, which is Glide unless it has been
     * changed.
     */
    public static void initConfig(Context context) {
        mContext = context;
    }

    /**
     * DEFAULT_ID is set only after the type check passes, so a rejected type leaves the earlier
     * placeholder in place.
     */
    public static void initConfig(Context context, int loaderType, int defaultId) {
        mContext = context;
        imageLoaderType = loaderType;
        if (loaderType == IMAGE_LOADER_TYPE_ULI) {
            throw new IllegalThreadStateException("已经不再支持 IMAGE_LOADER_TYPE_ULI ");
        }
        DEFAULT_ID = defaultId;

    }

    /**
     * Ties the request to the Activity's lifecycle instead of the stored context and does not
     * check the loader type, so it always loads through Glide, whatever initConfig set.
     */
    public static void displayImage(Activity activity, String uri, ImageView imageView) {
        GlideApp.with(activity)
                .load(uri)
                .placeholder(DEFAULT_ID)
                .fitCenter()
                .into(imageView);
    }

    /**
     * android.app.Fragment form; like the Activity form, it ignores the loader type and the stored
     * context.
     */
    public static void displayImage(Fragment fragment, String uri, ImageView imageView) {
        GlideApp.with(fragment)
                .load(uri)
                .placeholder(DEFAULT_ID)
                .fitCenter()
                .into(imageView);
    }

    /**
     * 跳过缓存
     */
    public static void displayImage(boolean isskipMemoryCache, Context context, String uri, int placeholder, ImageView imageView) {
        // Disk caching is always off, so each call fetches the source again unless the memory
        // cache holds it and isskipMemoryCache is false.
        GlideApp.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用硬盘缓存
                .skipMemoryCache(isskipMemoryCache) //按参数跳过内存缓存
                .placeholder(placeholder)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Uses the caller's context and ignores the loader type, so it works without initConfig.
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .placeholder(DEFAULT_ID)
                .fitCenter()
                .into(imageView);
    }

    public static void displayImage(String uri, ImageView imageView) {
        // With a String argument, Java picks the String overload below over the Object one because
        // it is the more specific match; the null listener means no RequestListener and no
        // visibility check.
        displayImage(mContext, uri, imageView, DEFAULT_ID, null);
    }

    public static void displayImage(String uri, ImageView imageView, int placeholder) {
        displayImage(mContext, uri, imageView, placeholder, null);
    }

    /**
     * Routes to the int overload, which throws on any non-null listener, so null must be passed
     * here.
     */
    public static void displayImage(int resId, ImageView imageView) {
        displayImage(mContext, resId, imageView, null);
    }

    /**
     * Routes to the File overload with no listener, so no placeholder is set and no visibility
     * check is made.
     */
    public static void displayImage(File file, ImageView imageView) {
        displayImage(mContext, file, imageView, null);
    }

    public static void displayImage(File file, ImageView imageView, IAskImageLoadingListener listener) {
        displayImage(mContext, file, imageView, listener);
    }

    /**
     * Accepts any model Glide can load; only arguments whose static type is not String reach it,
     * since String arguments resolve to the next overload.
     */
    public static void displayImage(Context context, Object uri, ImageView imageView, int placeholder, final IAskImageLoadingListener imageLoadingListener) {
        if (imageLoaderType == IMAGE_LOADER_TYPE_GLIDE) {
            if (imageLoadingListener != null) {
                // With a listener the ImageView must be VISIBLE; otherwise this throws before any
                // request starts and points callers to downloadOnlyImageToBitmap.
                if (imageView.getVisibility() != View.VISIBLE) {
                    throw new IllegalArgumentException("ImageView 应该设置可见！图片下载移步 @link downloadOnlyImageToBitmap()");
                }
                GlideApp.with(context)
                        .load(uri)
                        .placeholder(placeholder)
                        .fitCenter()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Key and view are passed as an empty string and null;
                                // onLoadingStarted and onLoadingCancelled are never called
                                // anywhere in this class.
                                imageLoadingListener.onLoadingFailed("", null);
                                // Returning false lets Glide carry on with the target's own
                                // failure handling after the listener has run.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The bitmap is null if the resource is not a
                                // BitmapDrawable, such as an animated GIF.
                                Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
                                imageLoadingListener.onLoadingComplete("", null, bitmap);
                                // false keeps Glide's default behaviour, so the drawable is still
                                // set into imageView after the listener is told.
                                return false;
                            }
                        }).into(imageView);
            } else {
                // Without a listener no visibility check is made, so hidden ImageViews are loaded
                // too.
                GlideApp.with(context)
                        .load(uri)
                        .placeholder(placeholder)
                        .fitCenter()
                        .into(imageView);
            }
        }
    }

    /**
     * Same flow as the Object overload but for a String; the only difference is how a non-bitmap
     * result is handled below.
     */
    public static void displayImage(Context context, String uri, ImageView imageView, int placeholder, final IAskImageLoadingListener imageLoadingListener) {
        if (imageLoaderType == IMAGE_LOADER_TYPE_GLIDE) {
            if (imageLoadingListener != null) {
                if (imageView.getVisibility() != View.VISIBLE) {
                    throw new IllegalArgumentException("ImageView 应该设置可见！图片下载移步 @link downloadOnlyImageToBitmap()");
                }
                GlideApp.with(context)
                        .load(uri)
                        .placeholder(placeholder)
                        .fitCenter()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imageLoadingListener.onLoadingFailed("", null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // A failed cast is caught and the listener gets a null bitmap
                                // instead.
                                try {
                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                    imageLoadingListener.onLoadingComplete("", null, bitmap);
                                } catch (Exception e) {
                                    // The stack trace is only printed, and the caller is still
                                    // told the load completed.
                                    e.printStackTrace();
                                    imageLoadingListener.onLoadingComplete("", null, null);
                                }
                                return false;
                            }
                        }).into(imageView);
            } else {
                GlideApp.with(context)
                        .load(uri)
                        .placeholder(placeholder)
                        .fitCenter()
                        .into(imageView);
            }
        }
    }

    /**
     * A non-null listener throws before the type is checked, whatever the loader type; resources
     * load without a placeholder.
     */
    public static void displayImage(Context context, int resId, ImageView imageView, final IAskImageLoadingListener imageLoadingListener) {
        if (imageLoadingListener != null) {
            throw new UnsupportedOperationException("加载资源文件还需要监听?是加载了多大的图片！！！");
        }
        if (imageLoaderType == IMAGE_LOADER_TYPE_GLIDE) {
            GlideApp.with(context)
                    .load(resId)
                    .fitCenter()
                    .into(imageView);
        }
    }

    /**
     * The listener is checked first and the loader type inside each branch, so with a non-Glide
     * type nothing happens either way; neither branch applies a placeholder.
     */
    public static void displayImage(Context context, File file, ImageView imageView, final IAskImageLoadingListener imageLoadingListener) {
        if (imageLoadingListener != null) {
            if (imageLoaderType == IMAGE_LOADER_TYPE_GLIDE) {
                if (imageView.getVisibility() != View.VISIBLE) {
                    throw new IllegalArgumentException("ImageView 应该设置可见！图片下载移步 @link downloadOnlyImageToBitmap()");
                }
                GlideApp.with(context)
                        .load(file)
                        .fitCenter()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imageLoadingListener.onLoadingFailed("", null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Drawables that are not BitmapDrawable, such as animated GIFs,
                                // reach the listener as a null Bitmap, as in the Object overload.
                                Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
                                imageLoadingListener.onLoadingComplete("", null, bitmap);
                                return false;
                            }
                        }).into(imageView);
            }
        } else {
            if (imageLoaderType == IMAGE_LOADER_TYPE_GLIDE) {
                GlideApp.with(context)
                        .load(file)
                        .fitCenter()
                        .into(imageView);
            }
        }
    }

    /**
     * 仅仅下载图片,适用于不显示在 ImageView 之上的。
     */
    public static void downloadOnlyImageToBitmap(String url, final IAskImageDownloadListener<Bitmap> loadingListener) {
        // Display calls silently do nothing for a non-Glide type, but downloads throw.
        if (!isGlideLoader()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }
        // asBitmap decodes into a Bitmap, and SimpleTarget receives it with no view, so the
        // listener gets the URL as key and a null view; the request is tied to the stored context.
        GlideApp.with(mContext).asBitmap()
                .load(url).into(
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // A null listener is allowed: the image is still fetched, but no one is
                        // told the result.
                        if (loadingListener != null) {
                            loadingListener.onResourceReady(url, resource, null);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The superclass call keeps the target's base failure handling before the
                        // listener is told.
                        super.onLoadFailed(errorDrawable);
                        if (loadingListener != null) {
                            loadingListener.onLoadingFailed(url, null);
                        }
                    }
                });
    }

    /**
     * Same as the previous method, but SimpleTarget(width, height) has Glide size the decoded
     * Bitmap for those dimensions instead of the original size.
     */
    public static void downloadOnlyImageToBitmap(String url, int width, int height, final IAskImageDownloadListener<Bitmap> loadingListener) {
        if (!isGlideLoader()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }
        GlideApp.with(mContext).asBitmap()
                .load(url).into(
                new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (loadingListener != null) {
                            loadingListener.onResourceReady(url, resource, null);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (loadingListener != null) {
                            loadingListener.onLoadingFailed(url, null);
                        }
                    }
                });
    }

    /**
     * 下载图片 到本地文件夹
     * 第二次是从硬盘缓存里面加载（有缓存的情况下），不重新请求网络。这个是Glide默认的
     */
    public static void downloadOnlyImageToFile(String url, final IAskImageDownloadListener<File> loadingListener) {
        if (!isGlideLoader()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }
        // asFile resolves to the file in Glide's disk cache, downloading it first if needed, and
        // hands that File to the listener.
        GlideApp.with(mContext).asFile()
                .load(url).into(
                new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        if (loadingListener != null) {
                            loadingListener.onResourceReady(url, resource, null);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (loadingListener != null) {
                            loadingListener.onLoadingFailed(url, null);
                        }
                    }
                });
    }

    /**
     * 清理所有缓存数据
     */
    private static void clean() {
        // Any type other than 0 passes, so a type such as 2 still clears Glide's caches, while
        // clearMemoryCache and clearDiskCache need exactly 1.
        if (imageLoaderType != IMAGE_LOADER_TYPE_ULI) {
            // Glide requires memory clearing on the main thread and disk clearing off it, so
            // memory is cleared here on the caller's thread and the disk in the AsyncTask.
            GlideApp.get(mContext).clearMemory();
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    GlideApp.get(mContext).clearDiskCache();
                    return null;
                }
            }.execute();
        }
    }

    /**
     * 清除url 对应图片的缓存
     */
    public static void clearCacheUrl(String url) {
        if (isGlideLoader()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_ULI");
        }
    }

    /**
     * 清除内存缓存数据
     */
    public static void clearMemoryCache() {
        if (imageLoaderType == IMAGE_LOADER_TYPE_GLIDE) {
            // Glide asserts the main thread for this call, so it must not be made from a worker
            // thread.
            GlideApp.get(mContext).clearMemory();
        }
    }

    /**
     * 清除磁盘缓存数据  【注意：必须执行子线程】
     */
    public static void clearDiskCache() {
        if (imageLoaderType == IMAGE_LOADER_TYPE_GLIDE) {
            // No thread switch happens here, unlike in clearAllCache, so the caller must already
            // be off the main thread.
            GlideApp.get(mContext).clearDiskCache();
        }
    }

    /**
     * 获取缓存的磁盘地址
     */
    @SuppressLint("VisibleForTests")
    public static File getDiskCacheFile() {
        if (imageLoaderType == IMAGE_LOADER_TYPE_GLIDE) {
            // Glide's default photo cache directory under the stored context; any non-Glide type
            // gets null instead.
            return GlideApp.getPhotoCacheDir(mContext);
        } else {
            return null;
        }
    }

    /**
     * 清理所有缓存：1、内存缓存 2、磁盘缓存
     */
    public static void clearAllCache() {
        // clean clears memory at once and the disk cache on a background task, so this returns
        // before the disk is cleared.
        IAskImageLoader.clean();

    }

    private int getImageLoaderType() {
        return imageLoaderType;
    }

    /**
     * Exact match on 1, used by the download methods and clearCacheUrl.
     */
    private static boolean isGlideLoader() {
        return IMAGE_LOADER_TYPE_GLIDE == imageLoaderType;
    }

}
