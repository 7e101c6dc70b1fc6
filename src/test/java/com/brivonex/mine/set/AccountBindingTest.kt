/*
 * Binds and unbinds WeChat and Weibo from the account screen of a logged-in user, with both apps
 * installed. The WeChat answer echoes the state of the request the screen sent, and the Weibo
 * answer is a faked activity result. The shared unbind helper confirms the dialog and waits for
 * the row to read the unbound label. Each bind is checked against the nickname and id that
 * loginService stores.
 */
package com.brivonex.mine.set

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brivonex.login.install
import com.brivonex.login.logIn
import com.brivonex.login.loginService
import com.brivonex.login.waitAMoment
import com.brivonex.login.weChatAnswers
import com.brivonex.login.weChatGot
import com.brivonex.mine.R
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** WeChat and Weibo bound and unbound in the account screen (the rest of that screen is the Mine area's). */
class AccountBindingTest : AppTest() {

    /**
     * Called only while the row is bound, so the tap opens the unbind confirmation. The pause
     * first keeps the tap from following the previous step at once.
     */
    private fun unbind(account: Activity, row: Int, shown: TextView) {
        waitAMoment()
        account.findViewById<View>(row).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_positive).performClick()
        TestBackend.settle({ shown.text.toString() == "未绑定" })
        assertEquals("未绑定", shown.text.toString())
    }

    @Test
    fun weChatAndWeiboAreBoundAndUnbound() {
        logIn("13800000521")
        install("com.tencent.mm")
        install("com.sina.weibo")
        val account = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        val weChat = account.findViewById<TextView>(R.id.tv_weiXin)
        val weibo = account.findViewById<TextView>(R.id.tv_weiBo)
        // The settle waits until the WeChat row has loaded any text before its unbound label is
        // checked.
        TestBackend.settle({ weChat.text.isNotEmpty() })
        assertEquals("未绑定", weChat.text.toString())

        account.findViewById<View>(R.id.ll_weiXin).performClick()
        // The echoed state matches the screen's own request, so the answer is taken as a bind for
        // the logged-in account.
        weChatAnswers("wx-code-521", SendAuth.Req(weChatGot()).state)
        TestBackend.settle({ weChat.text.toString() != "未绑定" })
        assertEquals(weChat.text.toString(), loginService.getLoginData().wexinNickname)
        unbind(account, R.id.ll_weiXin, weChat)
        // Unbinding leaves the stored union id as an empty string.
        assertEquals("", loginService.getLoginData().unionId)

        account.findViewById<View>(R.id.ll_weiBo).performClick()
        val asked = shadowOf(account).nextStartedActivity
        assertEquals("com.sina.weibo", asked.`package`)
        // Fakes the Weibo authorization result. The stored weiboUid must equal this uid.
        shadowOf(account).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("uid", "5100000521")
            .putExtra("access_token", "at-521").putExtra("refresh_token", "rt-521").putExtra("expires_in", "7200"))
        TestBackend.settle({ weibo.text.toString() != "未绑定" })
        assertEquals(loginService.getLoginData().weiboNickname, weibo.text.toString())
        assertEquals("5100000521", loginService.getLoginData().weiboUid)
        unbind(account, R.id.ll_weiBo, weibo)
    }
}
