package com.brivonex.web

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.brivonex.jump.JumpUtil
import com.brivonex.web.ui.CommWebViewActivity
import com.taldania.health.TestBackend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The next activity the app starts (from anywhere), built and resumed. */
fun <T : Activity> nextScreen(type: Class<T>): ActivityController<T> {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    // The start may come after asynchronous work. Peek so the intent stays queued until the wait
    // ends, then take it.
    TestBackend.settle({ app.peekNextStartedActivity() != null })
    val intent = app.nextStartedActivity
    // On a mismatch, the message names the component that was started instead.
    check(intent.component?.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup()
}

/** Opens a link the way the app does (JumpUtil) and returns the in-app page it started. */
fun openPage(url: String): ActivityController<CommWebViewActivity> {
    // The value is discarded; the line runs only for the side effects of reaching the test backend
    // before the page loads.
    TestBackend.server
    JumpUtil.get().jumpTo(url)
    return nextScreen(CommWebViewActivity::class.java)
}

/** A call from the page through the DSBridge object the web view exposes; returns the bridge's answer. */
fun WebView.pageCalls(method: String, data: String): String {
    val bridge = shadowOf(this).getJavascriptInterface("_dsbridge")
    // The bridge's call method is invoked by reflection. data must itself be JSON text: "{}"
    // becomes {"data":{}}.
    val answer = bridge.javaClass.getMethod("call", String::class.java, String::class.java)
        .apply { isAccessible = true }.invoke(bridge, method, "{\"data\":$data}") as String
    // Run what the bridge posted to the main thread before returning.
    shadowOf(Looper.getMainLooper()).idle()
    return answer
}
