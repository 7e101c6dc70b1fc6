/*
 * Drives MainActivity as the app reaches it: a link is registered with JumpUtil, SplashActivity is
 * built, and mainFrom launches MainActivity with the intent the splash screen started, keeping its
 * controller. Before each test the consent flag is stored as true under HAS_PRIVACY_RIGHT. The
 * tests then check the visible tab and the checked radio button after clicks, an EventBus event
 * and a new intent. They also check the two-press back exit and where login-only and web links
 * lead.
 */
package com.brivonex.sinahealth.app

import android.content.Intent
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brivonex.app_export.event.CheckMainTabEvent
import com.brivonex.app_export.event.MAIN_TAB_HOME
import com.brivonex.jump.JumpUtil
import com.brivonex.sinahealth.R
import com.lanvalio.comm.dataBase.DataUtil
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class MainTest : AppTest() {

    @Before
    fun consented() {
        // Evaluated for its side effect only; the value is discarded.
        TestBackend.server
        DataUtil.setValue("HAS_PRIVACY_RIGHT", true)
    }

    /**
     * Set by mainFrom for the later newIntent call; reading it before mainFrom has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun mainFrom(url: String): MainActivity {
        // The link is registered before the splash screen is built, and the splash screen then
        // forwards to the page it names.
        JumpUtil.get().jumpTo(url)
        val intent = TestBackend.startedFrom(Robolectric.buildActivity(SplashActivity::class.java).get())
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return controller.get()
    }

    /**
     * Simple class name of the one visible fragment that is not a dialog; single() throws when
     * none or several match, so a tab swap caught halfway fails instead of picking one.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.single { it.isVisible && it !is DialogFragment }.javaClass.simpleName

    @Test
    fun linksAndEventsPickTheTabAndTheRadioButtonsSwitchIt() {
        val main = mainFrom("native://main/mine")
        TestBackend.settle()
        assertTrue(main.findViewById<RadioButton>(R.id.rb_mine).isChecked)
        assertEquals("MineFragment", main.shown())

        main.findViewById<RadioButton>(R.id.rb_home).performClick()
        // The click only starts the swap; the wait, with 2000 as its limit, lets it finish before
        // the check.
        TestBackend.settle({ main.shown() == "HomeFragment" }, 2000)
        assertEquals("HomeFragment", main.shown())

        main.findViewById<RadioButton>(R.id.rb_mine).performClick()
        TestBackend.settle({ main.shown() == "MineFragment" }, 2000)
        // The event switches tabs just as a tap does, and the matching radio button becomes
        // checked with it.
        EventBus.getDefault().post(CheckMainTabEvent(MAIN_TAB_HOME))
        TestBackend.settle({ main.shown() == "HomeFragment" }, 2000)
        assertTrue(main.findViewById<RadioButton>(R.id.rb_home).isChecked)

        // The running screen, opened again for another tab, shows that tab, not the first one's
        main.findViewById<RadioButton>(R.id.rb_mine).performClick()
        TestBackend.settle({ main.shown() == "MineFragment" }, 2000)
        // The tab rides in a bundle under router_bundle, keyed main_activity_tab_type; newIntent
        // delivers it to the instance already running rather than to a new one.
        controller.newIntent(Intent().putExtra("router_bundle", bundleOf("main_activity_tab_type" to MAIN_TAB_HOME)))
        TestBackend.settle({ main.shown() == "HomeFragment" }, 2000)
        assertTrue(main.findViewById<RadioButton>(R.id.rb_home).isChecked)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = mainFrom("native://main/homePage")
        // The first back only shows a toast and keeps the screen; the second, straight after,
        // finishes it.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun otherLinksOpenTheirPagesAndAskForLoginWhenNeeded() {
        JumpUtil.get().jumpTo("native://mine/accountPage")
        // With no login performed, the account link ends at LoginActivity instead of its own page.
        assertEquals("com.brivonex.login.ui.LoginActivity", TestBackend.startedFrom(Robolectric.buildActivity(SplashActivity::class.java).get()).component!!.className)

        JumpUtil.get().jumpTo("https://example.org/page")
        val web = TestBackend.startedFrom(Robolectric.buildActivity(SplashActivity::class.java).get())
        assertEquals("com.brivonex.web.ui.CommWebViewActivity", web.component!!.className)
        // The address reaches the web screen as h5_url inside the router_bundle extra.
        assertEquals("https://example.org/page", web.getBundleExtra("router_bundle")!!.getString("h5_url"))

        // The same kind of link flagged needLogin goes to LoginActivity instead of the web screen.
        JumpUtil.get().jumpTo("https://example.org/private", needLogin = true)
        val login = TestBackend.startedFrom(Robolectric.buildActivity(SplashActivity::class.java).get())
        assertEquals("com.brivonex.login.ui.LoginActivity", login.component!!.className)
    }
}
