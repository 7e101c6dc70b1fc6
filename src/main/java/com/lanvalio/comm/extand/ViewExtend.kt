/*
 * Visibility shortcuts: GONE also frees the view's layout space, and the OrNull forms ignore a
 * null view from Java.
 */
package com.lanvalio.comm.extand

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Does nothing for a null view.
 */
@JvmName("goneOrNull")
fun gone(view: View?) {
    view?.gone()
}

@JvmName("visibleOrNull")
fun visible(view: View?) {
    view?.visible()
}
