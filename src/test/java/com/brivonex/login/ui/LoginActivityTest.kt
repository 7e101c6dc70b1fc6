/*
 * Robolectric tests of the login entry points against TestBackend. They cover the code screen's
 * get-code button, captcha outcomes and countdown, and a code login from the Mine header that
 * stores the user and binds the push token. They also cover a one-click login with the SIM number,
 * a wrong code, and routing to the code screen. Each test starts from a fresh activity or from
 * MainActivity launched by SplashActivity, and TestBackend.settle waits on each asynchronous step.
 */
package com.brivonex.login.ui

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.login.R
import com.brivonex.login.loginService
import com.brivonex.login.typeCode
import com.brivonex.login.ui.quick.QuickLoginActivity
import com.brivonex.login.waitAMoment
import com.brivonex.login_export.data.LoginData
import com.brivonex.push_export.service.PushService
import com.brivonex.sinahealth.app.MainActivity
import com.brivonex.sinahealth.app.SplashActivity
import com.brivonex.web_export.js.CommBindingJsExport
import com.lanvalio.comm.dataBase.DataUtil
import com.lanvalio.comm.json.JsonUtil
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginActivityTest : AppTest() {

    @Test
    fun captchaAnswerSendsTheCodeAndStartsTheCountdown() {
        TestBackend.server
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val getCode = login.findViewById<TextView>(R.id.tv_sms_code)
        assertFalse(getCode.isEnabled)
        login.findViewById<EditText>(R.id.et_phone_num).setText("13800000501")
        assertTrue(getCode.isEnabled)

        // closing the captcha, or an answer without a ticket, sends nothing
        getCode.performClick()
        // Closing the captcha ends that attempt. waitAMoment then lets the next tap on the same
        // button get past clickDelay's 500 ms window.
        CommBindingJsExport().closeBehaviorCaptcha("{}")
        waitAMoment()
        getCode.performClick()
        CommBindingJsExport().behaviorCaptchaCallback("""{"randstr":"r"}""")
        // An answer without a ticket gives the captcha-failed toast and sends no request, so
        // lastCode stays null for that number.
        assertEquals("行为验证码获取失败", ShadowToast.getTextOfLatestToast())
        waitAMoment()
        assertNull(TestBackend.server.lastCode("13800000501"))

        getCode.performClick()
        CommBindingJsExport().behaviorCaptchaCallback("""{"randstr":"r","ticket":"t"}""")
        // settle waits until the backend holds a code for the number. The button is then disabled
        // and shows a bracketed count of seconds.
        TestBackend.settle({ TestBackend.server.lastCode("13800000501") != null })
        assertFalse(getCode.isEnabled)
        assertTrue(getCode.text.matches(Regex("\\(\\d+s\\)后重发")))
        // Sixty seconds on the looper clock run the countdown out, which brings back the resend
        // text and the enabled button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("重新发送", getCode.text.toString())
        assertTrue(getCode.isEnabled)
    }

    @Test
    fun codeLoginFromMineHeaderSavesTheUserAndCloses() {
        TestBackend.server
        // The flag is stored before SplashActivity starts, and MainActivity is built from the
        // intent the splash screen launched.
        DataUtil.setValue("HAS_PRIVACY_RIGHT", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, TestBackend.startedFrom(Robolectric.buildActivity(SplashActivity::class.java).setup().get())).setup()
        main.get().findViewById<View>(R.id.rb_mine).performClick()
        TestBackend.settle({ main.get().findViewById<View>(R.id.tv_user_name)?.isShown == true }, 2000)
        // With no SIM number set, the header tap starts LoginActivity, which is built from the
        // intent main launched.
        main.get().findViewById<View>(R.id.tv_user_name).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, TestBackend.startedFrom(main.get())).setup().get()

        typeCode(login, "13800000502")
        login.findViewById<View>(R.id.tv_login).performClick()
        // Without the agreement ticked, the login tap is refused with the tick-the-agreement
        // toast.
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast())
        login.findViewById<View>(R.id.iv_protocol).performClick()
        // A second passes so that the second tap on the same login button is not dropped as a
        // repeat.
        waitAMoment()
        login.findViewById<View>(R.id.tv_login).performClick()
        TestBackend.settle({ login.isFinishing })
        assertTrue(login.isFinishing)
        assertTrue(loginService.isLogin())
        assertEquals("13800000502", loginService.getLoginData().phone)
        val device = ARouter.getInstance().navigation(PushService::class.java).getPushToken()
        // The backend binds the push token to the new user after login, so settle waits for the
        // two to match.
        TestBackend.settle({ TestBackend.server.deviceTokenUser(device) == loginService.getUserId() })
        assertEquals(loginService.getUserId(), TestBackend.server.deviceTokenUser(device))
        // Pausing and resuming main refreshes the Mine header. The expected name ends with the
        // phone's last four digits, 0502 from 13800000502.
        main.pause().resume()
        TestBackend.settle({ main.get().findViewById<TextView>(R.id.tv_user_name).text == "用户0502" })
        assertEquals("用户0502", main.get().findViewById<TextView>(R.id.tv_user_name).text.toString())
    }

    @Test
    fun oneClickLoginFromMineHeaderSavesTheUserOfTheSimNumber() {
        TestBackend.server
        DataUtil.setValue("HAS_PRIVACY_RIGHT", true)
        // The line-1 number is set before MainActivity starts, which makes the header tap open
        // QuickLoginActivity instead of the code screen.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setLine1Number("13800000504")
        val main = Robolectric.buildActivity(MainActivity::class.java, TestBackend.startedFrom(Robolectric.buildActivity(SplashActivity::class.java).setup().get())).setup()
        main.get().findViewById<View>(R.id.rb_mine).performClick()
        TestBackend.settle({ main.get().findViewById<View>(R.id.tv_user_name)?.isShown == true }, 2000)
        main.get().findViewById<View>(R.id.tv_user_name).performClick()
        val started = TestBackend.startedFrom(main.get()).also { assertEquals(QuickLoginActivity::class.java.name, it.component!!.className) }
        val quick = Robolectric.buildActivity(QuickLoginActivity::class.java, started).setup().get()
        // The quick screen logs in without any typing and closes itself.
        TestBackend.settle({ quick.isFinishing })
        assertTrue(quick.isFinishing)
        // The stored login_info JSON is parsed back. An empty or unparseable value gives null, and
        // the !! then fails the test.
        val saved = JsonUtil.parseJsonToObj(DataUtil.getString("login_info", ""), LoginData::class.java)!!
        assertEquals("13800000504", saved.phone)
        assertTrue(loginService.isLogin())
    }

    @Test
    fun wrongCodeShowsTheServerMessageAndKeepsTheScreen() {
        TestBackend.server
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        typeCode(login, "13800000503")
        val right = TestBackend.server.lastCode("13800000503")!!
        // The typed code always differs from the one sent: 000000 is typed, or 111111 when 000000
        // was the real code.
        login.findViewById<EditText>(R.id.et_sms_code).setText(if (right == "000000") "111111" else "000000")
        login.findViewById<View>(R.id.iv_protocol).performClick()
        login.findViewById<View>(R.id.tv_login).performClick()
        TestBackend.settle({ ShadowToast.getTextOfLatestToast() == "验证码错误，请重新输入" })
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(loginService.isLogin())
    }

    @Test
    fun oneClickLoginFallsBackToCodeLoginHere() {
        TestBackend.server
        val from = Robolectric.buildActivity(MainActivity::class.java).get()
        // The routing request carries a destination path and a bundle, which must arrive as
        // router_path and router_bundle.
        loginService.loginAndRegistration("/mine/SetActivity", Bundle().apply { putString("LOGIN_DOCTOR_ID", "7") })
        val intent = TestBackend.startedFrom(from)
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // Masking with both flags checks that NEW_TASK is set and CLEAR_TASK is not; with both
        // set, the masked value would differ.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertEquals("/mine/SetActivity", intent.getStringExtra("router_path"))
        assertEquals("7", intent.getBundleExtra("router_bundle")!!.getString("LOGIN_DOCTOR_ID"))
    }
}
