/*
 * Checks that logging in through the login service obtained from ARouter leaves the push SDK with
 * a device token, and that the test backend has recorded this token against the logged-in user's
 * id. It then checks that logging out clears the token. The test waits for the backend record
 * before it compares the ids.
 */
package com.brivonex.push.service

import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.login_export.service.LoginService
import com.brivonex.login.logIn
import com.brivonex.login.ui.LoginActivity
import com.brivonex.web.nextScreen
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import com.tencent.android.tpush.XGPushConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class PushServiceImpTest : AppTest() {

    @Test
    fun loginRegistersAndUploadsThePushTokenAndLogoutDropsIt() {
        // Reading server starts the lazy backend before the app makes its first request.
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        val login = ARouter.getInstance().navigation(LoginService::class.java)
        login.loginAndRegistration()
        logIn("13600000006", nextScreen(LoginActivity::class.java))

        val token = XGPushConfig.getToken(app)
        assertTrue(token.isNotEmpty())
        // The token reaches the backend in the background, so the main looper is run until the
        // server knows the token, for up to five seconds.
        TestBackend.settle({ TestBackend.server.deviceTokenUser(token) != null })
        assertTrue(login.getUserId().isNotEmpty())
        assertEquals(login.getUserId(), TestBackend.server.deviceTokenUser(token))

        login.loginOut()
        assertEquals("", XGPushConfig.getToken(app))
    }
}
