// Stands in for the Weibo SDK (its served core AAR needs ARM native libraries): the image of a share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    /** The image as JPEG bytes. */
    public byte[] imageData;

    public void setImageData(Bitmap bitmap) {
        if (bitmap == null) {
            imageData = null;
            return;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
        imageData = output.toByteArray();
    }
}
