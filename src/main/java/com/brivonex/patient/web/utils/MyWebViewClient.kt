/*
 * Keeps link navigation inside the WebView, refuses pages with certificate errors and delays
 * network images until each page finishes.
 */
package com.brivonex.patient.web.utils

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class MyWebViewClient : WebViewClient() {

    /**
     * Cancelling stops loading any page whose certificate check fails.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Null URLs and URLs without "http" anywhere are dropped without loading.
        if (url == null || !(url.contains("http") || url.contains("https"))) {
            return true
        }
        view?.loadUrl(url)
        return true

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // This is cleared in onPageFinished, so images load once the page is done.
        view?.settings?.blockNetworkImage = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.settings?.blockNetworkImage = false
    }
}
