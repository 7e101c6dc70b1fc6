/*
 * Turns dp into pixels with the display's density and reads screen width and orientation from the
 * current resources, which follow rotation.
 */
package com.lanvalio.comm.util

import android.content.Context
import android.content.res.Configuration

object DensityUtil {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds a positive value: 5 dp at density 2.75 is 13.75,
        // plus 0.5 is 14.25, which gives 14.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun dip2px(context: Context, dpValue: Int): Int = dip2px(context, dpValue.toFloat())

    fun dp2px(context: Context, dpValue: Int): Int = dip2px(context, dpValue.toFloat())

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
