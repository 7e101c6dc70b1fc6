/*
 * Exposes methods that JavaScript in a WebView can call, each taking a JSON text argument, and
 * turns those calls into native actions. The actions cover navigation, closing or stepping back in
 * the page, title and status bar changes, toolbar buttons, share buttons and dialogs, login and
 * logout, the system browser, permission requests and file saving; one method returns login
 * details as JSON. Most methods parse the argument with JSONObject, read optional keys guarded by
 * has(), and post UI work with runOnUiThread, because bridge calls arrive on a background thread.
 * Page actions go through activityWeb, while title and status bar changes use the wider activity
 * field. configNavigation is the only method that keeps state between calls, in mButtonList.
 */
package com.brivonex.web.js

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.json.getHashMap
import com.lanvalio.comm.util.AndroidUtil
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.jump.JumpUtil
import com.brivonex.login_export.service.LoginService
import com.brivonex.web.data.Button
import com.brivonex.web.data.ShareData
import com.brivonex.web.data.ToolbarData
import com.brivonex.web.ui.CommWebViewActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * 与Android原生交互
 */
class CommBindingJs(activity: BaseBindingTitleActivity<*>? = null) {

    /**
     * Null when the activity passed in is null or is not a CommWebViewActivity, so every call
     * routed through it silently does nothing in that case.
     */
    private val activityWeb: CommWebViewActivity? = activity as? CommWebViewActivity  //webView

    /**
     * Kept as the base type so setTitle can change the title bar and status bar on any
     * BaseBindingTitleActivity, not only the web page screen.
     */
    private val activity: BaseBindingTitleActivity<*>? = activity

    /**
     * Holds the buttons from the latest configNavigation call; it is cleared on each call, so the
     * toolbar reflects only the last set sent.
     */
    private val mButtonList = ArrayList<Button>() //工具菜单列表

