/*
 * Exposes native actions to a web page's JavaScript: each bridge method takes a message, usually
 * JSON text, reads the keys it knows and passes the work to the host activity or to the JumpNative
 * and JumpFlutter helpers. The host is stored once and cast twice. Web-page actions run only when
 * it is a CommWebViewActivity, and the captcha actions only when it is a CodeActivity; with any
 * other host, or none, those calls do nothing. Bridge calls arrive off the main thread, so UI
 * changes are posted with runOnUiThread. mButtonList is the only mutable state, and
 * configNavigation rebuilds it on each call.
 */
package com.brivonex.patient.web.js

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface

import androidx.core.content.ContextCompat

import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.json.getHashMap
import com.lanvalio.comm.util.AndroidUtil
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.basenet.AppInfoData
import com.brivonex.patient.code.BehaviorCaptchaEvent
import com.brivonex.patient.code.CodeActivity
import com.brivonex.patient.jump.JumpFlutter
import com.brivonex.patient.jump.JumpNative
import com.brivonex.patient.web.data.Button
import com.brivonex.patient.web.data.ShareData
import com.brivonex.patient.web.data.ToolbarData
import com.brivonex.patient.web.ui.CommWebViewActivity

import io.flutter.plugins.flutterSchema

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class CommBindingJs(private val activity: BaseBindingTitleActivity<*>? = null) {


    /**
     * Null unless the host is a CommWebViewActivity; most web-page actions go through this
     * reference, so when it is null they do nothing.
     */
    private val activityWeb = activity as? CommWebViewActivity

    /**
     * Null unless the host is a CodeActivity; only the captcha callbacks use it, to read the jump
     * source and to close the page.
     */
    private val activityCodeWeb = activity as? CodeActivity

    /**
     * Holds the toolbar buttons from the latest configNavigation call; it is cleared before
     * refilling, so buttons never pile up across calls.
     */
    private val mButtonList = arrayListOf<Button>()


    /**
     * 验证码回调
     */
    @JavascriptInterface
    fun behaviorCaptchaCallback(msg: Any?) {
        try {
            // msg is turned into text before parsing, so a null msg becomes the text null and
            // fails here with a JSONException, which is caught below.
            val jsObject = JSONObject(msg.toString())
            var randstr: String? = null
            var ticket: String? = null

            // A missing key leaves randstr or ticket null instead of failing, and the event is
            // still posted with whatever was found.
            if (jsObject.has("randstr"))
                randstr = jsObject.getString("randstr")
            if (jsObject.has("ticket"))
                ticket = jsObject.getString("ticket")
            // The event is posted before the page closes and carries the CodeActivity's jump
            // source; with any other host that source is null.
            EventBus.getDefault().post(
                BehaviorCaptchaEvent(
                    randstr,
                    ticket,
                    activityCodeWeb?.mJumpSource
                )
            )
            // finish is posted to the UI thread because this method runs on the bridge thread.
            activityCodeWeb?.apply {
                runOnUiThread {
                    finish()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭验证
     */
    @JavascriptInterface
    fun closeBehaviorCaptcha(msg: Any?) {
        // Closes the captcha page without posting any event; msg is not read.
        activityCodeWeb?.apply {
            runOnUiThread {
                finish()
            }
        }
    }

    /**
     * 跳转到指定页面
     */
    @JavascriptInterface
    fun gotoUrl(msg: Any?) {
        // A JavaScript null can arrive as null or as the text null; both are dropped before
        // parsing.
        if (msg == null || msg.toString() == "null") return
        try {
            val jsonObject = JSONObject(msg.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                // Routing runs on the UI thread with the web activity as context; without a url
                // key nothing happens.
                activityWeb?.runOnUiThread {
                    JumpNative.get().jumpToPage(url,activityWeb)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * 跳转到首页
     */
    @JavascriptInterface
    fun gotoHome(msg: Any) {
        try {
            activityWeb?.runOnUiThread {
                // The web page closes first, then Flutter is asked for home tab 0; both result
                // callbacks are empty, so the page never learns whether the switch worked. msg is
                // not read.
                activityWeb.finishActivity()
                JumpFlutter.get().apply {
                    flutterApi?.gotoSpecifiedTabHome(0L, object : flutterSchema.VoidResult {
                        override fun error(error: Throwable) {

                        }

                        override fun success() {

                        }
                    })
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * 指定 tab 跳转首页
     */
    @JavascriptInterface
    fun gotoSpecifiedTabHome(msg: Any) {
        // Example: {"tabIndex": 2} closes this page and opens home tab 2, passed to Flutter as a
        // Long. Without tabIndex nothing happens, and the page stays open.
        val jsonObject = JSONObject(msg.toString())
        try {
            if (jsonObject.has("tabIndex")) {
                activityWeb?.runOnUiThread {
                    activityWeb.finishActivity()
                    JumpFlutter.get().apply {
                        flutterApi?.gotoSpecifiedTabHome(jsonObject.getInt("tabIndex")
                            .toLong(), object : flutterSchema.VoidResult {
                                override fun error(error: Throwable) {

                                }

                                override fun success() {

                                }
                            })
                    }
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    @JavascriptInterface
    fun goBack(msg: Any) {
        try {
            activityWeb?.runOnUiThread {
                // Delegates to the activity's own goBack; msg is not read.
                activityWeb.goBack()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun webFinish(msg: Any) {
        try {
            activityWeb?.runOnUiThread {
                // Only closes the web page; unlike gotoHome, no home tab is opened.
                activityWeb.finishActivity()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    @JavascriptInterface
    fun setTitle(msg: Any) {
        // The three keys are applied independently, so a message may carry any subset;
        // {"title":"A"} changes only the title text and leaves visibility alone.
        val jsonObject = JSONObject(msg.toString())
        try {
            if (jsonObject.has("hidden")) {
                val hidden = jsonObject.getBoolean("hidden")
                activity?.runOnUiThread {
                    activity?.baseRootDelegate?.apply {
                        // hidden true removes the title bar from layout with GONE; false shows it
                        // again.
                        titleBar?.visibility = if (hidden) View.GONE else View.VISIBLE
                    }
                }
            }
            if (jsonObject.has("title")) {
                val title = jsonObject.getString("title")
                activity?.runOnUiThread {
                    activity?.baseRootDelegate?.apply {
                        titleBar?.setTitle(title)
                    }
                }
            }
            if (jsonObject.has("hiddenStateBar")) {
                val hiddenStateBar = jsonObject.getBoolean("hiddenStateBar")
                // The flag is inverted: hiddenStateBar true calls initImmersionBar(false).
                activity?.runOnUiThread { activity?.initImmersionBar(!hiddenStateBar) }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun configNavigation(msg: Any) {
        // The message is mapped onto ToolbarData; the list is rebuilt on the bridge thread, then
        // read on the UI thread.
        val toolbarData = JsonUtil.parseJsonToObj(msg.toString(), ToolbarData::class.java)
        mButtonList.clear()
        toolbarData?.apply {
            buttons?.let { mButtonList.addAll(it) }
        }
        activityWeb?.runOnUiThread {
                toolbarData?.apply {
                    // The title is set only when titleItem is present, but the buttons are always
                    // pushed, so a message without buttons clears them.
                    titleItem?.let { activityWeb.setToolbarTitle(it) }
                }
                activityWeb.setToolbarButton(mButtonList)
        }
    }

    @JavascriptInterface
    fun appLogin(msg: Any) {
        try {
            var triggerAction: String = ""
            var triggerModule: String = ""
            var doctorId: String = ""
            var communityId: String = ""
            // A text check gates parsing: unless both triggerAction and triggerModule appear
            // somewhere in msg, all four values stay empty strings.
            if (msg.toString().contains("triggerAction") && msg.toString().contains("triggerModule")){
                val jsonObject = JSONObject(msg.toString())
                if (jsonObject.has("triggerAction"))
                    triggerAction = jsonObject.getString("triggerAction")
                if (jsonObject.has("triggerModule"))
                    triggerModule = jsonObject.getString("triggerModule")
                if (jsonObject.has("doctorId"))
                    doctorId = jsonObject.getString("doctorId")
                if (jsonObject.has("communityId"))
                    communityId = jsonObject.getString("communityId")
            }
            // The login jump is built on the bridge thread; only passing it to the activity
            // happens on the UI thread.
            val jumpLogin = JumpFlutter.get().goToLoginPage(
                triggerModule,
                triggerAction,
                doctorId,
                communityId
            )
            activityWeb?.runOnUiThread {
                activityWeb.gotoLoginView(
                    jumpLogin
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    @JavascriptInterface
    fun appLogout(msg: Any) {
        // Clears token and userId both in JumpNative's app info, if it is set, and in AppInfoData,
        // so later transmitLoginInfo calls return empty values. The page itself is not changed.
        JumpNative.get().mAppInfo?.token =""
        JumpNative.get().mAppInfo?.userId = ""
        AppInfoData.get().apply{
            token = ""
            userId = ""
        }
    }

    @JavascriptInterface
    fun goSystemBrowser(msg: Any) {
        val jsonObject = JSONObject(msg.toString())
        try {
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                // An empty url is skipped. Otherwise an ACTION_VIEW intent opens the link outside
                // the WebView, and only when the host is the web activity.
                if (url.isNotEmpty()) {
                    val uri: Uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    activityWeb?.let {
                        ContextCompat.startActivity(
                            it, intent, null
                        )
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun hiddenShare(msg: Any) {
        // hidden defaults to false, so a message without that key goes to the show branch.
        var hidden = false
        val jsonObject = JSONObject(msg.toString())
        if (jsonObject.has("hidden"))
            hidden = jsonObject.getBoolean("hidden")
        try {
            activityWeb?.runOnUiThread {
                if (hidden)
                    activityWeb.hiddenShareBtn()
                else {
                    // shareList wins over share. shareList is passed on as raw JSON text with an
                    // optional icon name. share is parsed into ShareData and stored before the
                    // button is shown. With neither key, nothing changes.
                    if (jsonObject.has("shareList")){
                        val shareList = jsonObject.getString("shareList")
                        var shareIconName: String? = null
                        if (jsonObject.has("shareIconName")){
                            shareIconName = jsonObject.getString("shareIconName")
                        }
                        activityWeb.showNewShareBtn(shareList,shareIconName)
                    } else if (jsonObject.has("share")) {
                        val shareData = JsonUtil.parseJsonToObj(jsonObject.getString("share"), ShareData::class.java)
                        activityWeb.makeShareData(shareData)
                        activityWeb.showShareBtn()
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    @JavascriptInterface
    fun appShare(msg: Any) {
        try {
            // The share data is stored before the dialog opens, so the dialog shows this message's
            // data; these calls are not posted to the UI thread.
            val shareData = JsonUtil.parseJsonToObj(msg.toString(), ShareData::class.java)
            activityWeb?.makeShareData(shareData)
            activityWeb?.showShareDialog()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun appNewShare(msg: Any) {
        // shareList must be present; org.json's getString throws when the key is missing, and the
        // list is passed on as raw JSON text.
        val shareList = JSONObject(msg.toString()).getString("shareList")
        try {
            activityWeb?.showWebShareDialog(shareList)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    @JavascriptInterface
    fun applePay(msg: Any) {
    }

    @JavascriptInterface
    fun finishTransaction(msg: Any) {
    }

    //微信支付
    @JavascriptInterface
    fun appWXPayStart(msg: Any) {
    }

    @JavascriptInterface
    fun showDoctorHead(msg: Any) {
        // Without doctorHeadUrl nothing happens; otherwise the URL goes to the web activity's
        // header on the UI thread.
        val jsonObject = JSONObject(msg.toString())
        try {
            if (jsonObject.has("doctorHeadUrl")) {
                val doctorHeadUrl = jsonObject.getString("doctorHeadUrl")
                activityWeb?.runOnUiThread {
                    activityWeb.showDoctorHeader(doctorHeadUrl)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 获取设备权限
     */
    @JavascriptInterface
    fun getDeviceAuth(msg: Any?) {
        if (msg == null || msg.toString() == "null") return
        var callBackMethod: String? = null
        try {
            // Same as activityWeb: the host cast to CommWebViewActivity, or null.
            val obActivity = if(activity is CommWebViewActivity){ activity as? CommWebViewActivity }else{ null }
            val jsonObject = JSONObject(msg.toString())
            if (jsonObject.has("callBackMethod"))
                callBackMethod = jsonObject.getString("callBackMethod")
            // Without a callback name no permission is requested.
            if (callBackMethod.isNullOrEmpty()) return
            // Only whether a key exists counts, not its value. Each key found triggers its own
            // request with the same callback, so {"camera":1,"audio":1,"callBackMethod":"cb"}
            // makes two requests, audio first, because the keys are checked in this fixed order.
            if (jsonObject.has("video"))
                obActivity?.getPermissionX("video",callBackMethod)
            if (jsonObject.has("audio"))
                obActivity?.getPermissionX("audio",callBackMethod)
            if (jsonObject.has("camera"))
                obActivity?.getPermissionX("camera",callBackMethod)
            if (jsonObject.has("image"))
                obActivity?.getPermissionX("image",callBackMethod)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 判断是否在app中打开
     */
    @JavascriptInterface
    fun checkInApp(msg: Any): Boolean {

        // Always answers true so the page can tell it is running inside the app; msg is not read.
        return true
    }

    /**
     * 传递登录信息
     */
    @JavascriptInterface
    fun transmitLoginInfo(msg: Any): String {
        // Builds JSON for the page from the current app info. token, isApp, userId and forceIng
        // come out null when JumpNative has no app info, while app, source, versionCode and
        // appChannel are always filled.
        val map = getHashMap()
        map["token"] = JumpNative.get().mAppInfo?.token
        map["isApp"] = JumpNative.get().mAppInfo?.isApp
        map["app"] = "app"
        map["versionCode"] = AndroidUtil.get().getAppVersionCode(AppConfig.application)
        map["source"] = "android"
        map["appChannel"] = AndroidUtil.get().getChannel(AppConfig.application)
        map["userId"] = JumpNative.get().mAppInfo?.userId
        map["forceIng"] = JumpNative.get().mAppInfo?.forceIng
        map["forceIng"] = JumpNative.get().mAppInfo?.forceIng
        return JsonUtil.parseObjToJson(map)
    }
    
    @JavascriptInterface
    fun downloadFile(msg: Any?) {
        // A missing url or type defaults to an empty string.
        val jsonObject = JSONObject(msg.toString())
        var url = ""
        if (jsonObject.has("url")) url = jsonObject.getString("url")
        var type = ""
        if (jsonObject.has("type")) type = jsonObject.getString("type")
        
        val obActivity = if(activity is CommWebViewActivity) activity as? CommWebViewActivity else null
        // The url goes to the web activity's saveImage on the UI thread; with any other host
        // nothing happens.
        obActivity?.runOnUiThread { 
            if(type == "image") {
                obActivity.saveImage(url)
            } else {
                obActivity.saveImage(url)
            }
    }

    }
    
}
