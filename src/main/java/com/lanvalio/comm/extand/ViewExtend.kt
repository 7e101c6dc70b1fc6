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
fun gone(view: View?) {
    view?.gone()
}

fun visible(view: View?) {
    view?.visible()
}
