/*
 * Helpers for a WebView host. They build page URLs and a JSON string that carry the app's token,
 * version code and channel, wrap HTML fragments in a page sized for phones, inject JavaScript that
 * calls back into a named interface object, and pull image addresses out of HTML with a regex.
 * Session data is read from the JumpNative singleton and version and channel from AndroidUtil on
 * each call, so the values reflect the moment of the call. The class is reached through its
 * companion, which extends BaseSingleton and supplies creator().
 */
package com.brivonex.patient.web.utils

import android.content.Context
import android.webkit.WebView
import com.lanvalio.comm.BaseSingleton
import com.lanvalio.comm.util.AndroidUtil
import com.brivonex.patient.jump.JumpNative
import java.net.URLEncoder
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

class WebHtmlUtil {

    companion object : BaseSingleton<WebHtmlUtil>() {
        override fun creator(): WebHtmlUtil = WebHtmlUtil()
    }

    /**
     * 获取内嵌url
     */
    fun getAppUrl(url: String?, context: Context): String? {
        val sb = StringBuffer()
        sb.append(url)
        // A null url is appended by StringBuffer as the text null and is then followed by ?.
        if (url != null && url.contains("?")) {
            // An existing query string is extended with &, and otherwise ? starts one: a/b?x=1
            // becomes a/b?x=1&token=... .
            sb.append("&")
        } else {
            sb.append("?")
        }
        // token and appToken carry the same value, which is an empty string when no app info is
        // held. Each value is URL-encoded as UTF-8 so that reserved characters keep the query
        // intact.
        sb.append("token=")
                .append(URLEncoder.encode((JumpNative.get() as JumpNative).mAppInfo?.token
                        ?: "", "UTF-8"))
                .append("&appToken=").append(URLEncoder.encode((JumpNative.get() as JumpNative).mAppInfo?.token
                ?: "", "UTF-8"))
                .append("&isApp=" + URLEncoder.encode("2", "UTF-8"))
                .append("&clientType=" + URLEncoder.encode("app", "UTF-8"))
                .append("&versionCode=" + URLEncoder.encode((AndroidUtil.get() as AndroidUtil).getAppVersionCode(context)
                        .toString(), "UTF-8"))
                .append("&source=" + URLEncoder.encode("android", "UTF-8"))
                .append("&appChannel=" + URLEncoder.encode((AndroidUtil.get() as AndroidUtil).getChannel(context), "UTF-8"))
                .append("&forceIng=" + URLEncoder.encode("false", "UTF-8"))

        return sb.toString()

    }

    /**
     * 生成包含应用信息的JSON字符串
     */
    fun getUserAgent(context: Context): String {

        val json = JSONObject()
        try {
            // JSONObject.put with a null value removes the key, so with no app info the token,
            // appToken and isApp keys are absent rather than null.
            json.put("token", (JumpNative.get() as JumpNative).mAppInfo?.token)
            json.put("appToken", (JumpNative.get() as JumpNative).mAppInfo?.token)
            json.put("isApp", (JumpNative.get() as JumpNative).mAppInfo?.isApp)
            json.put("clientType", "app")
            json.put("versionCode", (AndroidUtil.get() as AndroidUtil).getAppVersionCode(context)
                    .toString())
            json.put("source", "android")
            // Only appChannel is URL-encoded; the other values are stored as they are.
            json.put("appChannel", URLEncoder.encode((AndroidUtil.get() as AndroidUtil).getChannel(context), "UTF-8"))
        } catch (e: JSONException) {
            // A failed put is only printed, so the returned JSON still holds the keys added before
            // it.
            e.printStackTrace()
        }

        return json.toString()

    }

    /**
     * 给Html内容添加meta属性，适配手机设备屏幕
     * */
    fun addHtmlStyle(html: String?): String {
        val result = StringBuffer()
        result.append("<html>")
        result.append("<head>")
        // The viewport ties the page width to the device and disables zoom. The style caps images
        // and iframes at the container width so fragments do not overflow sideways.
        result.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">")
        result.append("<style>img{max-width: 100%; width:auto; height:auto;} iframe{max-width: 100%; width:auto; height:auto; }</style>")
        result.append("</head>")
        // word-break lets long unbroken text such as URLs wrap inside the width.
        result.append("<body><div  style=\"word-break:break-all; word-wrap:break-word;\">")
        result.append(html)
        result.append("</div></body></html>")
        return result.toString()
    }

    /**
     *加载js，用于webview中的图片预览
     */
    fun webImageClick(view: WebView?, interfaceName: String?) {
        // Each img gets a pos property holding its index in document order, and a click calls
        // openImage(src, pos) on the interface registered under interfaceName. Only images present
        // when this runs are wired up, so it belongs after the page has loaded.
        val js = ("javascript:(function(){"
                + "var imgs=document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].pos = i;"
                + "imgs[i].onclick=function(){"
                + "window." + interfaceName
                + ".openImage(this.src,this.pos);"
                + "}" + "}" + "})();")
        view?.loadUrl(js)
    }

    /**
     *加载js，用于处理网页返回值
     */
    fun loadHtmlSource(view: WebView?, interfaceName: String?) {

        // Passes the root element's inner HTML to showSource on the named interface, which must
        // already be registered on the WebView.
        val js = "javascript:window." + interfaceName + ".showSource(document.getElementsByTagName('html')[0].innerHTML);"
        view?.loadUrl(js)
    }

    /**
     * 从Html中提取图片地址，没有时返回null
     */
    fun getImageUrlsFromHtml(htmlCode: String): ArrayList<String>? {
        val imageSrcs = ArrayList<String>()
        // Group 1 is the optional quote and group 2 the address, which ends in a listed image
        // extension or at a word boundary. For example, <img src="a/b.png"> yields a/b.png.
        val regex = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>"
        val matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
                .matcher(htmlCode)
        var quote: String?
        var src: String?
        while (matcher.find()) {
            quote = matcher.group(1)
            // Without a quote, group 2 is split and its first piece is kept; a quoted address is
            // used as matched.
            src = if (quote == null || quote.trim { it <= ' ' }.isEmpty()) {
                matcher.group(2).split("//s+").toTypedArray()[0]
            } else {
                matcher.group(2)
            }
            if (src != null) imageSrcs.add(src)
        }

        // Returns null rather than an empty list when nothing matched, so callers must check for
        // null.
        return if (imageSrcs.isEmpty()) null else imageSrcs
    }
}
