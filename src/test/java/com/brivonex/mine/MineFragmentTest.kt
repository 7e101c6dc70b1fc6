/*
 * Checks the Mine tab of the main screen, opened through openMineTab and the steps shared with the
 * other Mine tests. One test follows the header and counters from logged out to logged in. The
 * other follows the following list inside the collapsing header, moved with drag gestures on a
 * fixed phone-sized screen.
 */
package com.brivonex.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivonex.basenet.handleResponse
import com.brivonex.home.net.HomeViewModel
import com.brivonex.login.logIn
import com.brivonex.login.loginService
import com.brivonex.mine.ui.AttentionFragment
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

class MineFragmentTest : AppTest() {

    @Test
    fun loggedOutShowsZerosAndAsksLoginThenLoginFillsTheCounters() {
        val controller = openMineTab()
        val main = controller.get()
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        assertEquals("登录/注册", text(R.id.tv_user_name))
        assertEquals("0", text(R.id.tv_discount_coupon))
        // a shortcut tile asks for login first
        main.findViewById<View>(R.id.ll_coupon).performClick()
        assertEquals("com.brivonex.login.ui.LoginActivity", TestBackend.startedFrom(main).component!!.className)

        logIn("13800000101")
        // Pause and resume, as when the user comes back to the tab. The settle then waits until
        // the coupon count shows the backend's value for this user.
        controller.pause().resume()
        TestBackend.settle({ text(R.id.tv_discount_coupon) == "2" })
        assertEquals("用户0101", text(R.id.tv_user_name))
        assertEquals("2", text(R.id.tv_discount_coupon))
        assertEquals("20", text(R.id.tv_wallet))
        assertEquals("0", text(R.id.tv_integral))
    }

    /**
     * The fixed screen size and density make the pixel coordinates of the drags below land on the
     * intended views.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun followingListShowsEmptyThenTheFollowedArticlesWhenPulledOnAPhone() {
        logIn("13800000102")
        val main = openMineTab().get()
        TestBackend.settle()
        val mineTab = main.supportFragmentManager.fragments.first { it is MineFragment }
        val mine = mineTab.requireView()
        val following = mineTab.childFragmentManager.fragments.first { it is AttentionFragment }.requireView()
        val list = following.findViewById<RecyclerView>(R.id.ry_list)
        // The tip is waited for until shown, since the first load of the list returns no followed
        // article.
        TestBackend.settle({ following.findViewById<View>(R.id.tv_tip)?.isShown == true })
        assertEquals("暂无数据", following.findViewById<TextView>(R.id.tv_tip).text.toString())

        var followed = false
        // Follows a doctor through the home view model outside any screen. observeForever needs no
        // lifecycle owner, and the flag turns true only on a successful response.
        HomeViewModel().focusDoctor("dr1001", loginService.getUserId()).observeForever { handleResponse(it, suc = { followed = true }) }
        TestBackend.settle({ followed })
        // the header, higher than the screen, swiped up; then a finger pull on the list refreshes it
        drag(main, 1100f, 100f)
        // The tabs view is looked up now, but its position is read only after the list drag, when
        // the header has moved.
        val tabs = mine.findViewById<View>(R.id.tab_layout)
        // Starts 30 px below the list's current top and pulls down to 1250, a long slow pull on
        // the list itself.
        drag(main, topOnScreen(list) + 30f, 1250f)
        TestBackend.settle({ (list.adapter?.itemCount ?: 0) > 0 })
        assertTrue(list.adapter!!.itemCount > 0)
        assertTrue(!following.findViewById<View>(R.id.state_layout).isShown)
        // dragging the tabs, then the header, down brings the whole header back
        drag(main, topOnScreen(tabs) + 20f, 1250f)
        drag(main, 100f, 1000f)
        // An app bar top of 0 means the header is fully expanded again.
        assertEquals(0, topOnScreen(mine.findViewById(R.id.appbar_layout)))
    }
}
