/*
 * Turns a filled LoaderOptions into a Glide request and runs it. display() first picks a
 * RequestManager from the options' host and handles pause, resume and preload, which return before
 * any load. Otherwise it picks a typed builder, picks one image source by a fixed precedence,
 * builds RequestOptions in getRequestOptions, attaches the matching listener and loads into the
 * ImageView. getBitmap and downloadOnly run one-shot requests that report only through an
 * ImageListener, the memory methods act on the process-wide Glide instance, and copyFile is a
 * standalone stream copy.
 */
package com.brivonex.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brivonex.imageloader.listener.ImageListener;
import com.brivonex.imageloader.listener.LoaderInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 加载管理器接口的具体实现
 * 更多功能可参考{@link RequestBuilder}
 */
public class GlideImageLoader implements LoaderInterface {
    /**
     * 显示的方法实现
     *
     * @param options 配置参数
     */
    @Override
    public void display(LoaderOptions options) {
        boolean pauseRequests;
        boolean resumeRequests;
        Activity activity;
        Fragment fragment;
        android.content.Context context;
        ImageView imageView;
        String imageUrl;
        int imageResId;
        boolean preload;
        boolean asBitmap;
        boolean asGif;
        boolean asFile;
        //请求管理器
        RequestManager requestManager = null;
        //图像请求生成器
        RequestBuilder<Drawable> drawableRequestBuilder = null;
        RequestBuilder<Bitmap> bitmapRequestBuilder = null;
        RequestBuilder<GifDrawable> gifRequestBuilder = null;
        RequestBuilder<File> fileRequestBuilder = null;
        int drawable;
        Uri uri;
        File file;
        pauseRequests = options.isPauseRequests();
        resumeRequests = options.isResumeRequests();
        activity = options.getActivity();
        fragment = options.getFragment();
        context = options.getContext();
        imageView = options.getTargetImageView();
        imageUrl = options.getImageUrl();
        imageResId = options.getImageResId();
        preload = options.isPreload();
        //获取RequestManager控制请求状态和管理请求等
        if (activity != null) {
            requestManager = Glide.with(activity);
        } else if (fragment != null) {
            requestManager = Glide.with(fragment);
        } else if (context != null) {
            requestManager = Glide.with(context);
        }
        // With no host set, the target view's context is used; with neither a host nor a view
        // there is nothing to bind the request to, so the call fails.
        if (requestManager == null) {
            if (imageView == null) {
                throw new IllegalArgumentException("you  mast set target image view");
            }
            requestManager = Glide.with(imageView.getContext());
        }
        //控制请求
        if (pauseRequests) {
            requestManager.pauseAllRequests();
            return;
        }
        if (resumeRequests) {
            requestManager.resumeRequests();
            return;
        }
        //预加载
        if (preload) {
            requestManager.load(imageUrl).preload();
            return;
        }
        asBitmap = options.isBitmap();
        asGif = options.isGif();
        asFile = options.isFile();
        // If several type flags are set, bitmap wins over gif and gif over file; with none set,
        // the drawable builder is created later in whichever source branch is taken.
        if (asBitmap) {
            bitmapRequestBuilder = requestManager.asBitmap();
        } else if (asGif) {
            gifRequestBuilder = requestManager.asGif();
        } else if (asFile) {
            fileRequestBuilder = requestManager.asFile();
        }
        //加载图像
        drawable = options.getDrawable();
        uri = options.getUri();
        file = options.getFile();
        // Only one source is loaded, in the order drawable, uri, file, imageResId, imageUrl. For
        // example setDrawable(5) together with setUri(u) loads only the resource 5. Ids of zero or
        // below count as unset.
        if (drawable > 0) {
            if (bitmapRequestBuilder != null) {
                bitmapRequestBuilder.load(drawable);
            } else if (gifRequestBuilder != null) {
                gifRequestBuilder.load(drawable);
            } else if (fileRequestBuilder != null) {
                fileRequestBuilder.load(drawable);
            } else {
                drawableRequestBuilder = requestManager.load(drawable);
            }
        } else if (uri != null) {
            if (bitmapRequestBuilder != null) {
                bitmapRequestBuilder.load(uri);
            } else if (gifRequestBuilder != null) {
                gifRequestBuilder.load(uri);
            } else if (fileRequestBuilder != null) {
                fileRequestBuilder.load(uri);
            } else {
                drawableRequestBuilder = requestManager.load(uri);
            }
        } else if (file != null) {
            if (bitmapRequestBuilder != null) {
                bitmapRequestBuilder.load(file);
            } else if (gifRequestBuilder != null) {
                gifRequestBuilder.load(file);
            } else if (fileRequestBuilder != null) {
                fileRequestBuilder.load(file);
            } else {
                drawableRequestBuilder = requestManager.load(file);
            }
        } else {
            // A null or empty URL is replaced by "" so the string load below is never given null.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = "";
            }
            // imageResId is loaded into the typed builder when asBitmap/asGif/asFile is set, and
            // into the drawable builder otherwise.
            if (imageResId > 0){
                if (bitmapRequestBuilder != null) {
                    bitmapRequestBuilder = bitmapRequestBuilder.load(imageResId);
                } else if (gifRequestBuilder != null) {
                    gifRequestBuilder = gifRequestBuilder.load(imageResId);
                } else if (fileRequestBuilder != null) {
                    fileRequestBuilder = fileRequestBuilder.load(imageResId);
                } else {
                    drawableRequestBuilder = requestManager.load(imageResId);
                }
            } else {
                if (bitmapRequestBuilder != null) {
                    bitmapRequestBuilder.load(imageUrl);
                } else if (gifRequestBuilder != null) {
                    gifRequestBuilder.load(imageUrl);
                } else if (fileRequestBuilder != null) {
                    fileRequestBuilder.load(imageUrl);
                } else {
                    drawableRequestBuilder = requestManager.load(imageUrl);
                }
            }
        }
        //加载选项
        RequestOptions requestOptions = getRequestOptions(options);
        //加载为bitmap
        if (bitmapRequestBuilder != null) {
            RequestListener<Bitmap> bitmapLoaderListener = options.requestBitmapListener();
            if (bitmapLoaderListener != null) {
                bitmapRequestBuilder.listener(bitmapLoaderListener);
            }
            bitmapRequestBuilder.listener(bitmapLoaderListener);
            bitmapRequestBuilder.apply(requestOptions).into(imageView);
            //加载为gif
        } else if (gifRequestBuilder != null) {
            RequestListener<GifDrawable> gifDrawableLoaderListener = options.requestGifListener();
            if (gifDrawableLoaderListener != null) {
                gifRequestBuilder.listener(gifDrawableLoaderListener);
            }
            gifRequestBuilder.listener(gifDrawableLoaderListener);
            gifRequestBuilder.apply(requestOptions).into(imageView);
            //加载为file
        } else if (fileRequestBuilder != null) {
            RequestListener<File> fileLoaderListener = options.requestFileListener();
            if (fileLoaderListener != null) {
                fileRequestBuilder.listener(fileLoaderListener);
            }
            fileRequestBuilder.listener(fileLoaderListener);
            fileRequestBuilder.apply(requestOptions).into(imageView);
            //加载为drawable
        } else {
            RequestListener<Drawable> requestListener = options.requestDrawableListener();
            if (requestListener != null) {
                drawableRequestBuilder.listener(requestListener);
            }
            drawableRequestBuilder.apply(requestOptions).into(imageView);
        }
    }

    /**
     * 加载选项，可参考{@link RequestOptions}
     */
    private RequestOptions getRequestOptions(LoaderOptions imageOptions) {
        RequestOptions requestOptions = new RequestOptions();
        // A null options object yields plain RequestOptions with no placeholder, cache or
        // transform settings.
        if (imageOptions == null) {
            return requestOptions;
        }
        int error = imageOptions.getError();
        // Error and placeholder ids of zero or below are treated as unset and left off the
        // request.
        if (error > 0) {
            requestOptions.error(error);
        }
        int placeholder = imageOptions.getPlaceholder();
        if (placeholder > 0) {
            requestOptions.placeholder(placeholder);
        }
        DiskCacheStrategy diskCacheStrategy = imageOptions.getDiskCacheStrategy();
        // LoaderOptions starts with AUTOMATIC, so this is skipped only when a caller explicitly
        // passes null.
        if (diskCacheStrategy != null) {
            requestOptions.diskCacheStrategy(diskCacheStrategy);
        }
        if (imageOptions.noAnimate()) {
            requestOptions.dontAnimate();
        }
        // skipMemoryCache() returns the skipMemoryCache field, which is true by default, so memory
        // caching is skipped unless the caller passes false.
        if (imageOptions.skipMemoryCache()) {
            requestOptions.skipMemoryCache(true);
        }
        Priority priority = imageOptions.getPriority();
        if (priority != null) {
            requestOptions.priority(priority);
        }
        int width = imageOptions.getImageWidth();
        int height = imageOptions.getImageHeight();
        // The size is overridden only when both sides are non-zero; override(200, 0) leaves the
        // request at its default size.
        if (width != 0 && height != 0) {
            requestOptions.override(width, height);
        }

        // These crop and fit flags are applied in this fixed order, whatever order they were set
        // on LoaderOptions.
        if (imageOptions.getCenterCrop()) {
            requestOptions.centerCrop();
        }
        if (imageOptions.getFitCenter()) {
            requestOptions.fitCenter();
        }
        if (imageOptions.getCircleCrop()) {
            requestOptions.circleCrop();
        }
        if (imageOptions.getCenterInside()) {
            requestOptions.centerInside();
        }
        // The single transformation is applied before the array of transformations.
        Transformation<Bitmap> transformation = imageOptions.getTransformation();
        if (transformation != null) {
            requestOptions.transform(transformation);
        }
        Transformation<Bitmap>[] transformations = imageOptions.getTransformations();
        if (transformations != null && transformations.length > 0) {
            requestOptions.transforms(transformations);
        }
        // Checked last so that, when set, it removes the transformations applied above.
        if (imageOptions.noTransform()){
            requestOptions.dontTransform();
        }
        return requestOptions;
    }

    @Override
    public void getBitmap(Context context, String imageUrl, final ImageListener<Bitmap> listener) {
        // The request is submitted at the image's original size; the FutureTarget that submit
        // returns is not kept, so the result reaches the caller only through the listener, which
        // is called without a null check.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(
                            GlideException e,
                            Object model,
                            Target<Bitmap> target,
                            boolean isFirstResource
                    ) {
                        listener.onFailed(e);
                        // Returning false lets Glide go on with its normal failure handling after
                        // the caller is told.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Bitmap resource,
                            Object model,
                            Target<Bitmap> target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        listener.onSuccess(resource);
                        return false;
                    }
                }).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void downloadOnly(
            final Context context,
            String imageUrl,
            final ImageListener<File> listener) {
        // Fetches the image into Glide's disk cache and reports the cached File; unlike getBitmap,
        // a null listener is tolerated here and the request still runs.
        Glide.with(context)
                .downloadOnly()
                .load(imageUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(
                            GlideException e,
                            Object model,
                            Target<File> target,
                            boolean isFirstResource
                    ) {
                        if (listener != null) {
                            listener.onFailed(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            File file,
                            Object model,
                            Target<File> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        if (listener != null) {
                            listener.onSuccess(file);
                        }
                        return false;
                    }
                }).submit();
    }

    @Override
    public void trimMemory(Context context, int level) {
        // Passes the level to the shared Glide instance so it can shrink its memory caches in
        // proportion.
        Glide.get(context).trimMemory(level);
    }

    @Override
    public void clearMemory(Context context) {
        // Empties the shared Glide instance's memory caches; Glide requires this call on the main
        // thread.
        Glide.get(context).clearMemory();
    }

    /**
     * Copies sourceFile to targetFile, replacing any existing content in the target. Returns true
     * after a full copy and false when either file cannot be opened or a read or write fails; both
     * streams are closed in every case.
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        FileInputStream input = null;
        FileOutputStream output = null;

        try {
            //新建文件输入流
            input = new FileInputStream(sourceFile);
            //新建文件输出流
            output = new FileOutputStream(targetFile);
            //缓冲数组
            byte[] b = new byte[1024];
            int len;
            // Only the len bytes actually read are written, so a last chunk shorter than 1024
            // bytes is copied without padding.
            while ((len = input.read(b)) != -1) {
                output.write(b, 0, len);
            }
            //刷新输出流
            output.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
