package com.brivonex.mine

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivonex.sinahealth.app.MainActivity
import com.brivonex.sinahealth.app.SplashActivity
import com.taldania.health.TestBackend
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The steps the Mine tests share: the app started, a user logged in, the next screen opened. */

/** The app started from its launcher, the consent accepted, the Mine tab chosen. */
fun openMineTab(): ActivityController<MainActivity> {
    TestBackend.server
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // The first start shows the consent dialog; the splash screen goes on to the main screen only
    // after it is accepted.
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
    // The main screen is built from the intent the splash screen started, so it receives that
    // intent's extras.
    val main = Robolectric.buildActivity(MainActivity::class.java, TestBackend.startedFrom(splash)).setup()
    main.get().findViewById<View>(R.id.rb_mine).performClick()
    return main
}

/** Taps [view] and opens the screen it starts (checked to be [screen]). */
fun <T : Activity> tapOpens(from: Activity, view: View, screen: Class<T>): ActivityController<T> {
    view.performClick()
    val intent = TestBackend.startedFrom(from)
    // On a mismatch, the failure names the screen that actually opened.
    check(intent.component!!.className == screen.name) { "opened ${intent.component}" }
    return Robolectric.buildActivity(screen, intent).setup()
}

/** Taps the shown view of [root] whose text is [text], as a user picks a labelled row. */
fun tapText(root: View, text: String) {
    // A depth-first search in child order, so the first match wins; views that are not shown never
    // match, even with the same text.
    fun find(v: View): View? = when {
        v is TextView && v.isShown && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    checkNotNull(find(root)) { "no \"$text\" shown" }.performClick()
}

/** A finger drag on the screen of [activity] from [fromY] to [toY], slow and held at its end, so it is no fling. */
fun drag(activity: Activity, fromY: Float, toY: Float) {
    // Every event carries the same down time, so together they form one gesture.
    val down = SystemClock.uptimeMillis()
    fun touch(action: Int, y: Float) {
        // x stays at 300 px; only y moves. No meta keys are held.
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 300f, y, 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
        // Each event is followed by 16 ms of main-looper time, about one frame.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }
    touch(MotionEvent.ACTION_DOWN, fromY)
    // 40 even steps: a drag from 1100 to 100 moves 25 px per step.
    for (step in 1..40) touch(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * step / 40)
    // Ten moves at the end point hold the finger for about 160 ms, so the speed at release is near
    // zero and the release is not a fling.
    repeat(10) { touch(MotionEvent.ACTION_MOVE, toY) }
    touch(MotionEvent.ACTION_UP, toY)
    // One second lets any scroll or settle animation finish before the caller measures.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
}

/** Where [view]'s top is on its window. */
fun topOnScreen(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
