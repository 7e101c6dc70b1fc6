package com.lanvalio.comm.util

import android.content.Context

object DisplayUtils {

    fun dpToPx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Width of the display in pixels.
     */
    fun getDisplayPixelWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
