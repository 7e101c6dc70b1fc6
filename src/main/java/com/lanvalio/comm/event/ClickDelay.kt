package com.lanvalio.comm.event

import android.view.View

/**
 * Taps on the same view closer together than this are dropped.
 */
private const val CLICK_SPACE_TIME = 500L
/**
 * Shared by every view: a tap on another view lets the next tap through at once. Read and written
 * without a lock, so use from the main thread.
 */
private var lastClickTime = 0L
private var lastClickViewHash = 0

/**
 * Sets a click listener that runs the action at most once per CLICK_SPACE_TIME for this view, so a double tap
 * doesn't open a page twice.
 */
fun View.clickDelay(clickAction: () -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // Strictly greater than: taps at 0 and 500ms run once, and at 0 and 501ms run twice.
        if (hashCode() != lastClickViewHash || now - lastClickTime > CLICK_SPACE_TIME) {
            lastClickViewHash = hashCode()
            lastClickTime = now
            clickAction()
        }
    }
}

/**
 * JvmName is needed because the extension and this function would both compile to clickDelay(View,
 * Function0) in one file class.
 */
@JvmName("clickDelayOrNull")
fun clickDelay(view: View?, clickAction: () -> Unit) {
    view?.clickDelay(clickAction)
}
