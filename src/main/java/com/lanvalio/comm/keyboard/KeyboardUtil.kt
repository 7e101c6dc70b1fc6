package com.lanvalio.comm.keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object KeyboardUtil {

    /**
     * Hides the soft keyboard of the activity's focused view, or of its window when nothing has focus.
     */
    fun hideSoftInput(activity: Activity) {
        // The decor view stands in when nothing has focus, because it still has the window's
        // token.
        hideSoftInput(activity.currentFocus ?: activity.window.decorView)
    }

    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // The view must be attached: a detached view has no window token, and nothing is hidden.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * True when the window's insets say the input method is on screen.
     */
    fun isSoftInputVisible(activity: Activity): Boolean {
        // The insets are null before the decor view is attached, which is reported as not visible.
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return false
        return insets.isVisible(WindowInsetsCompat.Type.ime())
    }
}