    /**
     * H5跳转指定页面
     */
    @JavascriptInterface
    fun gotoUrl(msg: Any?) {
        // A JavaScript null can arrive either as null or as the text "null"; both end the call
        // before any parsing.
        if (msg == null || msg.toString() == "null") {
            return
        }
        try {
            val jsonObject = JSONObject(msg.toString())
            Log.d("gotoUrl ======", jsonObject.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                // Navigation is posted to the UI thread because bridge methods run on a background
                // thread; without a CommWebViewActivity the url is read but not opened.
                activityWeb?.runOnUiThread { JumpUtil.get().jumpTo(url) }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 回到首页
     */
    @JavascriptInterface
    fun gotoHome(msg: Any) {
        Log.d("H5 回调原生 首页 =====", msg.toString())
        try {
            // The page is closed first and home is opened after it, both inside one UI-thread
            // task, so the two steps keep that order.
            activityWeb?.run {
                runOnUiThread {
                    finishActivity()
                    JumpUtil.get().jumpToHomePage()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun gotoSpecifiedTabHome(msg: Any) {
        Log.d("H5 回调原生指定的 首页 =====", msg.toString())
        val jsonObject = JSONObject(msg.toString())
        try {
            if (jsonObject.has("tabIndex")) {
                val tabIndex = jsonObject.getInt("tabIndex")
                activityWeb?.runOnUiThread {
                    activityWeb.finishActivity()
                    // Only index 0 opens home and 1 opens the mine page; any other value just
                    // closes the page, e.g. {"tabIndex":2} finishes without navigating anywhere.
                    when (tabIndex) {
                        0 -> JumpUtil.get().jumpToHomePage()
                        1 -> JumpUtil.get().jumpToMinePage()
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * h5返回按钮上一个页面
     */
    @JavascriptInterface
    fun goBack(msg: Any) {
        Log.d("H5 回调原生 返回上一页 =====", msg.toString())
        try {
            // Delegates to the activity's own goBack on the UI thread, which decides what going
            // back means for the page.
            activityWeb?.runOnUiThread { activityWeb.goBack() }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭webView
     */
    @JavascriptInterface
    fun webFinish(msg: Any) {
        Log.d("H5 回调原生 关闭webView =====", msg.toString())
        try {
            activityWeb?.runOnUiThread { activityWeb.finishActivity() }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 设置导航栏title
     */
    @JavascriptInterface
    fun setTitle(msg: Any) {
        Log.d("H5回调原生设置导航栏title =====", msg.toString())
        val jsonObject = JSONObject(msg.toString())
        try {
            // Each key is handled on its own, so one message can change several things, e.g.
            // {"hidden":true,"title":"A"} hides the bar and still sets its title to A.
            if (jsonObject.has("hidden")) {
                val hidden = jsonObject.getBoolean("hidden")
                activity?.runOnUiThread {
                    activity.baseRootDelegate.titleBar?.visibility =
                        if (hidden) View.GONE else View.VISIBLE
                }
            }
            if (jsonObject.has("title")) {
                val title = jsonObject.getString("title")
                activity?.runOnUiThread {
                    activity.baseRootDelegate.titleBar?.setTitle(title)
                }
            }
            if (jsonObject.has("hiddenStateBar")) { //沉浸式状态栏
                val hiddenStateBar = jsonObject.getBoolean("hiddenStateBar")
                // The flag is inverted before use: hiddenStateBar true passes false to
                // initImmersionBar, and false passes true.
                activity?.runOnUiThread { activity.initImmersionBar(!hiddenStateBar) }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 设置顶部标题栏信息
     */
    @JavascriptInterface
    fun configNavigation(msg: Any) {
        Log.d("H5顶部标题栏信息==", "toolbar$msg")
        // When parsing yields null, the button list stays empty and the title is untouched, but
        // setToolbarButton still receives the empty list.
        val toolbarInfo: ToolbarData? =
            JsonUtil.parseJsonToObj(msg.toString(), ToolbarData::class.java)
        // The list is cleared and refilled on the bridge thread, before the UI task runs, and that
        // same list instance is then handed to setToolbarButton.
        mButtonList.clear()
        toolbarInfo?.run {
            buttons?.run {
                mButtonList.addAll(this)
            }
        }
        activityWeb?.runOnUiThread {
            toolbarInfo?.run {
                titleItem?.run {
                    activityWeb.setToolbarTitle(this)
                }
            }
            activityWeb?.setToolbarButton(mButtonList)
        }
    }


    /**
     * 拉起登录
     */
    @JavascriptInterface
    fun appLogin(msg: Any) {
        Log.d("H5回调原生 拉起登录页面 ====== ", msg.toString())
        try {
            var action = ""
            var module = ""
            var doctorId = ""
            var communityId = ""
            // Fields are read only when the raw text contains both triggerAction and
            // triggerModule; otherwise every extra stays an empty string, e.g. {"doctorId":"7"}
            // alone sends an empty doctor id.
            if (msg.toString().contains("triggerAction") && msg.toString()
                    .contains("triggerModule")
            ) {
                val jsonObj = JSONObject(msg.toString())
                if (jsonObj.has("triggerAction")) {
                    action = jsonObj.getString("triggerAction")
                }
                if (jsonObj.has("triggerModule")) {
                    module = jsonObj.getString("triggerModule")
                }
                if (jsonObj.has("doctorId")) {
                    doctorId = jsonObj.getString("doctorId")
                }
                if (jsonObj.has("communityId")) {
                    communityId = jsonObj.getString("communityId")
                }
            }
            // All four extras are always put, empty or not, so the login service receives the same
            // set of keys on every call.
            val bundle = Bundle()
            bundle.putString("TRIGGER_ACTION", action)
            bundle.putString("TRIGGER_MODULE", module)
            bundle.putString("LOGIN_DOCTOR_ID", doctorId)
            bundle.putString("LOGIN_COMMUNITY_ID", communityId)
            // The login service is looked up through ARouter on each call and given the bundle;
            // gotoLoginView on the page screen is then called, without being posted to the UI
            // thread.
            val service: LoginService =
                ARouter.getInstance().navigation(LoginService::class.java)
            service.loginAndRegistration(null, bundle)
            activityWeb?.gotoLoginView()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 退出账号登录
     */
    @JavascriptInterface
    fun appLogout(msg: Any) {
        Log.d("H5回调原生 退出登录 ====== ", msg.toString())
        // Logout goes straight to the login service and does not touch the web page itself.
        val loginService: LoginService = ARouter.getInstance().navigation(
            LoginService::class.java
        )
        loginService.loginOut()
    }

    /**
     * 跳转系统浏览器
     */
    @JavascriptInterface
    fun goSystemBrowser(msg: Any) {
        Log.d("H5 回调原生 跳转系统浏览器 =====", msg.toString())
        val jsonObject = JSONObject(msg.toString())
        try {
            if (jsonObject.has("url")) {
                val uriToParse = jsonObject.getString("url")
                // An empty url is skipped; a non-empty one is opened with ACTION_VIEW so the
                // system picks a handler, using activityWeb as the starting context.
                if (uriToParse.isNotEmpty()) {
                    val uri: Uri = Uri.parse(uriToParse)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    activityWeb?.let {
                        ContextCompat.startActivity(it, intent, null)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 是否显示分享
     */
    @JavascriptInterface
    fun hiddenShare(msg: Any) {
        Log.d("H5回调原生 是否显示导航栏  =====", msg.toString())
        val jsonObject = JSONObject(msg.toString())
        // Without a hidden key the value stays false, so the branches below decide what is shown.
        var hiddenValues = false
        if (jsonObject.has("hidden")) {
            hiddenValues = jsonObject.getBoolean("hidden")
        }
        try {
            activityWeb?.runOnUiThread {
                // Priority is hidden, then shareList, then share; e.g.
                // {"shareList":"x","share":"y"} shows the new share button and ignores share. With
                // none of these keys nothing changes.
                if (hiddenValues) {
                    activityWeb.hiddenShareBtn()
                } else if (jsonObject.has("shareList")) {
                    val shareList = jsonObject.getString("shareList")
                    var shareStr: String? = null
                    if (jsonObject.has("shareIconName")) {
                        shareStr = jsonObject.getString("shareIconName")
                    }
                    activityWeb.showNewShareBtn(shareList, shareStr)
                } else if (jsonObject.has("share")) {
                    val shareStr = jsonObject.getString("share")
                    // The share value is itself JSON text, parsed into ShareData and stored before
                    // the button is shown.
                    val value: ShareData? = JsonUtil.parseJsonToObj(shareStr, ShareData::class.java)
                    activityWeb.makeShareData(value)
                    activityWeb.showShareBtn()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * App分享的通知
     */
    @JavascriptInterface
    fun appShare(msg: Any) {
        Log.d("H5回调原生 拉起分享的通知  =====", msg.toString())
        try {
            // The share data is stored before the dialog is shown; neither call is posted to the
            // UI thread here.
            val value: ShareData? =
                JsonUtil.parseJsonToObj(msg.toString(), ShareData::class.java)
            activityWeb?.makeShareData(value)
            activityWeb?.showShareDialog()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * App分享的新系列
     */
    @JavascriptInterface
    fun appNewShare(msg: Any) {
        Log.d("H5回调原生 拉起分享的通知  =====", msg.toString())
        val jsonObject = JSONObject(msg.toString())
        // Here shareList is read with getString and no has() check, unlike hiddenShare where it is
        // optional.
        val shareList = jsonObject.getString("shareList")
        try {
            activityWeb?.showWebShareDialog(shareList)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 苹果支付
     */
    @JavascriptInterface
    fun applePay(msg: Any) {
        // Only logs the message; no native action follows.
        Log.d("H5 苹果支付 =====", msg.toString())
    }

    /**
     * 苹果支付完成
     */
    @JavascriptInterface
    fun finishTransaction(msg: Any) {
        msg.toString()
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    fun appWXPayStart(msg: Any) {
        msg.toString()
    }

    /**
     * 调起医生名片
     */
    @JavascriptInterface
    fun showDoctorHead(msg: Any) {
        Log.d("H5电话咨询显示医生头像  =====", msg.toString())
        val jsonObject = JSONObject(msg.toString())
        try {
            // The header is shown only when doctorHeadUrl is present; any other message is logged
            // and ignored.
            if (jsonObject.has("doctorHeadUrl")) {
                val doctorUrl = jsonObject.getString("doctorHeadUrl")
                activityWeb?.runOnUiThread {
                    activityWeb.showDoctorHeader(
                        doctorUrl
                    )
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
        if (msg == null || msg.toString() == "null") {
            return
        }
        try {
            // Uses the same cast as activityWeb, so with any other activity type no permission is
            // requested.
            val context = this.activity as? CommWebViewActivity
            val jsonObject = JSONObject(msg.toString())
            var method: String? = null
            if (jsonObject.has("callBackMethod")) {
                method = jsonObject.getString("callBackMethod")
            }
            // A missing or empty callBackMethod ends the call; its name is passed along with every
            // permission request below.
            if (method == null || method.isEmpty()) {
                return
            }
            // Each present key triggers its own request and the key values are never read, so
            // {"callBackMethod":"cb","audio":1,"camera":0} makes two calls, audio then camera.
            if (jsonObject.has("video") && context != null) {
                context.getPermissionX("video", method)
            }
            if (jsonObject.has("audio") && context != null) {
                context.getPermissionX("audio", method)
            }
            if (jsonObject.has("camera") && context != null) {
                context.getPermissionX("camera", method)
            }
            if (jsonObject.has("image") && context != null) {
                context.getPermissionX("image", method)
            }
            if (jsonObject.has("file") && context != null) {
                context.getPermissionX("file", method)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 查页面是否在app中
     */
    @JavascriptInterface
    fun checkInApp(msg: Any): Boolean {
        Log.d("查页面是否在app中===", msg.toString())
        // Always returns true, which the page receives directly as the result of its call.
        return true
    }

    /**
     * 传递用户信息中的token
     */
    @JavascriptInterface
    fun transmitLoginInfo(msg: Any):String {
        // The message is ignored; token, user id and phone come from the login service, and
        // version code and channel come from AndroidUtil for the application context.
        val hashMap = getHashMap()
        val service: LoginService = ARouter.getInstance().navigation(
            LoginService::class.java
        )
        hashMap["token"] = service.getToken()
        hashMap["isApp"] = true
        hashMap["app"] = "app"
        hashMap["versionCode"] = AndroidUtil.get().getAppVersionCode(AppConfig.application)
        hashMap["source"] = "android"
        hashMap["appChannel"] = AndroidUtil.get().getChannel(AppConfig.application)
        hashMap["userId"] = service.getUserId()
        hashMap["forceIng"] = false
        hashMap["phone"] = service.getUserPhone()
        // The map is returned to JavaScript as a JSON string in the same call, not through a
        // callback.
        return JsonUtil.parseObjToJson(hashMap)
    }

    /**
     * h5-保存图片、保存文件
     */
    @JavascriptInterface
    fun downloadFile(msg: Any?): Unit {
        // A missing url or type leaves an empty string, which is passed on as is; saving runs on
        // the UI thread only for a CommWebViewActivity.
        val jsonObject = JSONObject(msg.toString())
        var url = ""
        var type = ""
        if (jsonObject.has("url")) {
            url = jsonObject.getString("url")
        }
        if (jsonObject.has("type")) {
            type = jsonObject.getString("type")
        }
        val context = this.activity as? CommWebViewActivity
        context?.runOnUiThread {
            if (type == "image") {
                context.saveImage(url)
            } else {
                context.saveImage(url)
            }
        }
    }

}
