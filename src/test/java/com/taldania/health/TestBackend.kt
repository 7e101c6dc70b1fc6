package com.taldania.health

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.brivonex.basenet.BaseBuildConfig
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import java.net.URI
import java.time.Duration

/**
 * The backend stand-in, started once per test JVM on the port of the host the app is pointed at
 * (the CUS_DOMAIN setting of the test manifest).
 */
object TestBackend {
    val server: BackendServer by lazy { BackendServer.start(URI(BaseBuildConfig.domainNameUrlCus).port) }

    /** The next activity started from this one; ARouter's interceptors run off the main thread, so it waits for it. */
    fun startedFrom(activity: Activity): Intent {
        // peek leaves the intent queued; the next line takes it.
        settle({ shadowOf(activity).peekNextStartedActivity() != null })
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Runs the main looper (its clock moving on with the time waited) until the condition holds or the time is
     * up: the app's background calls answer and post their results, and its delayed tasks come due.
     */
    fun settle(until: () -> Boolean = { false }, millis: Long = 5000) {
        val end = System.currentTimeMillis() + millis
        do {
            // Moves the looper clock on by 20 ms, so delayed tasks come due; the sleep gives
            // background threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }
}
