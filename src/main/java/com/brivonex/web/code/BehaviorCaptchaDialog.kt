/*
 * Shows the behavior captcha page inside a dialog. When the view is created, the DWebView gets the
 * shared default settings, a MyWebViewClient and a chrome client that logs load progress. It then
 * loads the captcha address from BaseBuildConfig and registers CommBindingJsExport as its
 * JavaScript object. The client's mCurrentUrl carries the address from setup to onResume, which
 * reloads it and resumes the web view.
 */
package com.brivonex.web.code

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.lanvalio.comm.dsbridge.DWebView
import com.lanvalio.comm.keyboard.KeyboardUtil
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.web.R
import com.brivonex.web_export.MyWebViewClient
import com.brivonex.web_export.WebViewSetting
import com.brivonex.web_export.js.CommBindingJsExport

class BehaviorCaptchaDialog : DialogFragment() {
    private var myWebViewClient: MyWebViewClient? = null
    private var mWebView: DWebView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.login_behavior_captcha, container)
        mWebView = view.findViewById(R.id.vv_web_View)
        initWebView()
        return view
    }

    private fun initWebView() {
        mWebView?.let {
            WebViewSetting.get().setDefaultWebSettings(requireContext(), it)
            myWebViewClient = MyWebViewClient(requireActivity())
            // The client is kept in a field so that onResume can later read its mCurrentUrl.
            it.webViewClient = myWebViewClient as MyWebViewClient
            it.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Log.d("进度==========", newProgress.toString())
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    //标题回调
                }
            }
            val url = BaseBuildConfig.behaviorVerificationCode
            it.loadUrl(url)
            // Records the start address on the client right after loading it, which is the value
            // onResume reads back to reload the page.
            myWebViewClient!!.mCurrentUrl = url
            it.addJavascriptObject(CommBindingJsExport(), null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground hides the soft keyboard and reloads the recorded address.
        // Nothing reloads when the layout had no web view, because the client is then never
        // created.
        KeyboardUtil.hideSoftInput(requireActivity())
        val currentUrl = myWebViewClient?.mCurrentUrl
        if (currentUrl != null) {
            mWebView?.loadUrl(currentUrl)
        }
        WebViewSetting.get().webViewResume(mWebView)
    }
}
