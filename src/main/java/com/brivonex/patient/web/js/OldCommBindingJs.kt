/*
 * Connects JavaScript calls from a web page to the Android activity that hosts it. Each
 * @JavascriptInterface method reads optional keys from a JSON string, checking each with has(),
 * and passes the values to the host screen, the native or Flutter navigation helpers, or the event
 * bus. The host is given as a general title activity and cast once, at construction, into a
 * web-screen view and a captcha-screen view. Bridge calls arrive on a background thread, so most
 * screen changes are posted with runOnUiThread.
 */
package com.brivonex.patient.web.js

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.patient.code.BehaviorCaptchaEvent
import com.brivonex.patient.code.CodeActivity
import com.brivonex.patient.jump.JumpFlutter
import com.brivonex.patient.jump.JumpNative
import com.brivonex.patient.web.data.ShareData
import com.brivonex.patient.web.ui.CommWebViewActivity
import io.flutter.plugins.flutterSchema
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * With the default null host no screen is touched, but the captcha callback still posts its event
 * and logout still clears the shared session fields.
 */
class OldCommBindingJs(@JvmField val activity: BaseBindingTitleActivity<*>? = null) {


    /**
     * Safe cast: null unless the host is a CommWebViewActivity, so web-only methods then do
     * nothing to the screen.
     */
    @JvmField
    val activityWeb: CommWebViewActivity? = activity as? CommWebViewActivity
    /**
     * Null unless the host is a CodeActivity; only the captcha methods use it.
     */
    @JvmField
    val activityCodeWeb: CodeActivity? = activity as? CodeActivity

