package com.taldania.health

import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.login.ui.quick.QuickLoginConfig
import com.lanvalio.comm.BaseSingleton
import com.lanvalio.comm.app.AppManager
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric gives each test a new Application, while ARouter keeps its first init (and the providers it made,
 * such as the login service) in statics, EventBus its subscribers, AppManager its screens and QuickLoginConfig the
 * one-click SDK set up with the first Application: they are cleared after each test so the next app starts anew.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun forgetRouter() {
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        for (owner in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            // hasInit is reset on both classes, so the next test's init runs instead of being
            // skipped.
            owner.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        // With defaultInstance null, EventBus.getDefault() builds a new bus with no subscribers.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppManager.getInstance().finishActivityStack()
        // mInstance is an instance field of the QuickLoginConfig object; cleared so the next use
        // sets it up again.
        BaseSingleton::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(QuickLoginConfig, null)
    }
}
