/*
 * Exercises the settings choices that go through dialogs or the system. Sex and birthday are
 * picked in their dialogs and must show on the screen once the server round-trip settles. The
 * notification switch mirrors the system setting, opens the app's system details page, and follows
 * the setting on resume. Clearing the cache must empty its subfolders while keeping the cache
 * directory.
 */
package com.brivonex.mine.set

import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.NumberPicker
import android.widget.TextView
import com.brivonex.mine.R
import com.brivonex.login.logIn
import com.brivonex.mine.tapText
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Settings: sex and birthday chosen in their dialogs, the notification switch, clearing the cache. */
class SetActivityChoicesTest : AppTest() {
    /**
     * Read anew on each use, since Robolectric builds a new application for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun sexAndBirthdayChosenAreSavedAndShown() {
        logIn("13800000204")
        val set = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        fun shown(id: Int) = set.findViewById<TextView>(id).text.toString()
        // A freshly logged-in user has no sex set, so the row starts on its unset label.
        TestBackend.settle({ shown(R.id.tv_sex_content) == "未设置" })

        set.findViewById<View>(R.id.ll_sex).performClick()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "女")
        TestBackend.settle({ shown(R.id.tv_sex_content) == "女" })
        assertEquals("女", shown(R.id.tv_sex_content))

        set.findViewById<View>(R.id.ll_birthday).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePicker
        // The wheels are set as year, month, day, and month 3 and day 7 are shown unpadded as
        // 1990-3-7.
        listOf(1990, 3, 7).forEachIndexed { i, v -> (picker.wheelLayout.getChildAt(i) as NumberPicker).value = v }
        tapText(picker.window!!.decorView, "确定")
        TestBackend.settle({ shown(R.id.tv_birthday_content) == "1990-3-7" })
        assertEquals("1990-3-7", shown(R.id.tv_birthday_content))
    }

    @Test
    fun notificationSwitchShowsTheSystemSettingAndOpensIt() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications are turned off before the screen is built, so the switch starts unchecked.
        notifications.setNotificationsEnabled(false)
        val controller = Robolectric.buildActivity(SetActivity::class.java).setup()
        val switch = controller.get().findViewById<CompoundButton>(R.id.switch_btn)
        assertFalse(switch.isChecked)

        // The tap does not change a setting in the app. It starts the system details page for this
        // package, given as a package: URI.
        switch.performClick()
        val opened = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:" + app.packageName, opened.dataString)
        notifications.setNotificationsEnabled(true)
        // On resume the screen reads the system setting again, so the switch now shows checked.
        controller.pause().resume()
        assertTrue(switch.isChecked)
    }

    @Test
    fun clearCacheEmptiesTheCacheFolders() {
        // Writes 300 KB into a subfolder of the cache dir, so the size label is not 0KB before
        // clearing.
        val kept = File(app.cacheDir, "pages/page.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300 * 1024)) }
        val set = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        val size = set.findViewById<TextView>(R.id.tv_cache)
        assertNotEquals("0KB", size.text.toString())

        // The label reads 0KB right after the tap with no settle, the subfolder is gone, and
        // cacheDir itself remains.
        set.findViewById<View>(R.id.ll_clear).performClick()
        assertEquals("0KB", size.text.toString())
        assertFalse(kept.parentFile!!.exists())
        assertTrue(app.cacheDir.exists())
    }
}
