/*
 * Serves as the single entry point for image loading: load(...) hands out a fresh LoaderOptions
 * builder, and when the caller ends the chain with LoaderOptions.into, that builder calls into()
 * here, which forwards it to the GlideImageLoader held behind LoaderInterface. The other public
 * methods pass their arguments straight through to that same loader.
 */
package com.brivonex.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.brivonex.imageloader.listener.ImageListener;
import com.brivonex.imageloader.listener.LoaderInterface;

import java.io.File;

/**
 * glide的基础方法封装类
 * 更多功能可参考{@link com.bumptech.glide.RequestBuilder}
 */
public class BaseImageLoader {
    /**
     * 默认最大内存缓存为app可用内存的1/4
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the heap limit; with a maxMemory of 256 MB this is 64 MB, used as the size of
     * both the resource cache and the bitmap pool.
     */
    private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    private LoaderInterface realLoader;
    final LruResourceCache memoryCache;
    final LruBitmapPool bitmapPool;

    private BaseImageLoader() {
        realLoader = new GlideImageLoader();
        //初始化内存管理
        memoryCache = new LruResourceCache(MAX_MEMORY_CACHE_SIZE);
        bitmapPool = new LruBitmapPool(MAX_MEMORY_CACHE_SIZE);
    }

    /**
     * The instance is created when Holder is first touched, which is the first get() call, and
     * class initialization makes that happen once.
     */
    private static class Holder{
        private static BaseImageLoader instance = new BaseImageLoader();
    }

    public static BaseImageLoader get() {
        return Holder.instance;
    }

    public LoaderOptions load(String url){
        return new LoaderOptions(url);
    }

    public LoaderOptions load(int resourceId){
        return new LoaderOptions(resourceId);
    }

    public LoaderOptions load(){
        return new LoaderOptions();
    }

    void into(LoaderOptions imageOptions) {
        realLoader.display(imageOptions);
    }

    public void getBitmap(Context context, String imageUrl, final ImageListener<Bitmap> listener) {
        realLoader.getBitmap(context, imageUrl, listener);
    }

    public void downloadOnly(Context context, String imageUrl, ImageListener<File> listener) {
        realLoader.downloadOnly(context, imageUrl, listener);
    }

    public void trimMemory(Context context, int level) {
        realLoader.trimMemory(context, level);
    }

    public void clearMemory(Context context) {
        realLoader.clearMemory(context);
    }
}
