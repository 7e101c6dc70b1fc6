package com.brivonex.login

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.login.ui.LoginActivity
import com.brivonex.login_export.service.LoginService
import com.brivonex.web_export.js.CommBindingJsExport
import com.taldania.health.TestBackend
import com.taldania.health.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The steps the login tests share: codes asked for and typed, a code login, the other apps and their answers. */

val loginService: LoginService get() = ARouter.getInstance().navigation(LoginService::class.java)

/** A second passes, on the looper's clock and the wall clock, as a user waits between taps (clickDelay takes taps on one view within 500 ms as one). */
fun waitAMoment() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    Thread.sleep(510)
}

/**
 * On a code screen: [phone] typed, "get code" tapped, the captcha page answers (its JS bridge), the code sent is typed
 * once the screen has the answer (it then clears and focuses the code field).
 */
fun typeCode(screen: Activity, phone: String) {
    screen.findViewById<EditText>(R.id.et_phone_num).setText(phone)
    screen.findViewById<View>(R.id.tv_sms_code).performClick()
    // The captcha dialog must be up before its answer comes, or the answer has no screen to reach.
    TestBackend.settle({ (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("BehaviorCaptchaDialog") != null })
    // Taken before the answer, so a code left from an earlier login is not mistaken for the new
    // one.
    val before = TestBackend.server.lastCode(phone)
    val code = screen.findViewById<EditText>(R.id.et_sms_code)
    // A new bridge instance answers as the captcha page would, with both randstr and ticket, which
    // a code needs.
    CommBindingJsExport().behaviorCaptchaCallback("""{"randstr":"r","ticket":"t"}""")
    // The wait includes focus because the screen clears the field on the answer and would wipe a
    // code typed sooner.
    TestBackend.settle({ TestBackend.server.lastCode(phone) != before && code.isFocused })
    code.setText(TestBackend.server.lastCode(phone))
}

/** Logs [phone] in with a code on [screen] (a new LoginActivity unless given) as a user does; the screen is closed afterwards. */
fun logIn(phone: String, screen: ActivityController<LoginActivity> = TestBackend.server.let { Robolectric.buildActivity(LoginActivity::class.java).setup() }) {
    // The default screen is built only after TestBackend.server is touched, so the backend is up
    // before it starts.
    val login = screen.get()
    typeCode(login, phone)
    // The protocol box must be ticked, or the login is refused with a toast.
    login.findViewById<View>(R.id.iv_protocol).performClick()
    login.findViewById<View>(R.id.tv_login).performClick()
    TestBackend.settle({ login.isFinishing })
    check(login.isFinishing) { "login did not finish" }
    // The whole lifecycle is run out so the closed screen does not linger into later steps.
    screen.pause().stop().destroy()
}

/** Puts another app on the device; WeChat's carries the signing certificate its SDK checks for (read from the SDK). */
fun install(pkg: String) {
    val info = PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
    if (pkg == "com.tencent.mm") {
        // ISO-8859-1 maps each byte to one char, so the class file can be searched as text without
        // losing bytes.
        val sdk = WXAPIFactory::class.java.getResourceAsStream("WXApiImplComm.class")!!.readBytes().toString(Charsets.ISO_8859_1)
        info.signatures = arrayOf(Signature(Regex("308202[0-9a-f]{200,}").find(sdk)!!.value))
    }
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
}

/** The request the app handed to WeChat through its SDK (the last screen the SDK opened in WeChat). */
fun weChatGot(): Bundle {
    // Drains every started intent, and only the last one addressed to WeChat counts.
    val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
    return checkNotNull(started.lastOrNull { it.component?.packageName == "com.tencent.mm" }) { "nothing reached WeChat" }.extras!!
}

/** WeChat's answer to an authorisation request tagged [state], sent as WeChat does, delivered to the app's WXEntryActivity. */
fun weChatAnswers(code: String, state: String): WXEntryActivity {
    val app = RuntimeEnvironment.getApplication()
    val resp = SendAuth.Resp().apply { this.code = code; this.state = state }
    while (shadowOf(app).nextStartedActivity != null) Unit // screens opened before are not this answer
    val bundle = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
    MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://sendresp"; this.bundle = bundle })
    // The SDK's send starts the app's entry activity; that intent carries the answer built above.
    val intent = shadowOf(app).nextStartedActivity
    return Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
}
