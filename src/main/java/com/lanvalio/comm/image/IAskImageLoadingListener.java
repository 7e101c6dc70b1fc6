package com.lanvalio.comm.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 加载图片
 */

public interface IAskImageLoadingListener {
    /**
     * @param key   图片的唯一识别key
     * @param view  要显示的View
     */
    void onLoadingStarted(String key, View view);

    /**
     * @param key   图片的唯一识别key
     * @param view  要显示的View
     */
    void onLoadingFailed(String key, View view);

    /**
     * @param key      图片的唯一识别key
     * @param view     要显示的View
     * @param loadedImage Bitmap 图片
     */
    void onLoadingComplete(String key, View view, Bitmap loadedImage);

    /**
     * @param key  图片的唯一识别key
     * @param view 要显示的View
     */
    void onLoadingCancelled(String key, View view);
}
