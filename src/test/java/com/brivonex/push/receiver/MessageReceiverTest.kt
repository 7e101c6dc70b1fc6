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
    fun messageBecomesANotificationWithTheBadgeAndItsTapLowersTheBadgeAndOpensTheLink() {
        val app = RuntimeEnvironment.getApplication()
        // the app is closed (the app-wide screen stack still holds the screens of earlier tests): the badge counts up
        AppManager.getInstance().finishActivityStack()
        // what the push service hands the app when a message arrives
        app.sendBroadcast(Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.packageName)
            .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "Doctor replied")
            .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "Dr. Li answered your question")
            .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"jumpUrl\":\"https://h5.example/answer/5\"}"))
        shadowOf(Looper.getMainLooper()).idle()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Doctor replied", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Dr. Li answered your question", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(1, shown.number)
        assertEquals(1, DataUtil.getInt("message_count", 0))

        shown.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, DataUtil.getInt("message_count", 0))
        TestBackend.settle({ shadowOf(app).peekNextStartedActivity() != null })
        val page = shadowOf(app).nextStartedActivity
        assertEquals(CommWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://h5.example/answer/5", page.getBundleExtra("router_bundle")!!.getString("h5_url"))
    }
}
