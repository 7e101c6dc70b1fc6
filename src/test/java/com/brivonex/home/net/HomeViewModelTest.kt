/*
 * One flow through the home ViewModel. Following a doctor with an empty user id fails with the
 * login-again toast. After a code login the same follow succeeds, and page 1 of the SUBSCRIPTION
 * feed comes back non-empty.
 */
package com.brivonex.home.net

import com.brivonex.basenet.handleResponse
import com.brivonex.home.data.HomeCommListData
import com.brivonex.login.logIn
import com.brivonex.login.loginService
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The app's ViewModel and repository against the backend stand-in: an answer and a server error. */
class HomeViewModelTest : AppTest() {

    @Test
    fun followingADoctorAsksForLoginThenFillsTheFollowedFeed() {
        // The value is unused; the read only has to come before the ViewModel's first request.
        TestBackend.server
        val home = HomeViewModel()
        var failed = false
        home.focusDoctor("dr1001", "").observeForever { handleResponse(it, error = { failed = true }) }
        TestBackend.settle({ failed })
        assertEquals("登录态失效，请重新登录", ShadowToast.getTextOfLatestToast())

        // logIn drives LoginActivity with a code, so the later calls carry a real user id.
        logIn("13800000002")
        val userId = loginService.getUserId()
        var followed = false
        home.focusDoctor("dr1001", userId).observeForever { handleResponse(it, suc = { followed = true }) }
        TestBackend.settle({ followed })
        var feed: List<HomeCommListData>? = null
        home.getHomeListData("SUBSCRIPTION", 1, userId).observeForever { feed = it.data?.list }
        TestBackend.settle({ feed != null })
        assertTrue(feed!!.isNotEmpty())
    }
}
