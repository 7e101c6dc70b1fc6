package com.brivonex.mine

import android.view.View
import android.widget.TextView
import com.brivonex.login.logIn
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test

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
}
