/*
 * Routes a URL string to a screen: http and https links open the ARouter web view activity, and
 * the exact path "/mine/accountPage" opens MainActivity through JumpFlutter. parseUrlToUri returns
 * null for null or empty input. Both goto methods pack their values into a Bundle under
 * "router_bundle", the key CodeActivity's injector reads back.
 */
package com.brivonex.patient.jump

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.BaseSingleton
import com.brivonex.dialog.comm.CommDialog

import io.flutter.plugins.flutterSchema

import java.net.URISyntaxException

class JumpNative {
    lateinit var context: Context
    var mAppInfo: flutterSchema.AppInfo? = null
    var mCodeCommDialog: CommDialog.Builder? = null

    companion object : BaseSingleton<JumpNative>() {
        override fun creator(): JumpNative {
            return JumpNative()
        }
    }

    fun jumpToPage(url: String?, context: Activity?) {
        // A null or empty url stops here without navigating.
        val uri = parseUrlToUri(url) ?: return
        // The scheme comparison is case-sensitive, and any other scheme or path, such as
        // "/mine/setPage", does nothing.
        if (uri.scheme == "https" || uri.scheme == "http") {
            get().gotoWebView(url, "")
        } else if (uri.toString() == "/mine/accountPage" &&
            context != null
        ) {
            // url is non-null here because parseUrlToUri returned a Uri.
            JumpFlutter.get().goToSomePage(context, url!!)
        }
    }

    fun parseUrlToUri(url: String?): Uri? {
        return if (url.isNullOrEmpty()) {
            null
        } else try {
            Uri.parse(url)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun gotoWebView(url: String?, title: String?) {
        val bundle = Bundle()
        bundle.putString("h5_url", url)
        bundle.putString("h5_title", title)
        ARouter.getInstance()
            .build("/app/CommWebViewActivity")
            .withBundle("router_bundle", bundle)
            .navigation()
    }

    fun gotoCodeWebView(urlPath: String, fromSource: String) {
        val bundle = Bundle()
        bundle.putString("h5_url", urlPath)
        bundle.putString("h5_source", fromSource)
        ARouter.getInstance()
            .build("/app/CodeActivity")
            .withBundle("router_bundle", bundle)
            .navigation()
    }
}
