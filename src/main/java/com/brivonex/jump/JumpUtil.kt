/*
 * Parses external or push URLs into a Uri and dispatches them. "native" URIs go by host to ARouter
 * routes or to JumpMain, and every other scheme opens the raw string in CommWebViewActivity.
 * jumpTo can first check for a login token from the LoginService that ARouter supplies. If the
 * token is missing, it starts login and drops the jump. canJump accepts only native, http and
 * https, but jumpTo does not consult it, so other schemes still reach the web page route.
 */
package com.brivonex.jump

import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.lanvalio.comm.BaseSingleton
import com.brivonex.login_export.service.LoginService
import java.net.URISyntaxException

/**
 * 外部跳转工具类
 */
class JumpUtil private constructor() {

    companion object : BaseSingleton<JumpUtil>(){
        override fun creator(): JumpUtil {
            return  JumpUtil()
        }
    }

    /**
     * 是否可以跳转url
     */
    fun canJump(pushUrl: String?): Boolean {
        // Null, empty or unparsable URLs, and any scheme other than the three listed, give false.
        val uri = parseUrlToUri(pushUrl)
        if (uri != null) {
            return when (uri.scheme) {
                "native", "http", "https" -> true
                else -> false
            }
        }
        return false
    }

    /**
     * 转换url
     */
    fun parseUrlToUri(url: String?): Uri? {
        // Null or empty input returns null before any parsing or logging.
        if (url.isNullOrEmpty()) {
            return null
        }
        var uri: Uri? = null
        try {
            uri = Uri.parse(url)
            XLog.v("uri: $uri")
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        XLog.v("scheme: " + uri.scheme + ",host: " + uri.host + " path: " + uri.path)
        return uri
    }

    /**
     * 进行跳转
     * needLogin:是否在跳转之前进行校验用户登录
     */
    fun jumpTo(pushUrl: String?, needLogin: Boolean? = false) {
        // The LoginService is fetched even when no login check is needed. A null needLogin is
        // treated like false.
        val loginRouter= ARouter.getInstance().navigation(LoginService::class.java)
        if (needLogin == true) {
            val token = loginRouter.getToken()
            if (token.isNullOrEmpty()) {
                loginRouter.loginAndRegistration()
                return
            }
        }
        val uri = parseUrlToUri(pushUrl)
        // A URL that parses to null ends the jump silently.
        if (uri == null) return
        jumpToDetail(uri, pushUrl)
    }

    /**
     * 跳转到详细页面
     */
    private fun jumpToDetail(uri: Uri, pushUrl: String?) {
        // A native URI with an unknown host, or a "mine" URI whose slash-stripped path is not
        // "accountPage", opens nothing. Every non-native scheme opens the original string in the
        // web page route.
        when (uri.scheme) {
            "native" -> {
                when (uri.host) {
                    // 跳入app启动页
                    "launchApp" -> {
                        ARouter.getInstance().build("/app/SplashActivity").navigation()
                    }

                    // 主 native
                    "main" -> {
                        JumpMain.get().goToSomePage(uri)
                    }

                    "mine" -> {
                        when (uri.path?.replace("/", "")) {
                            "accountPage" -> {
                                //账号管理
                                ARouter.getInstance().build("/mine/AccountManagerActivity").navigation()
                            }
                        }
                    }

                    // 未对应url
                    else -> {}
                }
            }

            // h5
            "http", "https" -> {
                goToH5Page(pushUrl)
            }
            else -> {
                goToH5Page(pushUrl)
            }
        }
    }

    /**
     * 是否是主Tab的url
     */
    fun isMainActivity(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        XLog.d("scheme: " + uri.scheme + ", host: " + uri.host + ", path: " + uri.path)
        return uri.scheme == "brivonex" && uri.host == "launchapp" && !uri.path.isNullOrEmpty() && uri.path!!.contains("native://main")
    }

    /**
     * 跳转到首页
     */
    fun jumpToHomePage() {
        // This goes through jumpTo without a login check, then native and host main, then
        // JumpMain's "homePage" branch.
        jumpTo("native://main/homePage")
    }

    /**
     * 跳转到"我的"
     */
    fun jumpToMinePage() {
        jumpTo("native://main/mine")
    }

    /**
     * 跳转到h5
     * url h5的链接
     */
    fun goToH5Page(url: String?) {
        // The URL travels as "h5_url" inside the bundle stored under "router_bundle", the same
        // bundle key JumpMain uses for MainActivity.
        val bundle = Bundle()
        bundle.putString("h5_url", url)
        ARouter.getInstance()
            .build("/ui/CommWebViewActivity")
            .withBundle("router_bundle", bundle)
            .navigation()
    }

}
