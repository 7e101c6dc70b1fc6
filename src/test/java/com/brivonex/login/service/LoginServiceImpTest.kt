/*
 * Tests login state through LoginService. It starts logged out with an empty token and is filled
 * by a code login. The user-detail request completes it, a fresh LoginServiceImp reads it back,
 * and logout clears it and broadcasts WeChat's unregister. A second test ends the session at the
 * backend only and checks that the next detail request logs the app out.
 */
package com.brivonex.login.service

import com.brivonex.login.install
import com.brivonex.login.logIn
import com.brivonex.login.loginService
import com.brivonex.login.net.LoginRepository
import com.brivonex.login_export.data.UserInfo
import com.brivonex.login_export.service.UserInfoLoadListener
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginServiceImpTest : AppTest() {

    /** Asks the backend for the user's detail as the account and Mine screens do; returns the error code, if any. */
    private fun loadUserInfo(): Int? {
        // Both callbacks set done, so settle stops on success or on error; error stays null on
        // success.
        var done = false
        var error: Int? = null
        loginService.getUserBaseInfo(object : UserInfoLoadListener {
            override fun onStart() {}
            override fun onSuccess(userInfo: UserInfo) { done = true }
            override fun onError(code: Int?, msg: String?) { error = code; done = true }
        })
        TestBackend.settle({ done })
        return error
    }

    @Test
    fun loginStateServesCallersSurvivesARestartAndLogoutClearsIt() {
        assertFalse(loginService.isLogin())
        assertEquals("", loginService.getToken())
        logIn("13800000541")
        val token = loginService.getToken()
        assertTrue(loginService.isLogin())
        assertEquals("13800000541", loginService.getLoginData().phone)
        assertTrue(loginService.getUserId().isNotEmpty())

        // the user detail fills what the login answer lacks, and is kept
        assertEquals("", loginService.getLoginData().account)
        assertNull(loadUserInfo())
        assertEquals("13800000541", loginService.getLoginData().account)
        // This instance is built directly rather than through ARouter, so it can only see what the
        // first one stored.
        val restarted = LoginServiceImp()
        assertEquals(token, restarted.getToken())
        assertEquals("13800000541", restarted.getLoginData().account)

        // logging out forgets the user and unregisters the app from WeChat
        install("com.tencent.mm")
        loginService.loginOut()
        assertFalse(loginService.isLogin())
        assertEquals("", LoginServiceImp().getToken())
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .any { it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_UNREGISTER" })
    }

    @Test
    fun tokenTheBackendNoLongerKnowsLogsTheUserOut() {
        logIn("13800000542")
        // blockingFirst waits for the answer, so the session is gone at the backend before the
        // detail request.
        LoginRepository().loginOut("{}").blockingFirst() // the session ends at the backend only
        assertTrue(loginService.isLogin())
        // Error code 1013 comes back. Handling it clears the login and shows the login-again
        // toast.
        assertEquals(1013, loadUserInfo())
        assertFalse(loginService.isLogin())
        assertEquals("登录态失效，请重新登录", ShadowToast.getTextOfLatestToast())
    }
}
