/*
 * Drives the login screen through WeChat and Weibo sign-in under Robolectric. The other app's
 * answer comes back through the shared weChatAnswers helper or a faked activity result, and
 * TestBackend plays the server. tapOnceInstalled yields a login screen whose icon tap has reached
 * the other app. bindPhone finishes the path the backend routes to BindPhoneActivity. The first
 * test's two halves must run in order, because only after the first code has bound a phone does
 * the same code log in directly.
 */
package com.brivonex.login.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brivonex.login.R
import com.brivonex.login.install
import com.brivonex.login.logIn
import com.brivonex.login.loginService
import com.brivonex.login.typeCode
import com.brivonex.login.waitAMoment
import com.brivonex.login.weChatAnswers
import com.brivonex.login.weChatGot
import com.brivonex.mine.set.AccountManagerActivity
import com.taldania.constant.WeChatConst
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** WeChat and Weibo login: the other app's answer, the login at the backend, or a phone bound first when it asks. */
class ThirdPartyLoginTest : AppTest() {

    /**
     * A new login screen, agreement ticked: tapping [icon] without [pkg] installed says [ask]; with it installed, the
     * tap is made again and goes on to the other app.
     */
    private fun tapOnceInstalled(icon: Int, pkg: String, ask: String): LoginActivity {
        TestBackend.server
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The agreement is ticked before either icon tap, since both taps below expect it ticked.
        login.findViewById<View>(R.id.iv_protocol).performClick()
        login.findViewById<View>(icon).performClick()
        assertEquals(ask, ShadowToast.getTextOfLatestToast())
        install(pkg)
        // The pause sits between the install and the second tap, so the retap is not made at once
        // after the first.
        waitAMoment()
        login.findViewById<View>(icon).performClick()
        return login
    }

    /** The bind screen opened with the ids handed in by route: a code for [phone] logs in and closes both screens. */
    private fun bindPhone(login: LoginActivity, intent: Intent, phone: String) {
        // The route intent is taken as recorded, so first it is checked that the backend sent the
        // user to the bind screen and not straight into a login.
        assertEquals(BindPhoneActivity::class.java.name, intent.component!!.className)
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        typeCode(bind, phone)
        bind.findViewById<View>(R.id.tv_login).performClick()
        // settle runs until the bind screen finishes. The next check then needs the login screen
        // closed as well, so a bind success must end both.
        TestBackend.settle({ bind.isFinishing })
        assertTrue(bind.isFinishing && login.isFinishing)
        assertTrue(loginService.isLogin())
        assertEquals(phone, loginService.getLoginData().phone)
    }

    @Test
    fun weChatLoginCodeBindsAPhoneTheFirstTimeThenLogsInDirectly() {
        val login = tapOnceInstalled(R.id.iv_we_chat_login, "com.tencent.mm", "请先安装微信App")
        // Rebuilds the SendAuth request that reached the WeChat side from weChatGot() and takes
        // its state, so the answer echoes the state the login screen sent.
        val state = SendAuth.Req(weChatGot()).state

        // The first time this code comes back no phone is bound to it, so the app routes to the
        // bind screen instead of logging in.
        val entry = weChatAnswers("wx-code-511", state)
        assertTrue(entry.isFinishing)
        val intent = TestBackend.startedFrom(login)
        // The union id handed to the bind screen is kept, to check that the later direct login
        // stores the same one.
        val unionId = intent.getBundleExtra("router_bundle")!!.getString("WE_CHAT_UNION_ID")!!
        bindPhone(login, intent, "13800000511")

        loginService.loginOut()
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The same code answered with STATUS_LOGIN after logout now logs in without a bind screen,
        // because the union id is bound to a phone.
        weChatAnswers("wx-code-511", WeChatConst.STATUS_LOGIN)
        TestBackend.settle({ again.isFinishing })
        assertTrue(again.isFinishing)
        assertEquals("13800000511", loginService.getLoginData().phone)
        assertEquals(unionId, loginService.getLoginData().unionId)
    }

    @Test
    fun bindCodeBindsInsteadOfLoggingInAndALoginCodeIsNoBind() {
        logIn("13800000512")
        // The account screen is opened while logged in, and the settle waits until its WeChat row
        // has text, that is, until the bind state has loaded.
        val account = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        val shown = account.findViewById<TextView>(R.id.tv_weiXin)
        TestBackend.settle({ shown.text.isNotEmpty() })
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        // A login-status answer while logged in still routes to the bind screen and binds nothing
        // to the current account.
        weChatAnswers("wx-code-512a", WeChatConst.STATUS_LOGIN)
        assertEquals(BindPhoneActivity::class.java.name, TestBackend.startedFrom(login).component!!.className)
        // A fixed second is settled, as there is no change to wait for, and then the row is
        // checked to still read the unbound label.
        TestBackend.settle(millis = 1000)
        assertEquals("未绑定", shown.text.toString())

        // The token is kept to prove that the binding answer below does not log in again.
        val token = loginService.getToken()
        // A binding-status answer binds WeChat to the logged-in account. The row gets the
        // nickname, while the login screen neither closes nor starts a screen.
        weChatAnswers("wx-code-512b", WeChatConst.STATUS_BINDING)
        TestBackend.settle({ shown.text.toString() != "未绑定" })
        assertEquals(loginService.getLoginData().wexinNickname, shown.text.toString())
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertEquals(token, loginService.getToken())
    }

    @Test
    fun weiboLoginAuthorizesThenBindsAPhoneWithTheWeiboUid() {
        val login = tapOnceInstalled(R.id.iv_wei_bo_login, "com.sina.weibo", "请先安装微博App")
        val asked = shadowOf(login).nextStartedActivity
        assertEquals("com.sina.weibo", asked.`package`)

        // Fakes the Weibo authorization result as extras. The uid is what the bind route must
        // carry.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("uid", "5100000513")
            .putExtra("access_token", "at-513").putExtra("refresh_token", "rt-513").putExtra("expires_in", "7200"))
        val intent = TestBackend.startedFrom(login)
        assertEquals("5100000513", intent.getBundleExtra("router_bundle")!!.getString("WEI_BO_UNION_ID"))
        bindPhone(login, intent, "13800000513")
        assertNotEquals("", loginService.getToken())
    }
}
