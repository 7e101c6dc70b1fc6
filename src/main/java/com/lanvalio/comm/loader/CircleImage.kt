package com.lanvalio.comm.loader

import android.widget.ImageView

/**
 * Loads the url into the view, circle-cropped, with the default placeholder.
 */
fun displayCircleImage(imageView: ImageView, url: String?) {
    // Calls the ImageView extension of the same name, so this function does not recurse into
    // itself.
    imageView.displayCircleImage(url)
}
