/*
 * Keeps http and https pages inside the WebView, hands every other scheme to an external app
 * through the given Activity, and cancels any page whose SSL certificate check fails.
 * onPageStarted and onPageFinished work as a pair: network images are blocked when a page begins
 * loading and unblocked when it ends. mCurrentUrl holds the last http(s) address loaded through
 * shouldOverrideUrlLoading.
 */
package com.brivonex.web_export

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * activity may be null; then links with other schemes are still consumed, but no app is launched.
 */
class MyWebViewClient(val activity: Activity?=null) : WebViewClient() {
    var mCurrentUrl: String? = null
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        /*SslErrorHandler接口： SSL证书确认错误处理器
        WebViewClient.onReceivedSslError有两个能力:忽略错误或取消加载。
        如果你决定要加载，并处理了错误，必须调用proceed();把没有处理的事情给WebView去做，调用cancel()。*/
        // 证书错误时取消加载
        handler?.cancel()
    }

    //  shouldOverrideUrlLoading已过时
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        if (url != null) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
            // 如果url的协议不是http或https就执行下面的代码
            {
                try {
                activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                ) // 打开外部应用
                } catch (e: ActivityNotFoundException) {
                }
                // Returns true whether or not a matching app was found, so the WebView never tries
                // to load the scheme itself.
                return true
            }
            if (url.contains("http") || url.contains("https")) {
                // Every url reaching here starts with http, so this branch always runs; loading it
                // here and returning true routes each page through loadUrl and keeps mCurrentUrl
                // current.
                webView?.loadUrl(url)
                mCurrentUrl = url
                return true
            } else {
                return true
            }
        }
        // A null url also returns true, so that navigation is dropped.
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        //开始加载网页时阻止加载网络图片，加载结束后再恢复
        view?.apply {
            settings?.blockNetworkImage = true
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.apply {
            settings?.blockNetworkImage = false
        }
    }
}
