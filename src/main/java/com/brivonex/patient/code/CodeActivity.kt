/*
 * Opened through the router, this screen shows an H5 page full-screen with the title bar hidden
 * and the root background transparent, then routes every link the page tries to open. initView
 * copies the URL and source from the injected bundle before it builds the web view, because
 * initWebView reads mJumpUrl. initWebView sets up the view, adds the two JavaScript bridges and
 * passes the user agent to the page. Only then does it load the URL or hand it to the browser. The
 * lifecycle overrides resume the same view and clear it on destroy.
 */
package com.brivonex.patient.code

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel
import com.lanvalio.comm.dsbridge.DWebView
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.patient.databinding.LoginBehaviorCaptchaDialogBinding
import com.brivonex.patient.web.WebViewSetting
import com.brivonex.patient.web.js.CommBindingJs
import com.brivonex.patient.web.js.OldCommBindingJs
import com.brivonex.patient.web.utils.WebHtmlUtil

@Route(path = "/app/CodeActivity")
class CodeActivity : BaseBindingTitleActivity<LoginBehaviorCaptchaDialogBinding>() {
    /**
     * Filled by ARouter under "router_bundle"; if it stays null, mJumpUrl stays empty and the
     * empty string is what gets loaded.
     */
    @Autowired(name = "router_bundle")
    @JvmField
    var extras: Bundle? = null
    var mJumpUrl = ""
    var mJumpSource = ""
    var webViewUserAgentDefault = ""

    override fun supportNetLayout(): Boolean {
        return false
    }

    override fun initView() {
        gone(getBaseRootDelegate().getTitleBar())
        getBaseRootDelegate().getRootView()?.setBackgroundColor(0)
        extras?.getString("h5_url")?.let {
            mJumpUrl = it
        }
        extras?.getString("h5_source")?.let {
            mJumpSource = it
        }
        initWebView()
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initViewModel() {
    }

    fun initWebView() {
        val webView: DWebView = getMBinding().webView
        val webViewSetting = WebViewSetting.get()
        webViewSetting.setDefaultWebSettings(this, webView)
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Cancelling stops the load on any certificate error; the page is never shown over
                // a failed handshake.
                handler?.cancel()
            }

            // Every path returns true, so the web view never loads a URL by itself; each load here
            // is an explicit loadUrl.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let {
                    if (it.contains("http") || it.contains("https")) {
                        // A link out of the app's pages goes to the browser, so no outside page
                        // gets the bridges or the user agent with the token.
                        if (it.startsWith("http") && !com.brivonex.web.WebHtmlUtil.get().isAppPage(it)) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                            return true
                        }
                        // An app page loads in this same view, keeping the bridges.
                        view?.loadUrl(it)
                        return true
                    } else {
                        // Alipay may intercept H5 payment URLs; other schemes are handed to the system
                        var flag: Boolean = PayTask(this@CodeActivity).payInterceptorWithUrl(
                            url, true
                        ) { h5PayResultModel: H5PayResultModel ->
                            val returnUrl = h5PayResultModel.returnUrl
                            if (!TextUtils.isEmpty(returnUrl)) {
                                runOnUiThread(Runnable { view?.loadUrl(returnUrl) })
                            }
                        }
                        // A URL such as "tel:123" contains no "http", so it gets here; it is
                        // opened as a browsable ACTION_VIEW intent with component and selector
                        // cleared, so the system resolves it by its data alone.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            try {
                                if (!TextUtils.isEmpty(url)) {
                                    flag = true
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.component = null
                                    intent.selector = null
                                    view?.context?.startActivity(intent)
                                    flag = true
                                }
                            } catch (e: Exception) {
                                // flag was already set true before startActivity, so a scheme no
                                // app handles is dropped rather than loaded here.
                                e.printStackTrace()
                            }
                        }
                        // flag stays false only when Alipay did not intercept and no intent was
                        // tried, as for an empty url.
                        if (!flag) {
                            view?.loadUrl(it)
                        }
                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Network images stay blocked from page start until onPageFinished re-enables
                // them.
                view?.settings?.blockNetworkImage = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.settings?.blockNetworkImage = false
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }
        // Both bridges are added before any loadUrl, so the first page can already call them.
        getMBinding().webView.addJavascriptObject(
            CommBindingJs(this), null
        )
        getMBinding().webView.addJavascriptInterface(
            OldCommBindingJs(
                this
            ), "jsCallSinaHealth"
        )
        // Kept before the page or bridges can change the settings.
        webViewUserAgentDefault = webView.settings.userAgentString
        // The result is ignored; this runs before the first loadUrl.
        webView.evaluateJavascript("appCallWebAuth('" + WebHtmlUtil.get().getUserAgent(webView.context) + "')") { resultValue: String? -> }
        // An outside link opens in the browser instead: this web view's user agent carries the token.
        if (mJumpUrl.startsWith("http") && !com.brivonex.web.WebHtmlUtil.get().isAppPage(mJumpUrl)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mJumpUrl)))
            finish()
            return
        }
        // Reached for app pages and for URLs not starting with "http", including an empty one.
        webView.loadUrl(mJumpUrl)
    }


    override fun onResume() {
        super.onResume()
        WebViewSetting.get().webViewResume(getMBinding().webView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache is cleared first, while the view still exists; webViewDestroy then frees it.
        WebViewSetting.get().cleanAllCache(getMBinding().webView)
        WebViewSetting.get().webViewDestroy(getMBinding().webView)
    }

}
