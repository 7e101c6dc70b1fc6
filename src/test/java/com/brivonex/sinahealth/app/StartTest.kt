package com.brivonex.sinahealth.app

import android.view.View
import android.widget.RadioButton
import com.brivonex.sinahealth.R
import com.lanvalio.comm.dataBase.DataUtil
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherAsksConsentOnceThenOpensMainOnHomeTab() {
        TestBackend.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        TestBackend.settle()
        assertTrue(DataUtil.getBoolean("HAS_PRIVACY_RIGHT", false))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        TestBackend.settle()
        assertTrue(main.findViewById<RadioButton>(R.id.rb_home).isChecked)
        val home = main.supportFragmentManager.fragments.first { it.javaClass.simpleName == "HomeFragment" }
        assertTrue(home.isVisible)
    }
}
