/*
 * Robolectric tests for the account screen; each logs in its own number so the backend state of
 * the two does not overlap. The first goes from settings to the account screen to changing the
 * phone, passes the captcha across a recreated activity, and expects the masked number to update
 * on resume. The second takes account closing through the agreement, a confirmation dialog and an
 * SMS code, then expects the user logged out and every screen in the chain finished. tapOpens
 * clicks a view and returns a controller for the activity that click started.
 */
package com.brivonex.mine.set

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.login_export.service.LoginService
import com.brivonex.mine.R
import com.brivonex.login.logIn
import com.brivonex.mine.set.logout.LogoutAccountActivity
import com.brivonex.mine.set.logout.LogoutAccountCodeActivity
import com.brivonex.mine.tapOpens
import com.brivonex.web_export.js.CommBindingJsExport
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Account: change the phone number, close the account (WeChat / Weibo binding is the login area's). */
class AccountManagerActivityTest : AppTest() {
    /**
     * A getter, so each read asks ARouter for the LoginService again.
     */
    private val login get() = ARouter.getInstance().navigation(LoginService::class.java)

    @Test
    fun phoneIsChangedWithTheCodeSentToTheNewNumber() {
        logIn("13800000301")
        val set = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        val account = tapOpens(set, set.findViewById(R.id.ll_acount), AccountManagerActivity::class.java)
        val shown = account.get().findViewById<TextView>(R.id.tv_iPhone)
        TestBackend.settle({ shown.text.isNotEmpty() })
        // Masking keeps the first three and last four digits, so 13800000301 shows as 138****0301.
        assertEquals("138****0301", shown.text.toString())

        val changing = tapOpens(account.get(), account.get().findViewById(R.id.ll_iphone), ChangePhoneActivity::class.java)
        changing.get().findViewById<EditText>(R.id.et_phone_num).setText("13900000301")
        changing.get().findViewById<View>(R.id.tv_sms_code).performClick()
        TestBackend.settle({ changing.get().supportFragmentManager.findFragmentByTag("BehaviorCaptchaDialog") != null })
        // the phone turns while the captcha is up: the answer reaches the new screen, which closes the captcha
        val change = changing.recreate().get()
        CommBindingJsExport().behaviorCaptchaCallback("""{"randstr":"r","ticket":"t"}""")
        val code = change.findViewById<EditText>(R.id.et_sms_code)
        // the screen clears and focuses the code field when it has the answer; the code is typed after that
        TestBackend.settle({ TestBackend.server.lastCode("13900000301") != null && code.isFocused })
        assertEquals(null, change.supportFragmentManager.findFragmentByTag("BehaviorCaptchaDialog"))
        code.setText(TestBackend.server.lastCode("13900000301"))
        change.findViewById<View>(R.id.tv_change).performClick()
        // The screen finishes once the change request succeeds; settle waits for that round trip.
        TestBackend.settle({ change.isFinishing })
        assertTrue(change.isFinishing)

        // Pausing and resuming makes the account screen read the number again, which is how the
        // new 139****0301 appears.
        account.pause().resume()
        TestBackend.settle({ shown.text.toString() == "139****0301" })
        assertEquals("139****0301", shown.text.toString())
    }

    @Test
    fun closingTheAccountTakesTheAgreementAndACodeThenLogsOut() {
        logIn("13800000302")
        val account = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        val agreement = tapOpens(account, account.findViewById(R.id.ll_loginOut), LogoutAccountActivity::class.java).get()
        val next = agreement.findViewById<View>(R.id.tv_loginOut)
        // The next button stays disabled until the agreement checkbox image is tapped.
        assertFalse(next.isEnabled)
        agreement.findViewById<View>(R.id.iv_protocol).performClick()
        next.performClick()
        val positive = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_positive)
        val codePage = tapOpens(agreement, positive, LogoutAccountCodeActivity::class.java).get()

        // The code sent at login is kept so the wait below can tell a newly sent code from the old
        // one.
        val loginCode = TestBackend.server.lastCode("13800000302")
        codePage.findViewById<View>(R.id.tv_sms_code).performClick()
        val code = codePage.findViewById<EditText>(R.id.et_sms_code)
        TestBackend.settle({ TestBackend.server.lastCode("13800000302") != loginCode && code.isFocused })
        val close = codePage.findViewById<View>(R.id.tv_loginOut)
        // The close button stays disabled while the code field is empty.
        assertFalse(close.isEnabled)
        code.setText(TestBackend.server.lastCode("13800000302"))
        close.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_positive).performClick()
        // Confirming the final dialog logs the user out and finishes the code, agreement and
        // account screens together.
        TestBackend.settle({ !login.isLogin() })
        assertFalse(login.isLogin())
        assertTrue(codePage.isFinishing && agreement.isFinishing && account.isFinishing)
    }
}
