/*
 * Helpers for the app's embedded web pages. The login token and client details from LoginService
 * and AndroidUtil are attached either as URL query parameters or as a JSON string. Links are
 * classified by host against the configured app domains. HTML fragments are wrapped into a
 * mobile-sized page. JavaScript strings loaded into a WebView call back into a bridge object whose
 * window name the caller passes in. Image addresses are pulled out of HTML with a regular
 * expression, and the one instance comes from the companion's BaseSingleton.
 */
package com.brivonex.web

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.basenet.BaseBuildConfig
import com.lanvalio.comm.BaseSingleton
import com.lanvalio.comm.util.AndroidUtil
import com.brivonex.login_export.service.LoginService
import java.net.URLEncoder
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

class WebHtmlUtil private constructor() {

    fun getAppUrl(baseURL: String?, context: Context): String {
        val stringBuffer = StringBuffer()
        stringBuffer.append(baseURL)
        if (baseURL != null && baseURL.contains("?")) {
            stringBuffer.append("&")
        } else {
            stringBuffer.append("?")
        }

        // Each value is URL-encoded as UTF-8 so characters such as & or = inside it stay within
        // one parameter; the same token is sent under both token and appToken.
        val service = ARouter.getInstance().navigation(LoginService::class.java)
        stringBuffer
            .append("token=" + URLEncoder.encode(service.getToken(), "UTF-8"))
            .append("&appToken=" + URLEncoder.encode(service.getToken(), "UTF-8"))
            .append("&isApp=" + URLEncoder.encode("2", "UTF-8"))
            .append("&clientType=" + URLEncoder.encode("app", "UTF-8"))
            .append(
                "&versionCode=" + URLEncoder.encode(
                    AndroidUtil.get().getAppVersionCode(context).toString(),
                    "UTF-8"
                )
            )//版本号
            .append("&source=" + URLEncoder.encode("android", "UTF-8"))
            .append(
                "&appChannel=" + URLEncoder.encode(
                    AndroidUtil.get().getChannel(context),
                    "UTF-8"
                )
            )
            .append("&forceIng=" + URLEncoder.encode("false", "UTF-8"))//是否强制去进行中
        return stringBuffer.toString()
    }

    /**
     * Whether the link is one of the app's own pages: its host is the app's domain, H5 or open
     * host. Only these pages get the app's JS bridges and its login token.
     */
    fun isAppPage(url: String?): Boolean {
        // Compares hosts only, ignoring scheme, port and path. A null url, or one with no host
        // such as a relative path, gives false. Each configured domain is parsed the same way, so
        // only a full address yields a host to compare.
        val host = Uri.parse(url ?: return false).host ?: return false
        return listOf(BaseBuildConfig.domain, BaseBuildConfig.h5Domain, BaseBuildConfig.openDomain)
            .any { Uri.parse(it).host == host }
    }

    fun getUserAgent(context: Context): String {
        // The token fields are added only when a token is present, while the other fields always
        // are; isApp is a JSON boolean here, whereas getAppUrl sends the string 2.
        val userAgent = JSONObject()
        try {
            val service = ARouter.getInstance().navigation(LoginService::class.java)
            if (!service.getToken().isNullOrEmpty()) {
                userAgent.put("token", service.getToken())
                userAgent.put("appToken", service.getToken())
            }
            userAgent.put("isApp", true)
            userAgent.put("clientType", "app")
            userAgent.put("versionCode", AndroidUtil.get().getAppVersionCode(context).toString())
            userAgent.put("source", "android")
            userAgent.put(
                "appChannel",
                URLEncoder.encode(AndroidUtil.get().getChannel(context), "UTF-8")
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return userAgent.toString()
    }

    /**
     * @title: 给html添加样式
     * @method addHtmlStyle
     */
    fun addHtmlStyle(htmlCode: String?): String {
        // The page gets a viewport that fits the device width and blocks zooming, CSS that keeps
        // images and iframes within the screen width, and a wrapper that breaks long words.
        val html = StringBuffer()
        html.append("<html><head>")
            .append(
                "<meta name=\"viewport\" content=\"width=device-width," +
                        " initial-scale=1.0, user-scalable=no\">"
            )
            .append(
                "<style>img{max-width: 100%; width:auto; height:auto;} iframe{max-width: 100%; width:auto; height:auto; }" +
                        "</style>"
            )
            .append("</head><body><div  style=\"word-break:break-all; word-wrap:break-word;\">")
            .append(htmlCode)
            .append("</div></body></html>")
        return html.toString()
    }

    /**
     * @title: 设置图片点击 fixme 方法名是写死的 openImage
     * @method webImageClick
     */
    fun webImageClick(webView: WebView?, methodName: String?) {
        // The script gives each img element an index in pos and, on tap, passes the image address
        // and that index to openImage on the window object named by methodName. Only images
        // already in the page when this runs get the handler.
        val js =
            "javascript:(function(){var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){imgs[i].pos = i;imgs[i].onclick=function(){window.$methodName.openImage(this.src,this.pos);}}})();"
        webView?.loadUrl(js)
    }

    /**
     * @title: 获取HTML源码
     */
    fun loadHtmlSource(webView: WebView?, methodName: String?) {
        // Sends the html element's innerHTML to showSource on the named window object of whatever
        // page is currently loaded.
        val js =
            "javascript:window.$methodName.showSource(document.getElementsByTagName('html')[0].innerHTML);"
        webView?.loadUrl(js)
    }

    /**
     * @title: 解析html图片地址
     * @method getImageUrlsFromHtml
     */
    fun getImageUrlsFromHtml(htmlCode: String): ArrayList<String>? {
        val imageUrls = ArrayList<String>()
        // Group 1 is an optional quote, group 2 the src value up to a quote, line break or >, and
        // group 3 an image extension or just a word boundary, so src values without a listed
        // extension still match.
        val pattern = Pattern.compile(
            "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r" +
                    ">]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|"
                    + "\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>", Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(htmlCode)
        while (matcher.find()) {
            // group(1) is the optional quote around the src value
            val quote = matcher.group(1)
            val imageUrl: String?
            if (quote != null) {
                // Trims characters at or below a space from both ends of group 1: start moves
                // forward past leading ones first, then endIndex moves back past trailing ones.
                var startOne = 0
                var endIndex = quote.length - 1
                var start = 0
                while (start <= endIndex) {
                    val c = quote[if (startOne == 0) start else endIndex]
                    val isSpace = c <= ' '
                    if (startOne == 0) {
                        if (!isSpace) {
                            startOne = 1
                        } else {
                            start++
                        }
                    } else {
                        if (isSpace) {
                            endIndex--
                        } else {
                            break
                        }
                    }
                }
                val trimmedQuote = quote.subSequence(start, endIndex + 1).toString()
                // An empty trimmed value falls back to the first whitespace-separated word of
                // group 2; otherwise group 2 is taken whole, e.g. src="a.png" gives a.png.
                imageUrl = if (0 == trimmedQuote.length) {
                    (matcher.group(2)).split("\\s+".toRegex()).toTypedArray()[0]
                } else {
                    matcher.group(2)
                }
            } else {
                // without quotes the address ends at the first whitespace
                imageUrl = (matcher.group(2)).split("\\s+".toRegex()).toTypedArray()[0]
            }
            imageUrl?.let {
                imageUrls.add(
                    it
                )
            }
        }
        // When nothing matched, the result is null rather than an empty list, so callers must
        // check for null.
        return if (imageUrls.size == 0) null else imageUrls
    }

    companion object : BaseSingleton<WebHtmlUtil>() {
        override fun creator(): WebHtmlUtil = WebHtmlUtil()
    }
}
