package com.lanvalio.comm.util

import android.content.Context

object DisplayUtils {

    /**
     * Same rounding as DensityUtil.dip2px: 16 dp at density 3 gives 48 px.
     */
    fun dpToPx(context: Context, dp: Int): Int = DensityUtil.dip2px(context, dp)

    /**
     * Width of the display in pixels.
     */
    fun getDisplayPixelWidth(context: Context): Int = DensityUtil.getScreenWidth(context)
}
