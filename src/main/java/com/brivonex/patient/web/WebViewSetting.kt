/*
 * Sets up Android WebViews for the app's web pages and manages their lifecycle through one shared
 * WebViewSetting instance supplied by the companion singleton. setDefaultWebSettings applies the
 * user agent, JavaScript, cache, zoom and file-access settings, then removes the legacy bridge
 * interfaces. Hosts forward their own resume and pause to webViewResume and webViewPause, and call
 * webViewDestroy once at teardown. cleanAllCache wipes cookies, the HTTP cache and web storage,
 * and leaves JavaScript off until setDefaultWebSettings runs again.
 */
package com.brivonex.patient.web

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.BaseSingleton
import com.lanvalio.comm.util.AndroidUtil
import com.brivonex.patient.jump.JumpNative
import java.io.File
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

class WebViewSetting {
    companion object: BaseSingleton<WebViewSetting>(){
        override fun creator(): WebViewSetting = WebViewSetting()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setDefaultWebSettings(context: Context, webView: WebView, useCache: Boolean? = false) {
        webView.settings.javaScriptEnabled = true
        //User Agent
        val jsonObject = JSONObject()
        try {
            // With org.json, putting a null value removes the key, so when mAppInfo is null the
            // token, appToken and isApp keys are left out entirely.
            jsonObject.put("token", JumpNative.get().mAppInfo?.token)
            jsonObject.put("appToken", JumpNative.get().mAppInfo?.token)
            jsonObject.put("isApp", JumpNative.get().mAppInfo?.isApp)
            jsonObject.put("clientType", "app")
            jsonObject.put("versionCode", AndroidUtil.get().getAppVersionCode(webView.context).toString())
            jsonObject.put("source", "android")
            // The channel is percent-encoded so that the user-agent header carries only ASCII.
            jsonObject.put("appChannel", URLEncoder.encode(AndroidUtil.get().getChannel(webView.context), "UTF-8"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Appends to the current string, giving for example "...Mobile
        // Safari/537.36;app/{"clientType":"app",...}". Calling this method twice on one view
        // therefore appends two app segments.
        webView.settings.userAgentString = "${webView.settings.userAgentString};app/${jsonObject}"
        webView.settings.userAgentString

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //缓存相关设置（是否使用缓存）
        if (useCache == true) {
            //不使用缓存:
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        } else {
            // Reached when useCache is false or null. Only this branch turns on DOM and database
            // storage; useCache == true skips both.
            webView.settings.cacheMode = WebSettings.LOAD_DEFAULT//LOAD_DEFAULT
            //开启DOM storage API 功能
            webView.settings.domStorageEnabled = true
            //开启database storage API功能
            webView.settings.databaseEnabled = true
            //数据库存储路径
            val cacheDir: File = context.getDir("db", Context.MODE_PRIVATE)
            // The path points into the app-private "db" directory that getDir returns, creating it
            // if needed.
            webView.settings.databasePath = cacheDir.path
        }
        webView.settings.defaultTextEncodingName = "UTF-8"
        //Support zoom
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.supportZoom = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // 允许js通过window.open打开窗口
        // Javasript can open window
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.pluginState = WebSettings.PluginState.ON
        // 可以访问文件
        // allow to access files
        webView.settings.allowFileAccess = true
        // File URLs still load, but their scripts may not read other files or make cross-origin
        // requests.
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING requires API 19, so older devices fall back to NORMAL.
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        } else {
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }

        // remove risky interface
        removeJavascriptInterfaces(webView)
    }

    fun webViewResume(view: WebView?) {
        if (view != null) {
            view.onResume()
            view.resumeTimers()
        }
    }

    fun webViewPause(view: WebView?) {
        if (view != null) {
            view.onPause()
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one, so each pause needs a matching webViewResume.
            view.pauseTimers()
        }
    }

    fun webViewDestroy(view: WebView?) {
        // The view must still have a ViewGroup parent, or the cast throws. It is detached and
        // emptied first, because destroy must come last and the view is unusable after it.
        if (view != null) {
            (view.parent as ViewGroup).removeView(view)
            view.loadUrl("about:blank") // clean the html content
            view.stopLoading()
            view.clearHistory()
            view.webChromeClient = null
            view.destroy()
        }
    }

    /**
     * 清除所有缓存
     */
    fun cleanAllCache(view: WebView?) {
        if (view != null) {
            CookieSyncManager.createInstance(AppConfig.application)
            // Cookie removal is asynchronous and the empty callback ignores its result. The sync
            // call that follows flushes the cookie store.
            CookieManager.getInstance().removeAllCookies {
            }
            CookieSyncManager.getInstance().sync()
            view.webChromeClient = null
            // JavaScript stays disabled on this view until setDefaultWebSettings sets it again.
            view.settings.javaScriptEnabled = false
            view.clearCache(true)
            WebStorage.getInstance().deleteAllData()
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    fun removeJavascriptInterfaces(webView: WebView) {
        try {
            // "until" excludes 17, so this covers API 11 through 16. Any failure is only printed.
            if (Build.VERSION.SDK_INT in 11 until 17) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_")
                webView.removeJavascriptInterface("accessibility")
                webView.removeJavascriptInterface("accessibilityTraversal")
            }
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }
    }

}
