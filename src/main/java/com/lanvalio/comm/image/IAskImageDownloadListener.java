/*
 * Receives a download's result or failure, keyed by the requested URL.
 */
package com.lanvalio.comm.image;

import android.view.View;

/**
 * 加载图片
 */

public interface IAskImageDownloadListener<T> {
    void onLoadingFailed(String key, View view);
    void onResourceReady(String key, T resource, View view);
}