    @JavascriptInterface
    fun behaviorCaptchaCallback(msg: String) {
        msg.toString()
        try {
            var randstr: String? = null
            var ticket: String? = null
            // A missing key leaves its value null; for example {"ticket":"t"} gives randstr null
            // and ticket "t".
            val bean = JSONObject(msg)
            if (bean.has("randstr")) randstr = bean.getString("randstr")
            if (bean.has("ticket")) ticket = bean.getString("ticket")
            // The event is posted even when the host is not a CodeActivity, and its jump source is
            // then null.
            EventBus.getDefault().post(
                BehaviorCaptchaEvent(
                    randstr,
                    ticket,
                    activityCodeWeb?.mJumpSource
                )
            )
            // The captcha screen is closed only after the event has been posted.
            activityCodeWeb?.runOnUiThread {
                activityCodeWeb?.finish()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 后台网页关闭验证码事件
    @JavascriptInterface
    fun closeBehaviorCaptcha(msg: String) {
        // The argument is ignored; only the captcha screen is closed.
        activityCodeWeb?.runOnUiThread {
            activityCodeWeb?.finish()
        }
    }

    /**
     * 前台跳转原生页面
     */
    @JavascriptInterface
    fun gotoUrl(json: String?) {
        // Returns on a real null and also on the literal text "null".
        if (json == null || json.toString() == "null") return
        try {
            val bean = JSONObject(json.toString())
            var url: String? = null
            // An empty "url" value is still forwarded; only a missing key skips the jump.
            if (bean.has("url")) {
                url = bean.getString("url")
                activityWeb?.runOnUiThread {
                    JumpNative.get().jumpToPage(url, activityWeb)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 前台跳转原生登录页面
     */
    @JavascriptInterface
    fun appLogin(json: String?) {
        try {
            var module = ""
            var action = ""
            var doctorId = ""
            var communityId = ""
            // Both words only have to appear somewhere in the raw text before the string is
            // parsed. Otherwise all four values stay empty and the login page still opens; a null
            // argument becomes "null" and takes that path.
            if (json.toString().contains("triggerAction") && json.toString()
                    .contains("triggerModule")
            ) {
                val bean = JSONObject(json.toString())
                if (bean.has("triggerAction")) action = bean.getString("triggerAction")
                if (bean.has("triggerModule")) module = bean.getString("triggerModule")
                if (bean.has("doctorId")) doctorId = bean.getString("doctorId")
                if (bean.has("communityId")) communityId = bean.getString("communityId")
            }
            // The login URL is built even when there is no web host to show it.
            val url = JumpFlutter.get().goToLoginPage(module, action, doctorId, communityId)
            activityWeb?.runOnUiThread {
                activityWeb?.gotoLoginView(url)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 前台注销登录
     */
    @JavascriptInterface
    fun appLogout(msg: Any) {
        msg.toString()
        // Clears the token and userId on the shared app info without touching the screen; the
        // argument is ignored.
        JumpNative.get().mAppInfo?.token = ""
        JumpNative.get().mAppInfo?.userId = ""
    }

    /**
     * 前台分享信息配置
     */
    @JavascriptInterface
    fun appShare(json: String) {
        try {
            // The parsed data may be null and is passed on as it is. The dialog is then shown
            // directly, not posted to the main thread.
            val shareData: ShareData? = JsonUtil.parseJsonToObj(json, ShareData::class.java)
            activityWeb?.makeShareData(shareData)
            activityWeb?.showShareDialog()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 前台分享信息隐藏
     */
    @JavascriptInterface
    fun hiddenShare(json: String) {
        // The string is parsed before the try, and "hidden" defaults to false when absent.
        val bean = JSONObject(json)
        var hidden = false
        if (bean.has("hidden")) hidden = bean.getBoolean("hidden")
        try {
            activityWeb?.runOnUiThread {
                // {"hidden":true} hides the title bar's right view. {} shows the share button and
                // leaves the share data unchanged.
                if (hidden) {
                    activityWeb?.baseRootDelegate?.titleBar?.rightView?.gone()
                } else {
                    if (bean.has("share")) {
                        // Android's getString turns a nested object into its JSON text, which is
                        // then parsed into ShareData.
                        val shareData: ShareData? =
                            JsonUtil.parseJsonToObj(bean.getString("share"), ShareData::class.java)
                        activityWeb?.makeShareData(shareData)
                    }
                    activityWeb?.showShareBtn()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 前台打开外部浏览器
     */
    @JavascriptInterface
    fun goSystemBrowser(json: String) {
        val bean = JSONObject(json)
        try {
            // Runs only when "url" is present and not empty; the parsed URI opens in whatever app
            // handles ACTION_VIEW.
            if (bean.has("url") && bean.getString("url").isNotEmpty()) {
                val uri: Uri = Uri.parse(bean.getString("url"))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                activityWeb?.let {
                    ContextCompat.startActivity(it, intent, null)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 前台回到首页
     */
    @JavascriptInterface
    fun goHome(json: String?) {
        try {
            activityWeb?.runOnUiThread {
                // The web screen is closed first, then Flutter is asked to switch to tab 0. Both
                // result callbacks are empty, so a failure is not reported.
                activityWeb?.finishActivity()
                JumpFlutter.get().flutterApi.gotoSpecifiedTabHome(0,
                    object : flutterSchema.VoidResult {
                        override fun error(error: Throwable) {
                        }

                        override fun success() {
                        }
                    })
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * 前台控制app标题的显示
     */
    @JavascriptInterface
    fun appTitle(json: String?) {
        // The three keys are optional and independent, and each present key posts its own UI task
        // in the order written. This uses the general host, so it works for any title activity.
        val bean = JSONObject(json.toString())
        try {
            if (bean.has("hidden")) {
                val hidden = bean.getBoolean("hidden")
                activity?.runOnUiThread {
                    activity?.baseRootDelegate?.titleBar?.visibility =
                        if (hidden) View.GONE else View.VISIBLE
                }
            }

            if (bean.has("title")) {
                val title = bean.getString("title")
                activity?.runOnUiThread {
                    activity?.baseRootDelegate?.titleBar?.title = title
                }
            }

            if (bean.has("hiddenStateBar")) {
                val hiddenStateBar = bean.getBoolean("hiddenStateBar")
                activity?.runOnUiThread {
                    // The flag is inverted: {"hiddenStateBar":true} calls initImmersionBar(false).
                    activity?.initImmersionBar(!hiddenStateBar) //true 显示，false 隐藏
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 前台关闭当前Activity
     */
    @JavascriptInterface
    fun webFinish(json: String?) {
        try {
            // The argument is ignored; only the web screen is closed.
            activityWeb?.runOnUiThread {
                activityWeb?.finishActivity()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 前台显示医生的头像
     */
    @JavascriptInterface
    fun showDoctorHead(json: String) {
        val bean = JSONObject(json)
        try {
            if (bean.has("doctorHeadUrl")) {
                // The "doctorHeadUrl" value is passed on unchanged; nothing happens without that
                // key.
                val progress = bean.getString("doctorHeadUrl")
                activityWeb?.runOnUiThread {
                    activityWeb?.showDoctorHeader(progress)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 前台回到上一页
     */
    @JavascriptInterface
    fun goBack(json: String) {
        try {
            activityWeb?.runOnUiThread {
                // Back navigation is left to the web activity's own goBack.
                activityWeb?.goBack()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     *获取 权限申请
     */
    @JavascriptInterface
    fun getDeviceAuth(json: String) {
        try {
            var callBackMethod: String? = null
            val activity = activity
            // The cast is repeated locally, so permission requests need a CommWebViewActivity
            // host.
            val webActivity =
                if (activity is CommWebViewActivity) activity as CommWebViewActivity
                else null
            val bean = JSONObject(json)

            if (bean.has("callBackMethod")) {
                callBackMethod = bean.getString("callBackMethod")
            }
            // Without a non-empty callback name, no permission is requested.
            if (callBackMethod == null || callBackMethod.isEmpty()) {
                return
            }
            // Only the presence of each key counts, not its value. For example
            // {"callBackMethod":"cb","audio":0,"image":1} makes two requests, audio then image,
            // both with "cb".
            if (bean.has("video") && webActivity != null) {
                webActivity.getPermissionX("video", callBackMethod)
            }
            if (bean.has("audio") && webActivity != null) {
                webActivity.getPermissionX("audio", callBackMethod)
            }
            if (bean.has("camera") && webActivity != null) {
                webActivity.getPermissionX("camera", callBackMethod)
            }
            if (bean.has("image") && webActivity != null) {
                webActivity.getPermissionX("image", callBackMethod)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
