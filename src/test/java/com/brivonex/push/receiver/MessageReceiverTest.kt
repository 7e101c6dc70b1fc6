/*
 * Feeds push broadcasts to the app while no screen is open and checks what the receiver makes of
 * them. Each message gets its own notification, and a stored message count acts as the badge.
 * Tapping a notification lowers that count and opens its message's link in the web screen. The
 * main looper is idled after each step, so the receiver's work runs before the checks.
 */
package com.brivonex.push.receiver

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.brivonex.web.ui.CommWebViewActivity
import com.lanvalio.comm.app.AppManager
import com.lanvalio.comm.dataBase.DataUtil
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import com.tencent.android.tpush.XGPushBaseReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MessageReceiverTest : AppTest() {

    @Test
    fun messagesBecomeNotificationsWithTheBadgeAndATapLowersTheBadgeAndOpensItsOwnLink() {
        val app = RuntimeEnvironment.getApplication()
        // the app is closed (the app-wide screen stack still holds the screens of earlier tests): the badge counts up
        AppManager.getInstance().finishActivityStack()
        // what the push service hands the app when a message arrives; two arrive
        for ((title, url) in listOf("Doctor replied" to "https://h5.example/answer/5", "New article" to "https://h5.example/article/6")) {
            // Limited to the app's package, so the broadcast reaches the app's own receiver.
            app.sendBroadcast(Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.packageName)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "Dr. Li answered your question")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"jumpUrl\":\"$url\"}"))
            // Idling after each broadcast lets the receiver handle it before the next one arrives.
            shadowOf(Looper.getMainLooper()).idle()
        }

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(2, shadowOf(manager).allNotifications.size)
        val shown = shadowOf(manager).allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Doctor replied" }
        assertEquals("Dr. Li answered your question", shown.extras.getString(Notification.EXTRA_TEXT))
        // Each notification carries 1 as its number, while the stored count is 2 after both
        // messages.
        assertEquals(1, shown.number)
        assertEquals(2, DataUtil.getInt("message_count", 0))

        // the first message's notification opens the first message's link
        shown.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap lowers the stored count from 2 to 1.
        assertEquals(1, DataUtil.getInt("message_count", 0))
        // The page may start after the tap has been handled, so the settle waits for it.
        TestBackend.settle({ shadowOf(app).peekNextStartedActivity() != null })
        val page = shadowOf(app).nextStartedActivity
        assertEquals(CommWebViewActivity::class.java.name, page.component!!.className)
        // The link is the jumpUrl from the custom content of the tapped message, not from the
        // later one.
        assertEquals("https://h5.example/answer/5", page.getBundleExtra("router_bundle")!!.getString("h5_url"))
    }
}
