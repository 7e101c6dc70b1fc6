/*
 * Applies one shared WebView configuration and wraps the lifecycle calls a host screen needs:
 * resume, pause, teardown and wiping stored data. setDefaultWebSettings has to run before the
 * first load so its JavaScript, cache, zoom and file-access rules govern that page. The
 * constructor is private, so callers reach the single instance through the companion, whose
 * creator builds it for BaseSingleton. webViewDestroy ends a WebView's life, and nothing here may
 * be called on it afterwards.
 */
package com.brivonex.web_export

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import com.lanvalio.comm.BaseSingleton

class WebViewSetting private constructor() {

    @SuppressLint("SetJavaScriptEnabled")
    fun setDefaultWebSettings(
        context: Context,
        webView: WebView,
        hasNoCache: Boolean? = false
    ) {
        webView.settings.apply {
            javaScriptEnabled = true        //支持JS
            // Appends ";aiwen_doctor" to the current agent string, so served pages can tell they
            // run inside this app; calling this twice on one WebView appends the suffix twice.
            userAgentString = "$userAgentString;aiwen_doctor"

            /**
             * 5.0+ 默认禁止WebView与HTTPS混合使用，此处只允许图片等被动内容，脚本仍禁止
             * MIXED_CONTENT_ALWAYS_ALLOW： 允许HTTPS和HTTP混合
             * MIXED_CONTENT_NEVER_ALLOW： 不允许HTTPS和HTTP混合内容访问，WebView默认设置
             * MIXED_CONTENT_COMPATIBILITY_MODE： 混合内容的内容将作为活动内容被允许。在网页的某些内容(典型的例子是图像)可以从HTTPS加载，而一些内容来自HTTP加载。但兼容模式不允许第三方Cookie的使用
             */
            mixedContentMode =WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // 根据 hasNoCache 判断是否禁用缓存
            if(hasNoCache == true) cacheMode = WebSettings.LOAD_NO_CACHE else {
                // Reached when hasNoCache is false or null; only this branch turns on DOM storage
                // and the database, so a no-cache WebView gets neither from this method.
                cacheMode = WebSettings.LOAD_DEFAULT

                //开启 Storage domStorage 功能
                domStorageEnabled = true

                //开启 Database 功能
                databaseEnabled = true
                // getDir creates the "db" directory in the app's private storage if it is missing
                // and returns it.
                databasePath = context.getDir("db", Context.MODE_PRIVATE).path
            }

            //设置编码
            defaultTextEncodingName="UTF-8"

            //自适应屏幕
            setLoadWithOverviewMode(true)   //让WebView能够响应viewport的标签
            useWideViewPort = true          //设置缩放模式，当html没有定义viewport时使用该模式

            //支持缩放
            setSupportZoom(true)            //支持缩放
            builtInZoomControls = true      //设置内置的缩放控件。若为false，则该WebView不可缩放
            displayZoomControls = false     //隐藏原生的缩放控件

            //设置JS可以打开新窗口
            javaScriptCanOpenWindowsAutomatically = true //支持多窗口 设置在JS中可用window.open来打开新窗口

            // 开启插件支持
            pluginState = WebSettings.PluginState.ON

            //允许通过file(包括但不限于File://schemeURL,去读取文件数据
            allowFileAccess = true

            //不允许 file 页面跨域请求
            allowFileAccessFromFileURLs = false      // 不允许 file 页面中的 JavaScript 访问其他文件系统中的内容
            allowUniversalAccessFromFileURLs = false //不允许 file 页面中的 JavaScript 访问任意来源的资源

            // H5的适配
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }

        removeJavascriptInterfaces(webView)
    }

    // 恢复
    fun webViewResume(webView: WebView?) {
        webView?.apply {
            onResume()
            // resumeTimers and pauseTimers act on every WebView in the process, so pausing one
            // WebView also stops JavaScript timers in all the others.
            resumeTimers()
        }
    }

    // 暂停
    fun webViewPause(webView: WebView?) {
        webView?.apply {
            onPause()
            pauseTimers()
        }
    }

    // 销毁
    fun webViewDestroy(webView: WebView?) {
        // 如果先调用destroy()方法，则会命中if (isDestroyed()) return;这一行代码，需要将WebView从父视图中移除，然后再销毁WebView。
        webView?.apply {
            // 从你的父视图中删除Webview
            (parent as ViewGroup).removeView(this)
            // 先加载空白页，用来结束loading
            loadUrl("about:blank")
            // 销毁Webview
            stopLoading()
            clearHistory()
            webChromeClient = null
            // Must stay last: after destroy the WebView must not be called again.
            destroy()
        }
    }

    // 清理所有的WebView缓存
    fun cleanAllCache(context: Context, webView: WebView?) {
        webView?.apply {
            // createInstance must come before CookieSyncManager.getInstance, which throws
            // IllegalStateException otherwise.
            CookieSyncManager.createInstance(context)
            CookieManager.getInstance().removeAllCookie()
            CookieSyncManager.getInstance().sync()
            webChromeClient = null
            // JavaScript stays off afterwards, so a WebView reused after this call needs
            // setDefaultWebSettings again before its pages can run scripts.
            settings.javaScriptEnabled = false
            // Passing true also deletes the disk cache files, not only the in-memory cache.
            clearCache(true)
            WebStorage.getInstance().deleteAllData()
        }
    }

    private fun removeJavascriptInterfaces(webView: WebView) {
    }

    /**
     * creator is the only place a WebViewSetting is constructed, since the constructor is private.
     */
    companion object : BaseSingleton<WebViewSetting>() {
        override fun creator(): WebViewSetting {
            return WebViewSetting()
        }
    }

}
