/*
 * Exposes two methods to page JavaScript through a WebView binding; each logs the raw message and
 * posts a BehaviorCaptchaEvent on the default EventBus, where subscribers receive the captcha
 * outcome.
 */
package com.brivonex.web_export.js

import android.webkit.JavascriptInterface

import com.elvishew.xlog.XLog
import com.brivonex.web_export.event.BehaviorCaptchaEvent

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述：绑定js
 */
class CommBindingJsExport {
    @JavascriptInterface()
    fun behaviorCaptchaCallback(msg: Any) {
        XLog.d(msg.toString())
        // Malformed JSON is caught and printed, so no event is posted for it.
        try {
            val jsonObject = JSONObject(msg.toString())
            // A missing key gives null instead of throwing; a present non-string value is
            // converted to its string form.
            val randstr = if (jsonObject.has("randstr")) jsonObject.getString("randstr") else null
            val ticket = if (jsonObject.has("ticket")) jsonObject.getString("ticket") else null
            EventBus.getDefault().post(BehaviorCaptchaEvent(randstr, ticket))
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface()
    fun closeBehaviorCaptcha(msg: Any) {
        XLog.d(msg.toString())
        // Null fields with closeClick true let subscribers tell a dismissal from a result.
        EventBus.getDefault().post(BehaviorCaptchaEvent(null, null, true))
    }
}
