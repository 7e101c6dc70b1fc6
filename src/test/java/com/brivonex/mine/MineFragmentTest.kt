package com.brivonex.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivonex.basenet.handleResponse
import com.brivonex.home.net.HomeViewModel
import com.brivonex.login.logIn
import com.brivonex.login.loginService
import com.brivonex.mine.ui.AttentionFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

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
        controller.pause().resume()
        TestBackend.settle({ text(R.id.tv_discount_coupon) == "2" })
        assertEquals("用户0101", text(R.id.tv_user_name))
        assertEquals("2", text(R.id.tv_discount_coupon))
        assertEquals("20", text(R.id.tv_wallet))
        assertEquals("0", text(R.id.tv_integral))
    }

    @Test
    fun followingListShowsEmptyThenTheFollowedArticlesWhenPulled() {
        logIn("13800000102")
        val main = openMineTab().get()
        TestBackend.settle()
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }
        val following = mine.childFragmentManager.fragments.first { it is AttentionFragment }.requireView()
        val refresh = following.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val list = following.findViewById<RecyclerView>(R.id.ry_list)
        TestBackend.settle({ following.findViewById<View>(R.id.tv_tip)?.isShown == true })
        assertEquals("暂无数据", following.findViewById<TextView>(R.id.tv_tip).text.toString())
        assertTrue(refresh.height > 0) // the list keeps its room under the empty state, so it can be pulled

        var followed = false
        HomeViewModel().focusDoctor("dr1001", loginService.getUserId()).observeForever { handleResponse(it, suc = { followed = true }) }
        TestBackend.settle({ followed })
        refresh.autoRefresh()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the header pulls down, then the refresh starts
        TestBackend.settle({ (list.adapter?.itemCount ?: 0) > 0 })
        assertTrue(list.adapter!!.itemCount > 0)
        assertTrue(!following.findViewById<View>(R.id.state_layout).isShown)
    }
}
