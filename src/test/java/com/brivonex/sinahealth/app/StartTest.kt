/*
 * Drives the app's launch through SplashActivity. Accepting the privacy dialog stores
 * HAS_PRIVACY_RIGHT and starts MainActivity on its home tab, and a second launch then shows no new
 * dialog. Declining shows a second dialog whose content carries two clickable links, the first of
 * which opens CommWebViewActivity. Declining again finishes the splash without storing consent.
 */
package com.brivonex.sinahealth.app

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.brivonex.sinahealth.R
import com.lanvalio.comm.dataBase.DataUtil
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTest() {

    @Test
    fun launcherAsksConsentOnceThenOpensMainOnHomeTab() {
        // Reading server starts the backend once per JVM, before the splash and main screen make
        // their requests.
        TestBackend.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(DataUtil.getBoolean("HAS_PRIVACY_RIGHT", false))

        // startedFrom polls the looper until the splash has started something, because the start
        // may not happen on the main thread right away.
        val next = TestBackend.startedFrom(splash)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // With no condition, settle runs the full five seconds, so background answers and delayed
        // tasks are done before the tab is checked.
        TestBackend.settle()
        assertTrue(main.findViewById<RadioButton>(R.id.rb_home).isChecked)
        // The fragment is found by its simple class name; if no fragment has that name, first
        // throws NoSuchElementException.
        val home = main.supportFragmentManager.fragments.first { it.javaClass.simpleName == "HomeFragment" }
        assertTrue(home.isVisible)

        // consent is asked once: the next launch goes straight on
        val dialogs = ShadowDialog.getShownDialogs().size
        // The consent flag set by the first launch persists through DataUtil, so an unchanged
        // dialog count shows this launch asked nothing.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(MainActivity::class.java.name, TestBackend.startedFrom(again).component!!.className)
    }

    @Test
    fun decliningAsksAgainWithTheAgreementLinksThenExits() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()

        val second = ShadowDialog.getLatestDialog()
        // The second dialog's views use the comm module's ids, not the app's R.
        val content = second.findViewById<TextView>(com.lanvalio.comm.R.id.tv_dialog_content).text as Spanned
        val links = content.getSpans(0, content.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        // A ClickableSpan needs a view for onClick; the dialog's decor view serves.
        links[0].onClick(second.window!!.decorView)
        val page = TestBackend.startedFrom(splash)
        assertEquals("com.brivonex.web.ui.CommWebViewActivity", page.component!!.className)

        second.findViewById<View>(com.lanvalio.comm.R.id.tv_dialog_negative).performClick()
        assertTrue(splash.isFinishing)
        // Declining twice must leave the flag unset, so the next launch asks again.
        assertFalse(DataUtil.getBoolean("HAS_PRIVACY_RIGHT", false))
    }
}
