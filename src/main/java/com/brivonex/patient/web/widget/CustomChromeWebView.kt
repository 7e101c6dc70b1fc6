/*
 * Provides a WebView that is built with a context adjusted by API level, gets default web settings
 * in every constructor, never measures shorter than 300 pixels, and reports its content height
 * once. A listener set through setOnMyWebViewHeightListener is called from onDraw on the first
 * draw with a nonzero content height, then dropped.
 */
package com.brivonex.patient.web.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

import com.brivonex.web_export.WebViewSetting

class CustomChromeWebView : WebView {

    var mHeightListener: MyWebViewHeightListener? = null

    interface MyWebViewHeightListener {
        fun onMyWebViewHeightListener(height: Int)
    }

    companion object {
        // On API 21-22 the WebView gets a context with a fresh Configuration
        fun getFixedContext(context: Context): Context {
            // The range includes LOLLIPOP and excludes M; other levels get back the given context
            // unchanged.
            if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                return context.createConfigurationContext(Configuration())
            return context
        }
    }

    constructor(context: Context) : super(getFixedContext(context)) {
        WebViewSetting.get().setDefaultWebSettings(context, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(getFixedContext(context), attrs) {
        WebViewSetting.get().setDefaultWebSettings(context, this)
    }

    /**
     * Like the one- and two-argument constructors, including the one used for XML inflation, this
     * constructor passes the fixed context and applies the default web settings.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(getFixedContext(context), attrs, defStyleAttr) {
        WebViewSetting.get().setDefaultWebSettings(context, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a measured height of 120 becomes 300, while 450 is kept; the width stays as
        // measured.
        if (measuredHeight < 300) {
            setMeasuredDimension(measuredWidth, 300)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (null != mHeightListener && contentHeight != 0) {
            mHeightListener!!.onMyWebViewHeightListener(contentHeight)
            // Clearing the listener makes the callback fire at most once per registration; calling
            // the setter again re-arms it.
            mHeightListener = null
        }
    }

    fun setOnMyWebViewHeightListener(listener: MyWebViewHeightListener) {
        this.mHeightListener = listener
    }

}
