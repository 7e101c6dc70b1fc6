/*
 * Contract for an image loader: showing an image described by LoaderOptions, releasing or trimming
 * memory for a Context, and handing a bitmap or file back through ImageListener callbacks.
 */
package com.brivonex.imageloader.listener;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.brivonex.imageloader.LoaderOptions;

import java.io.File;

public interface LoaderInterface {
    void display(LoaderOptions options);

    void clearMemory(@NonNull Context context);

    void trimMemory(Context context, int level);

    void getBitmap(Context context, String url, ImageListener<Bitmap> listener);

    void downloadOnly(Context context, String url, ImageListener<File> listener);
}
